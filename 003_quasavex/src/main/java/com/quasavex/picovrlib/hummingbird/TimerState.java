package com.quasavex.picovrlib.hummingbird;

/**
 * Shared timing counters, all starting at zero. TickTask advances elapsedMillis by 1000 per run.
 */
final class TimerState {
    long lastMillis;
    long startMillis;
    final HummingBirdControllerService service;
    long totalMillis;
    int elapsedMillis;

    private TimerState(HummingBirdControllerService hummingBirdControllerService) {
        this.service = hummingBirdControllerService;
        this.startMillis = 0;
        this.lastMillis = 0;
        this.totalMillis = 0;
        this.elapsedMillis = 0;
    }

    TimerState(HummingBirdControllerService hummingBirdControllerService, byte unused) {
        this(hummingBirdControllerService);
    }
}
