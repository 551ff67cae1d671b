/*
 * Runnable whose single job is enqueuing one constant four-byte command through the owning
 * ScheduleTask.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable06 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable06(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Same leading two bytes as the sibling runnables; only the last two distinguish this
        // command.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x14, (byte) 0x65};
        owner.holder.service.enqueueWrite(command);
    }
}
