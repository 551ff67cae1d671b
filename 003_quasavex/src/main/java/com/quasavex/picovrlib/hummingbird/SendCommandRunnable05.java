/*
 * Each run builds a constant four-byte frame and queues it through the owner's holder service.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable05 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable05(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x11, (byte) 0x5A};
        // Holder and service are looked up per run; a null link raises NullPointerException.
        owner.holder.service.enqueueWrite(command);
    }
}
