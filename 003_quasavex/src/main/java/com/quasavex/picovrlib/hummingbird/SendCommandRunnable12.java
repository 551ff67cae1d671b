/*
 * Each execution enqueues a constant four-byte frame on the service reached through the owning
 * ScheduleTask.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable12 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable12(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x13, (byte) 0xE6};
        // The lookup chain runs per call, so later changes to holder or service take effect.
        owner.holder.service.enqueueWrite(command);
    }
}
