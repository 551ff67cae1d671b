package com.quasavex.picovrlib.hummingbird;

/**
 * Shared timing counters, all starting at zero. TickTask advances elapsedMs by 1000 per run.
 */
final class TimerState {
    long blockIndex;
    long byteOffset;
    final HummingBirdControllerService service;
    long totalBlocks;
    int elapsedMs;

    private TimerState(HummingBirdControllerService hummingBirdControllerService) {
        this.service = hummingBirdControllerService;
        this.byteOffset = 0;
        this.blockIndex = 0;
        this.totalBlocks = 0;
        this.elapsedMs = 0;
    }

    TimerState(HummingBirdControllerService hummingBirdControllerService, byte unused) {
        this(hummingBirdControllerService);
    }
}
