/*
 * Runnable that writes one constant four-byte frame through owner.holder.service each time it is
 * executed.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable03 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable03(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The frame shares its first two bytes with every other four-byte command runnable here.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x0F, (byte) 0xD8};
        owner.holder.service.enqueueWrite(command);
    }
}
