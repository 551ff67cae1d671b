package com.quasavex.picovrlib.hummingbird;

import android.os.IInterface;

/**
 * Listener that the service calls back through. Each call blocks the service's calling thread
 * until the client returns.
 */
public interface IHBAIDLServiceCallback extends IInterface {

    public void feedbackConnectStatus(int status)
            throws android.os.RemoteException;

    public void feedbackDeviceInfo(String version, String macAddr, int battery)
            throws android.os.RemoteException;

    public void feedbackControllerHandness(int hand)
            throws android.os.RemoteException;
}
