/*
 * When executed, passes a fixed four-byte command to enqueueWrite on the owning task's holder
 * service.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable04 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable04(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A fresh local array each run, so one run's frame is never reused by later runs.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x10, (byte) 0x04};
        owner.holder.service.enqueueWrite(command);
    }
}
