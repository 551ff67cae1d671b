/*
 * Sends one fixed four-byte command through sendDataToBleDevice; the GATT callback posts it third
 * in the init sequence, 300 ms after service discovery.
 */
package com.quasavex.picovrlib.hummingbird;

final class HeadsetInitCommand3 implements Runnable{
	private HummingBirdGattCallback gattCallback;

    HeadsetInitCommand3(HummingBirdGattCallback gattCallback)
    {
    	this.gattCallback = gattCallback;
    }
	
	@Override
	public void run() {

        byte data05[]= new byte[4];
	     data05[0] = (byte) 0x8A;
	     data05[1] = (byte)0x02;
	     data05[2] = (byte)0x09;
	     data05[3] = (byte)0x05;
	                    
    gattCallback.service.sendDataToBleDevice(data05);			 
	}

}
