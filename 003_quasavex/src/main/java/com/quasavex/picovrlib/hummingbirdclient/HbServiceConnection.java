/*
 * Handles the bind lifecycle of the controller service: on connect it stores the AIDL interface
 * and bound flag in HbClientActivity's static fields, configures or notifies the service,
 * broadcasts the bound state that HbClientReceiver relays to Unity, and may start an auto-connect.
 * On disconnect it clears those fields and broadcasts the unbound state. UnityClient.bindService
 * must have set myconfigfile and mysysproc beforehand, as they are passed to the service here.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;

/**
 * To keep a reference to the service.
 */
final class HbServiceConnection implements ServiceConnection {

  public final void onServiceConnected(ComponentName className,
                                       IBinder service) {
    Log.i("HbClientActivity", "Jar Version 2.7.5.3");
    Log.i("HbClientActivity", "ServiceConnection Connected ");
    // Stored first because every step below, including the auto-connect checks, reads this field.
    HbClientActivity.msHbService = HummingBirdAIDLService.Stub.asInterface(service);
    HbClientActivity.hbServiceBound = true;

    if (HbClientActivity.hbBindEnabled) {
        try {
          // A RemoteException here is only printed; the bound broadcast and callback still run.
          HbClientActivity.msHbService.setPlatformAbility(UnityClient.myconfigfile, UnityClient.mysysproc);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
    } else {
      HbClientActivity.notifyHbServiceState(true);
    }

    // HbClientReceiver picks this up and sends setHbServiceBindState "1" to Unity.
    Intent intent = new Intent(HbClientReceiver.ACION_BLE_HBSERVICE_BINDED);
    intent.putExtra("bindState", "1");
    if (HbClientActivity.mContext != null) {
      HbClientActivity.mContext.sendBroadcast(intent);
    }

    if (HbClientActivity.bindCallback != null) {
      HbClientActivity.bindCallback.bindSuccess();
    }

    // Auto-connect runs only for platformTypeMode 0 with connection state 0; a Unity name wins,
    // otherwise a bind callback gets the "mPrivateUnityObjectName" target, which routes the result
    // to HbStatusCb.
    if ((HbClientReceiver.unityObjectName != null) && !HbClientReceiver.unityObjectName.equals("")) {
      try {
        if ((HbClientActivity.platformTypeMode == 0) && (HbClientActivity.msHbService.getConnectionState() == 0)) {
          HbClientActivity.autoConnectHbController(5000, HbClientReceiver.unityObjectName);
        }
      } catch (RemoteException e) {
        Log.e("HbClientActivity", "RemoteException:" + e.getMessage());
      }
    } else if (HbClientActivity.bindCallback != null) {
      try {
        if ((HbClientActivity.platformTypeMode == 0) && (HbClientActivity.msHbService.getConnectionState() == 0)) {
          HbClientActivity.autoConnectHbController(5000, "mPrivateUnityObjectName");
        }
      } catch (RemoteException e) {
        Log.e("HbClientActivity", "RemoteException:" + e.getMessage());
      }
    }
  }

  public final void onServiceDisconnected(ComponentName arg0) {
    Log.i("HbClientActivity", "ServiceConnection Disconnected ");
    HbClientActivity.msHbService = null;
    HbClientActivity.hbServiceBound = false;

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
