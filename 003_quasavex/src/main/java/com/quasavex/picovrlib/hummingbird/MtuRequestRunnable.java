/*
 * Posts message 121 with arg1 131 to the service handler, whose 121 case passes arg1 to setMTU, so
 * the request runs on the handler thread.
 */
package com.quasavex.picovrlib.hummingbird;

import android.os.Message;
import android.util.Log;

final class MtuRequestRunnable implements Runnable {
    private HummingBirdGattCallback holder;

    MtuRequestRunnable(HummingBirdGattCallback hummingBirdGattCallback) {
        this.holder = hummingBirdGattCallback;
    }

    public final void run() {
        Message message = this.holder.service.handler.obtainMessage();
        message.what = 121;
        message.arg1 = 131;

        this.holder.service.handler.sendMessage(message);
        Log.i("boot", "MTU_LENGTH_LARGE");
        return;
    }
}
