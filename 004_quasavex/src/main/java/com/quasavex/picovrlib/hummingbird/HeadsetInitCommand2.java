/*
 * Sends one fixed 16-byte command to the controller through sendDataToBleDevice; the GATT callback
 * posts it second in the init sequence, 200 ms after service discovery.
 */
package com.quasavex.picovrlib.hummingbird;

final class HeadsetInitCommand2 implements Runnable{
	private HummingBirdGattCallback gattCallback;

    HeadsetInitCommand2(HummingBirdGattCallback gattCallback)
    {
    	this.gattCallback = gattCallback;
    }
	
	@Override
	public void run() {

        // Bytes 0, 1, 2 and 15 carry values; bytes 3 to 14 stay zero.
        byte data51[]= new byte[16];
	     data51[0] = (byte) 0x8A;
	     data51[1] = (byte)0x0E;
	     data51[2] = (byte)0x02;
	     data51[3] = (byte)0x00;
	     data51[4] = (byte)0x00;
	     data51[5] = (byte)0x00;
	     data51[6] = (byte)0x00;
	     
	     data51[7] = (byte)0x00;
	     data51[8] = (byte)0x00;
	     data51[9] = (byte)0x00;
	     data51[10] = (byte)0x00;
	     data51[11] = (byte)0x00;
	     data51[12] = (byte)0x00;
	     data51[13] = (byte)0x00;
	     data51[14] = (byte)0x00;  
	     data51[15] = (byte)0xAD;	 
	                    
    gattCallback.service.sendDataToBleDevice(data51);			
	}
}
