/*
 * Binds ControllerClient to the remote controller service. On connect it publishes the service
 * interface and bound flag in ControllerClient's static fields, then registers a new
 * CVServiceCallback and notifies bindCallback. On disconnect it clears both fields and notifies
 * unbindSuccess.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService;

final class CVServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("ControllerClient", "scv ServiceConnection Connected ");
        // The service is stored before registering, so ControllerClient can use it even if
        // registration fails.
        ControllerClient.msCVService = CVControllerAIDLService.Stub.asInterface(service);
        ControllerClient.bound = true;

        try {
            CVServiceCallback callback = new CVServiceCallback(this);
            ControllerClient.msCVService.registerCallback(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // bindSuccess is reported even when registerCallback threw, which leaves status reports
        // undelivered.
        if (ControllerClient.bindCallback != null) {
            ControllerClient.bindCallback.bindSuccess();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.i("ControllerClient", "scv ServiceConnection Disconnected ");

        // Clearing the field lets callers detect that the service is gone; the registered callback
        // is not unregistered here.
        ControllerClient.msCVService = null;
        ControllerClient.bound = false;
        if (ControllerClient.bindCallback != null) {
            ControllerClient.bindCallback.unbindSuccess();
        }
    }
}
