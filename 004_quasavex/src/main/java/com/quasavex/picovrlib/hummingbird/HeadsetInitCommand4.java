/*
 * Sends one fixed four-byte command through sendDataToBleDevice; although numbered fourth, the
 * GATT callback posts it last in the init sequence, 800 ms after discovery.
 */
package com.quasavex.picovrlib.hummingbird;

final class HeadsetInitCommand4 implements Runnable{
	private HummingBirdGattCallback gattCallback;

    HeadsetInitCommand4(HummingBirdGattCallback gattCallback)
    {
    	this.gattCallback = gattCallback;
    }
	
	@Override
	public void run() {

        byte data04[]= new byte[4];
	     data04[0] = (byte) 0x8A;
	     data04[1] = (byte)0x02;
	     data04[2] = (byte)0x08;
	     data04[3] = (byte)0x5B;
	                    	            
        gattCallback.service.sendDataToBleDevice(data04);	  
	}
}
