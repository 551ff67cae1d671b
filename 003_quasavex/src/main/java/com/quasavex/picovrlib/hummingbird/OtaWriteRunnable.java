/*
 * Write loop for a deviceType-2 OTA that keeps running while BleOTA.mProgramming is set. Each pass
 * sleeps 10 ms, then sends up to four writes. For each write it calls access$100(0), then calls
 * access$300 while holding writeLock. It stops programming and broadcasts an error once too many
 * writes have found the link not ready.
 */
package com.quasavex.picovrlib.hummingbird;

import android.util.Log;

final class OtaWriteRunnable implements Runnable {

    private OtaWriteRunnable() {
    }

    OtaWriteRunnable(byte unused) {
        this();
    }

    @Override
    public final void run() {
        while (BleOTA.mProgramming) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ec) {
                ec.printStackTrace();
            }
            int j = 0;
            // At most four writes per pass. Each write lowers writeDelay by one down to
            // minWriteDelay; for example, 12 with a minimum of 10 becomes 11, then 10, and stays
            // there. A not-ready check counts one error and ends the pass.
            while (j < 4 & BleOTA.mProgramming) {
                if (BleOTA.writeReady) {
                    BleOTA.access$100(0);
                    BleOTA.writeLock.lock();
                    BleOTA.access$300();
                    BleOTA.writeLock.unlock();
                    j++;
                    if (BleOTA.writeDelay > BleOTA.minWriteDelay) {
                        BleOTA.writeDelay--;
                    }
                    try {
                        Thread.sleep((long)BleOTA.writeDelay);
                    } catch (InterruptedException ec) {
                        ec.printStackTrace();
                    }
                }
                else {
                    BleOTA.errorCount++;
                    break;
                }
            }
            // errorCount is not reset in this loop, so errors add up across passes, and the 301st
            // error stops programming with code 1.
            if (BleOTA.errorCount > 300) {
                BleOTA.stopProgramming();
                BleOTA.broadcastOTAErrocode(1);
                Log.e("BleOTA", "ERRO_OTA_WIRTE_IDENTFY");
            }
        }
    }
}
