package com.quasavex.picovrlib.hummingbird;

final class SendCommandRunnable14 implements Runnable {

    private ScheduleTask owner;

    SendCommandRunnable14(ScheduleTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Five bytes rather than four: the calibration-off frame (command 0xF0, value 0) that
        // HummingBirdServiceStub.setcalibrationIsEnable(false) sends too.
        byte[] command = {(byte) 0x8A,
                (byte) 0x02, (byte) 0xF0, (byte) 0x00, (byte) 0x14};
        owner.holder.service.enqueueWrite(command);
    }
}
