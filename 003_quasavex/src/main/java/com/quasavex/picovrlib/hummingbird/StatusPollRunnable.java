package com.quasavex.picovrlib.hummingbird;

final class StatusPollRunnable implements Runnable {
    private HummingBirdControllerService service;

    private StatusPollRunnable(HummingBirdControllerService hummingBirdControllerService) {
        this.service = hummingBirdControllerService;
    }

    StatusPollRunnable(HummingBirdControllerService hummingBirdControllerService, byte unused) {
        this(hummingBirdControllerService);
    }

    /**
     * Loops while otaRunning is set. Every 5 ms it makes one access$11500 call while holding
     * otaLock, because the inner loop runs at most once per pass.
     */
    public final void run() {
        while (this.service.otaRunning) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            int i = 0;
            while (i <= 0 & this.service.otaRunning) {
                this.service.otaLock.lock();
                HummingBirdControllerService.access$11500(this.service);
                i++;
                this.service.otaLock.unlock();
            }
            // access$11600 runs only on passes where lastMillis % 100 is below 1, for example 200
            // or 300.
            if (this.service.timerState.lastMillis % 100 < 1) {
                HummingBirdControllerService.access$11600(this.service);
            }
        }
    }
}
