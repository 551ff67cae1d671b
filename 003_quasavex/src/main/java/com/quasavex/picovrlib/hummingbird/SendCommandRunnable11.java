/*
 * Runnable that writes one fixed four-byte command frame via owner.holder.service each time it
 * runs.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable11 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable11(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each run allocates a new array, so no run reuses another run's frame.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x09, (byte) 0x05};
        owner.holder.service.enqueueWrite(command);
    }
}
