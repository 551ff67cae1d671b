/*
 * Listener for controller device info, connection, auto-connect and service states, registered
 * through HbStatusCb and called by it.
 */
package com.quasavex.picovrlib.hummingbirdclient;

/**
 * This callback is to get connection state, autoConnectState and so on.
 *
 */
public interface HbStateCallback {


     void DeviceInfo(String deviceMac, int rssi);

     void ConnectState(int state);

     void AutoConnectState(int state);

     void ServiceState(int state);
}
