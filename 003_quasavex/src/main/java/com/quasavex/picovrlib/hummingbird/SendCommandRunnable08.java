/*
 * Runnable that, whenever it runs, enqueues one constant four-byte command on the owner's holder
 * service.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable08 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable08(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Rebuilt on each call, so no array is reused from one run to the next.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x16, (byte) 0xD9};
        owner.holder.service.enqueueWrite(command);
    }
}
