/*
 * Applies the same CLOSE_SYSTEM_DIALOGS reason filter as HomeKeyReceiver, but the recenter reason
 * calls the native nativePicoHomeReset instead of messaging Unity. Other reasons are only logged,
 * and the class itself holds no state or registration.
 */
package com.brilerel.vrlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeKeyReceiverNative extends BroadcastReceiver {
    static final public String TAG = "HomeKeyReceiverNative";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason = intent.getStringExtra("reason");
        if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            if (reason != null) {
                if (reason.equalsIgnoreCase("globalactions")) {
                    Log.i(TAG, "power key");
                } else if (reason.equalsIgnoreCase("homekey")) {
                    Log.i(TAG, "long home key");
                } else if (reason.equalsIgnoreCase("recenter")) {
                    Log.i(TAG, "home key");
                    nativePicoHomeReset();
                }
            }
        }
    }

    /**
     * Resolved through JNI; calling it before its native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void nativePicoHomeReset();
}
