/*
 * Sends one fixed five-byte command to the controller through sendDataToBleDevice; the GATT
 * callback posts it first in the init sequence, 100 ms after service discovery.
 */
package com.quasavex.picovrlib.hummingbird;

final class HeadsetInitCommand1 implements Runnable{
    private HummingBirdGattCallback gattCallback;

    HeadsetInitCommand1(HummingBirdGattCallback gattCallback)
    {
    	this.gattCallback = gattCallback;
    }

	@Override
	public void run() {
        byte data41[] = new byte[5];
        data41[0] = (byte) 0x8A;
        data41[1] = (byte) 0x03;
        data41[2] = (byte) 0x01;
        data41[3] = (byte) 0x00;
        data41[4] = (byte) 0xE2;
        gattCallback.service.sendDataToBleDevice(data41);
	}

}
