/*
 * Tracks the binder link to the controller service. On connect it publishes the service object and
 * the bound flag in ControllerClient statics, registers a new ControllerCallback, and then tells
 * bindCallback and the Unity object. On disconnect it clears both statics and sends the matching
 * notices.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService$Stub;
import com.unity3d.player.UnityPlayer;

final class ControllerServiceConnection implements ServiceConnection {

        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i("ControllerClient", "scv ServiceConnection Connected ");
            // These are set before registering, so any callback handler that queries the service
            // already sees a bound reference.
            ControllerClient.msCVService = CVControllerAIDLService$Stub.asInterface(iBinder);
            ControllerClient.msIsBinded = true;
            try {
                // A failed registration is only printed; bindSuccess and the Unity "1" still
                // follow.
                ControllerClient.msCVService.registerCallback(new ControllerCallback(this));
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }

            if (ControllerClient.bindCallback != null) {
                ControllerClient.bindCallback.bindSuccess();
            }
            //for unity
            if (ControllerClient.gameObjectName == null || ControllerClient.gameObjectName.equals("")) {

                Log.d("ControllerClient", "bind unityObjectName == null");

                return;
            }

            UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "setControllerServiceBindState", "1");

        }

        public final void onServiceDisconnected(ComponentName componentName) {
            Log.i("ControllerClient", "scv ServiceConnection Disconnected ");

            // The reference and the flag are cleared together, which is the pair
            // feedbackConnectStatus checks before calling the service.
            ControllerClient.msCVService = null;
            ControllerClient.msIsBinded = false;

            if (ControllerClient.bindCallback != null) {
                ControllerClient.bindCallback.unbindSuccess();
            }

            //for unity
            if (ControllerClient.gameObjectName == null || ControllerClient.gameObjectName.equals("")) {

                Log.d("ControllerClient", "unbind unityObjectName == null");

                return;
            }
            // Unity receives "0" for unbound, mirroring the "1" sent on connect.
            UnityPlayer.UnitySendMessage(ControllerClient.gameObjectName, "setControllerServiceBindState", "0");
        }
    }
