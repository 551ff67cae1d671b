/*
 * Converts screen broadcasts into sleep timing for AutoConnectService: screen off posts a delayed
 * GO_TO_SLEEP on its sleepHandler, and screen on removes any pending one and calls wakeUp.
 */
package com.quasavex.hummingbirdsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class ScreenReceiver extends BroadcastReceiver {
	private AutoConnectService service;
	ScreenReceiver(AutoConnectService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) ) {
			Log.d(AutoConnectService.TAG, "SCREEN_ON");
			if (service.sleepHandler != null) {
				service.sleepHandler.removeMessages(AutoConnectService.GO_TO_SLEEP);
			}
			service.wakeUp();
		}
		/**If Screen tuns off, Start sleep time calculate**/
		else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			long delay;
			int psensorDelay;
			// The property is in seconds: 30 yields a 30000 ms delay, while -1 (unset or
			// unreadable) falls back to 300000 ms.
			psensorDelay = service.getPsensorSleepDelay();
			if (psensorDelay != -1) {
				delay = psensorDelay * 1000;
			} else {
				// Inactive time default 5mins = 300000ms
				delay =300000;
			}
			Log.d(AutoConnectService.TAG, "SCREEN_OFF, Timeout=" + delay);
			boolean ret;/*********Send to Handler, Check whether Screen is turn off more than time_out*********/
			if (service.sleepHandler != null) {
				ret = service.sleepHandler.sendEmptyMessageDelayed(AutoConnectService.GO_TO_SLEEP, delay);
				// sendEmptyMessageDelayed returns false when the handler's looper is exiting, in
				// which case no sleep follows this screen-off.
				if (!ret) {
					Log.w(AutoConnectService.TAG, "    Failed to send " + "GO_TO_SLEEP" + " msg to handler.");
				}
			}
		}
	}
}
