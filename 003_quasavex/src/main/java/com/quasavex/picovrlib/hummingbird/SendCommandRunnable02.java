/*
 * Each run enqueues a fixed four-byte frame on the service that the owning ScheduleTask's holder
 * exposes.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable02 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable02(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x0E, (byte) 0x86};
        // The chain is read when run, not at construction, so a null holder throws here.
        owner.holder.service.enqueueWrite(command);
    }
}
