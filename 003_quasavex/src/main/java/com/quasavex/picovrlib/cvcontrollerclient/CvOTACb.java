/*
 * Static relay that holds one registered CvOTACallback and forwards each event to the listener
 * method of the same name with unchanged arguments. When no listener is registered, every event is
 * dropped without error, so events that arrive before registration are lost.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

public class CvOTACb {

    private static CvOTACallback callback = null;

    /**
     * Registering replaces any earlier listener, so only one receives events; passing null turns
     * forwarding off.
     */
    public static void registerCvOTACallback(CvOTACallback cvOTACallback) {
        callback = cvOTACallback;
    }

    public static void FileStatusErro(int controllerIndex, int errorCode) {
        if (callback != null) {
            callback.FileStatusErro(controllerIndex, errorCode);
        }
    }

    public static void StationOTAProgress(int progress) {
        if (callback != null) {
            callback.StationOTAProgress(progress);
        }
    }

    public static void StationOTAErroCode(int errorCode) {
        if (callback != null) {
            callback.StationOTAErroCode(errorCode);
        }
    }

    public static void ControllerOTAProgress(int controllerIndex, int progress, int otaStep) {
        if (callback != null) {
            callback.ControllerOTAProgress(controllerIndex, progress, otaStep);
        }
    }

    public static void ControllerOTAErroCode(int controllerIndex, int errorCode, int otaStep) {
        if (callback != null) {
            callback.ControllerOTAErroCode(controllerIndex, errorCode, otaStep);
        }
    }

    public static void OTAInitComplete(int complete) {
        if (callback != null) {
            callback.OTAInitComplete(complete);
        }
    }

}
