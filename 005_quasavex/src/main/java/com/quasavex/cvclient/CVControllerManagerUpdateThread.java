/*
 * Polls both controllers on its own thread, calling updateData on each and then sleeping about 10
 * ms, until stopUpdateThread clears threadFlag; an interrupted sleep is only logged and the loop
 * continues.
 */
package com.quasavex.cvclient;

class CVControllerManagerUpdateThread extends Thread {
    public boolean threadFlag = true;
    final CVControllerManager manager;

    CVControllerManagerUpdateThread(CVControllerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (threadFlag) {
            PLOG.D("CVControllerManager", manager.mainController + "  " + manager.firstController);
            manager.firstController.updateData();
            manager.secondController.updateData();
            try {
                sleep(10);
            } catch (InterruptedException e) {
                PLOG.E("CVControllerManager", "update thread sleep exception");
            }
        }
    }
}
