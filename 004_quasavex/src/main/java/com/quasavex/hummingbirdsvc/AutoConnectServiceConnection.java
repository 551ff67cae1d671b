/*
 * Receives the bind result for AutoConnectService: it stores the AIDL proxy in the service's
 * hbService field, reads the factory-test property and passes it to a new FactoryTestThread, and
 * clears hbService when the connection drops.
 */
package com.quasavex.hummingbirdsvc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;

final class AutoConnectServiceConnection implements ServiceConnection {
	final AutoConnectService service;

	AutoConnectServiceConnection(AutoConnectService service) {
		this.service = service;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// Assigned before the thread starts, so the thread already sees the bound interface.
		service.hbService = HummingBirdAIDLService.Stub.asInterface(binder);
		String factoryTestRes = service.getFactoryTestStatus();
		if (factoryTestRes != null) {
			Log.d(AutoConnectService.TAG, "pvr.factorytest.running = " + factoryTestRes);
		} else {
			Log.d(AutoConnectService.TAG, "pvr.factorytest.running is null.");
		}
		Thread thread = new FactoryTestThread(this, factoryTestRes);
		thread.start();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		service.hbService = null;
	}
}
