/*
 * Bridges Android's bind lifecycle to ControllerClient's static state. Connecting installs the
 * proxy, sets msIsBinded, registers a callback and notifies bindback. Disconnecting clears both
 * fields and notifies bindback.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService.Stub;

final class ControllerServiceConnection implements ServiceConnection
{

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    Log.i("ControllerClient", "scv ServiceConnection Connected ");
    ControllerClient.msCVService = Stub.asInterface(service);
    // Set before registering so the client methods work even if registration throws; bindSuccess
    // is sent either way.
    ControllerClient.msIsBinded = true;
    try
    {
      ControllerClient.msCVService.registerCallback(new ControllerServiceCallback(this));
    } catch (RemoteException e)
    {
      e.printStackTrace();
    }

      if (ControllerClient.bindback != null) {
          ControllerClient.bindback.bindSuccess();
      }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    Log.i("ControllerClient", "scv ServiceConnection Disconnected ");
    // Android calls this when the service connection is lost, not on the client's own unbind.
    ControllerClient.msCVService = null;
    ControllerClient.msIsBinded = false;
      if (ControllerClient.bindback != null) {
          ControllerClient.bindback.unbindSuccess();
      }
  }

}
