/*
 * Each execution queues a fixed four-byte frame via the service held by the owning task.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable07 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable07(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x15, (byte) 0x3B};
        // The owner is fixed at construction, but its holder and service are read on every run.
        owner.holder.service.enqueueWrite(command);
    }
}
