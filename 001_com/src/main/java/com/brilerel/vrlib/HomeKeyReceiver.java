/*
 * Forwards system dialog closes to Unity. Pvr_StartReceiver registers one shared instance on the
 * application context for CLOSE_SYSTEM_DIALOGS. onReceive sends setLongHomeKey to the stored Unity
 * object only when the broadcast's reason is recenter, and only logs the globalactions and homekey
 * reasons. Pvr_StopReceiver unregisters the instance and clears the object name.
 */
package com.brilerel.vrlib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class HomeKeyReceiver extends BroadcastReceiver {
    static final public String TAG = "HomeKeyReceiver";

    static HomeKeyReceiver instance = new HomeKeyReceiver();
    static boolean receiverRegistered = false;
    static Activity activity = null;
    static public String unityObjectName = "";

    static public void Pvr_StartReceiver(Activity act, String objName) {
        // The target and the activity are updated on every call, even when the receiver is already
        // registered, so a repeat call retargets messages without registering twice.
        unityObjectName = objName;
        activity = act;
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");

        // Start and stop both use the application context, so unregistering matches this
        // registration.
        act.getApplicationContext().registerReceiver(instance, filter);
        receiverRegistered = true;
    }

    static public void Pvr_StopReceiver(Activity act) {
        if (receiverRegistered) {
            unityObjectName = null;
            act.getApplicationContext().unregisterReceiver(instance);
            receiverRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason = intent.getStringExtra("reason");
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            // Broadcasts without a reason extra are ignored.
            if (reason != null) {
                if (reason.equalsIgnoreCase("globalactions")) {
                    Log.i(TAG, "power key");
                } else if (reason.equalsIgnoreCase("homekey")) {
                    Log.i(TAG, "long home key");
                } else if (reason.equalsIgnoreCase("recenter")) {
                    Log.i(TAG, "home key");
                    UnityPlayer.UnitySendMessage(unityObjectName, "setLongHomeKey" ,"");
                }
            }
        }
    }

    public static native void nativeConsoleCommand(long AppID, String Command);
}
