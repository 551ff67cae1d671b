/*
 * Each run sends one fixed four-byte frame to enqueueWrite on the service behind the owning
 * ScheduleTask.
 */
package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable09 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable09(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0x07, (byte) 0x1A};
        // Dereferences owner.holder.service at run time; a null holder or service throws here.
        owner.holder.service.enqueueWrite(command);
    }
}
