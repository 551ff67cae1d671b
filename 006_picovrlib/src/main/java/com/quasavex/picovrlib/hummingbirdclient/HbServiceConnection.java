/*
 * Reacts to binding and unbinding of the hummingbird service by filling or clearing the static
 * service proxy and bound flag in HbClientActivity. After a bind it registers HbServiceCallback,
 * then either pushes UnityClient's saved config and tracking values (the reconnect case) or asks
 * HbClientActivity to connect. It then broadcasts the bind state that HbClientReceiver relays to
 * Unity, notifies bindCallback, and may start auto-connect. Unbinding broadcasts the opposite
 * state and calls unbindSuccess.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;

final class HbServiceConnection implements ServiceConnection {

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("HbClientActivity", "ServiceConnection Connected ");
        // The proxy must be stored before any call below, since every later step reads it through
        // HbClientActivity.msHbService.
        HbClientActivity.msHbService = HummingBirdAIDLService.Stub.asInterface(service);
        HbClientActivity.serviceBound = true;

        try {
            HbClientActivity.msHbService.registerCallback(new HbServiceCallback(this));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (HbClientActivity.shouldReconnect == true) {
            try {
                // Uses the values UnityClient.bindService stored just before it started the bind.
                HbClientActivity.msHbService.setPlatformAbility(UnityClient.myconfigfile, UnityClient.mysysproc);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else {
            HbClientActivity.connectToDevice(true);
        }
        // broadcast to interact
        Intent intent = new Intent(HbClientReceiver.ACION_BLE_HBSERVICE_BINDED);
        intent.putExtra("bindState", "1");

        // Without a context the bind broadcast is skipped, so Unity learns nothing of the bind
        // through HbClientReceiver.
        if (HbClientActivity.mContext != null) {
            HbClientActivity.mContext.sendBroadcast(intent);
        }

        if (HbClientActivity.bindCallback != null) {
            HbClientActivity.bindCallback.bindSuccess();
        }

        // Auto-connect runs only in platform mode 0 with the controller disconnected. With no
        // Unity object name it also needs a bindCallback, and it passes the sentinel name that
        // HbClientReceiver routes to HbStatusCb; otherwise results go to the Unity object.
        if(HbClientReceiver.unityObjectName == null || HbClientReceiver.unityObjectName.equals("")) {
            if (HbClientActivity.bindCallback != null) {
                try {
                    if (HbClientActivity.platformTypeMode == 0 && HbClientActivity.msHbService.getConnectionState() == HbStatusCb.STATE_DISCONNECTED) {
                        HbClientActivity.autoConnectHbController(5000, "mPrivateUnityObjectName");
                    }
                } catch (RemoteException e) {
                    Log.e("HbClientActivity","RemoteException:"+e.getMessage());
                }
            }
        } else {
            try {
                if (HbClientActivity.platformTypeMode == 0 && HbClientActivity.msHbService.getConnectionState() == HbStatusCb.STATE_DISCONNECTED) {
                    HbClientActivity.autoConnectHbController(5000, HbClientReceiver.unityObjectName);
                }
            } catch(RemoteException e) {
                Log.e("HbClientActivity","RemoteException:"+e.getMessage());
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.i("HbClientActivity", "ServiceConnection Disconnected ");

        HbClientActivity.msHbService = null;
        HbClientActivity.serviceBound = false;

        // broadcast to interact
        Intent intent = new Intent(HbClientReceiver.ACION_BLE_HBSERVICE_UNBINDED);
        intent.putExtra("bindState", "0");

        if (HbClientActivity.mContext != null) {
            HbClientActivity.mContext.sendBroadcast(intent);
        }

        if (HbClientActivity.bindCallback != null) {
            HbClientActivity.bindCallback.unbindSuccess();
        }
    }
}
