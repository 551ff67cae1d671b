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
     * Loops while programming is set. Every 5 ms it makes one programBlock call while holding
     * programLock, because the inner loop runs at most once per pass.
     */
    public final void run() {
        while (this.service.programming) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            int i = 0;
            while (i <= 0 & this.service.programming) {
                this.service.programLock.lock();
                this.service.programBlock();
                i++;
                this.service.programLock.unlock();
            }
            // updateStats runs only on passes where blockIndex % 100 is below 1, for example 200
            // or 300.
            if (this.service.programState.blockIndex % 100 < 1) {
                this.service.updateStats();
            }
        }
    }
}
