/*
 * When executed, queues a constant four-byte command through the service the owning task's holder
 * exposes.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable10 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable10(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only bytes three and four set this frame apart from the other four-byte runnables.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x08, (byte) 0x5B};
        owner.holder.service.enqueueWrite(command);
    }
}
