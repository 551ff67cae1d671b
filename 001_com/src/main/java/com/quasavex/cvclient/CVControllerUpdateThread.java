/*
 * Polls the shared manager's first and second controllers, calling updateData on each about every
 * 10 ms on this thread, until another thread sets running to false.
 */
package com.quasavex.cvclient;

class CVControllerUpdateThread extends Thread {
    /**
     * Volatile so a false written by another thread is seen by the loop; interrupting does not end
     * it, since the sleep exception is only logged.
     */
    public volatile boolean running = true;
    final CVControllerManager manager;

    CVControllerUpdateThread(CVControllerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (this.running) {
            PLOG.D("CVControllerManager", manager
                    .mainController + "  "
                    + manager.firstController);
            manager.firstController.updateData();
            manager.secondController.updateData();
            try {
                sleep(10);
            } catch (InterruptedException e) {
                PLOG.E("CVControllerManager",
                        "update thread sleep exception");
            }
        }
    }
}
