/*
 * Listener contract for controller and station state events relayed by CvStateCb: connection
 * changes, serial numbers, versions, serial codes, unbinding, busy and station status, and
 * identifiers.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

public interface CvStateCallback {
    void ControllerConnectStateChanged(int controllerIndex, int connectState);
    void ControllerSerialNumChanged(int serialNum);
    void ControllerDeviceVersion(int controllerIndex, String deviceVersion);
    void ControllerDeviceVersionSN(int controllerIndex, String versionSn);
    void ControllerSN(int controllerIndex, String deviceSn);
    void ControllerUnbind(int unbindStatus);
    void StationStatus(int status);
    void ControllerBusyStatus(int status);
    void ControllerUniqueIdentifier(String identifier);
    void ControllerCombinedKeyUnbind(int identifier);
}
