/*
 * Static relay that holds one registered CvStateCallback and passes each state event to the
 * listener method of the same name. Every method checks for a registered listener first, so events
 * that arrive before registration, or after null is registered, are dropped without error. Because
 * the listener is a single static field, it is shared across the whole process.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

public class CvStateCb {

    private static CvStateCallback callback = null;

    /**
     * A later registration replaces the earlier one, so only the latest listener gets events.
     */
    public static void registerCVStateCallback(CvStateCallback cvStateCallback) {
        callback = cvStateCallback;
    }

    public static void ControllerConnectStateChanged(int controllerIndex, int connectState) {
        if (callback != null) {
            callback.ControllerConnectStateChanged(controllerIndex, connectState);
        }
    }

    /**
     * The single int is passed unchanged to the listener's ControllerUnbind.
     */
    public static void ControllerUnbind(int controllerIndex) {
        if (callback != null) {
            callback.ControllerUnbind(controllerIndex);
        }
    }

    public static void ControllerSerialNumChanged(int serialNum) {
        if (callback != null) {
            callback.ControllerSerialNumChanged(serialNum);
        }
    }

    public static void ControllerDeviceVersion(int controllerIndex, String deviceVersion) {
        if (callback != null) {
            callback.ControllerDeviceVersion(controllerIndex, deviceVersion);
        }
    }

    public static void ControllerDeviceVersionSN(int controllerIndex, String versionSn) {
        if (callback != null) {
            callback.ControllerDeviceVersionSN(controllerIndex, versionSn);
        }
    }

    public static void ControllerSN(int controllerIndex, String deviceSn) {
        if (callback != null) {
            callback.ControllerSN(controllerIndex, deviceSn);
        }
    }

    public static void StationStatus(int status) {
        if (callback != null) {
            callback.StationStatus(status);
        }
    }

    public static void ControllerBusyStatus(int status) {
        if (callback != null) {
            callback.ControllerBusyStatus(status);
        }
    }

    public static void ControllerUniqueIdentifier(String identifier) {
        if (callback != null) {
            callback.ControllerUniqueIdentifier(identifier);
        }
    }

    /**
     * Like ControllerUnbind, it forwards its one int unchanged, here to
     * ControllerCombinedKeyUnbind.
     */
    public static void ControllerCombinedKeyUnbind(int controllerIndex) {
        if (callback != null) {
            callback.ControllerCombinedKeyUnbind(controllerIndex);
        }
    }
}
