/*
 * Each run hands one fixed four-byte command frame to the service reached through the owning
 * ScheduleTask.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable01 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable01(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Built anew per run; only bytes three and four differ between these four-byte runnables.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x12, (byte) 0xB8};
        owner.holder.service.enqueueWrite(command);
    }
}
