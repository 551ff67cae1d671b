// Placeholder for the controller service app's boot receiver
// (001_com/.../com/quasavex/hummingbirdsvc/OnBootReceiver.java), which is built with its package
// by the auto-connect issue: it needs AutoConnectService, and that needs the game client
// (HbClientActivity) and the CV client. Until then it holds only the member that the controller
// service reads: the MAC that the receiver stores when a controller connects. Delete this file
// when the real receiver joins the build.
package com.quasavex.hummingbirdsvc;

public class OnBootReceiver {
    public static String mSharedMacAddress = null;
}
