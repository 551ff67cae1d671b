/*
 * Receives callbacks from the bound hummingbird service and acts only on handness changes, passing
 * the value to the Unity object named in HbClientReceiver.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.util.Log;

import com.quasavex.picovrlib.hummingbird.IHBAIDLServiceCallback;
import com.unity3d.player.UnityPlayer;

final class HbServiceCallback extends IHBAIDLServiceCallback.Stub {

    /**
     * The connection argument is accepted but not stored.
     */
    HbServiceCallback(HbServiceConnection connection) {}

    @Override
    public final void feedbackConnectStatus(int status) {

    }
    @Override
    public final void feedbackDeviceInfo(String mac, String name, int sign) {

    }
    @Override
    public final void feedbackControllerHandness(int handness) {
        // Broadcast notify the handness to Unity
        if (HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")) {
            Log.i("HbClientActivity", "feedbackHandNessSerialNumChanged  controller= " + handness);
            // Handness is sent as its decimal text; nothing is sent when no Unity object name is
            // set.
            UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, "changeHandnessCallback", handness + "");

        }else {
            Log.d("HbClientActivity", "feedbackHandNessSerialNumChanged unityObjectName == null");
        }
    }
}
