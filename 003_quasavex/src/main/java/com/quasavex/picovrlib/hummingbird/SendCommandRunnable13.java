/*
 * Runnable that queues one fixed four-byte command through the owner's holder service whenever it
 * runs.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable13 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable13(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Shares the first two bytes with the other runnables; the last two set it apart.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x17, (byte) 0x87};
        owner.holder.service.enqueueWrite(command);
    }
}
