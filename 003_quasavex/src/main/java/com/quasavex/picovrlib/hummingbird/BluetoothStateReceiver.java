/*
 * Watches adapter state changes. When Bluetooth turns off while the service is not in
 * connectionState 0, it resets the service's connection fields, announces the disconnect, notifies
 * the handler and closes the connection.
 */
package com.quasavex.picovrlib.hummingbird;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothStateReceiver extends BroadcastReceiver {
	private HummingBirdControllerService service;

	BluetoothStateReceiver(final HummingBirdControllerService service) {
		super();
		this.service = service;
	}

	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
			// The values 10 to 13 are BluetoothAdapter STATE_OFF, STATE_TURNING_ON, STATE_ON and
			// STATE_TURNING_OFF. A missing extra reads as 0 and falls to the default case.
			switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0)) {
				case 10: {
					// Bluetooth was turned off: drop the current connection
					if (this.service.connectionState == 0) {
						return;
					}
					this.service.connectionState = 0;
					HummingBirdControllerService.isBleConnected = false;
					this.service.broadcastUpdate("com.quasavex.wing.ble.picobroadcast.disconnected");
					if (this.service.handler != null) {
						this.service.handler.sendEmptyMessage(117);
					}
					// The cached version and image type are cleared so a later connection starts
					// without stale values.
					this.service.hummingbirdVersion = 0;
					this.service.bleImageType = null;
					this.service.close();
					break;
				}
				case 11:
				case 12:
				case 13:
					return;
				default:
					break;
			}
		}
	}
}
