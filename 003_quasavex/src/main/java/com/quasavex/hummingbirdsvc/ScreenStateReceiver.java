/*
 * Turns screen-on and screen-off broadcasts into sleep scheduling for the owning
 * AutoConnectService. Screen-off posts message 0 to the service's handler after a delay taken from
 * getPsensorSleepDelay. Screen-on cancels that pending message and calls wakeUp, so both branches
 * share the service's handler and message code 0.
 */
package com.quasavex.hummingbirdsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ScreenStateReceiver
        extends BroadcastReceiver {
    private AutoConnectService service = null;

    ScreenStateReceiver(AutoConnectService service) {
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            Log.d("AutoConnectService", "SCREEN_ON");
            if (service.handler != null) {
                service.handler.removeMessages(0);
            }
            service.wakeUp();
            return;
        }
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            int psensorSleepDelay = service.getPsensorSleepDelay();
            if (psensorSleepDelay == -1) {
                return;
            }
            // The delay is in seconds, so 5 becomes 5000 ms; a value of -1 from the service skips
            // scheduling entirely.
            long timeout = psensorSleepDelay * 1000;
            Log.d("AutoConnectService", "SCREEN_OFF, Timeout=" + timeout);
            if (service.handler != null) {
                boolean sent = service.handler.sendEmptyMessageDelayed(0, timeout);
                if (!sent) {
                    Log.w("AutoConnectService", "    Failed to send GO_TO_SLEEP msg to handler.");
                }
            }
        }
    }
}
