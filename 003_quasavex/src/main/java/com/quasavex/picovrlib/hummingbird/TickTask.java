package com.quasavex.picovrlib.hummingbird;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    private HummingBirdControllerService service;

    private TickTask(HummingBirdControllerService hummingBirdControllerService) {
        this.service = hummingBirdControllerService;
    }

    TickTask(HummingBirdControllerService hummingBirdControllerService, byte unused) {
        this(hummingBirdControllerService);
    }

    public final void run() {
        TimerState timerState = this.service.programState;
        // Adds 1000 per run. Because of the int cast, the 2,147,484th run overflows elapsedMs
        // into negative values.
        timerState.elapsedMs = (int) (timerState.elapsedMs + 1000L);
    }
}
