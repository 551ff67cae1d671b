/*
 * Each time it runs, queues one fixed four-byte frame on the service through enqueueWrite.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable implements Runnable {

    private HummingBirdGattCallback holder;

    SendCommandRunnable(HummingBirdGattCallback hummingBirdGattCallback){
        this.holder = hummingBirdGattCallback;
    }



    @Override
    public final void run() {
        byte[] bArr = new byte[]{(byte) -118, (byte) 2, (byte) 8, (byte) 91};
        this.holder.service.enqueueWrite(bArr);
    }
}
