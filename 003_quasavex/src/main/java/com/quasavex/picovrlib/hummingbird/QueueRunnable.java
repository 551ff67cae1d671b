/*
 * While the static QueueThread flag is set, calls host.executeQueue about every 500 ms. Clearing
 * the flag ends the loop after the current sleep.
 */
package com.quasavex.picovrlib.hummingbird;

final class QueueRunnable implements Runnable {
    private HummingBirdControllerService host;

    QueueRunnable(HummingBirdControllerService host) {
        this.host = host;
    }

    public final void run() {
        while (HummingBirdControllerService.QueueThread) {
            this.host.executeQueue();
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
