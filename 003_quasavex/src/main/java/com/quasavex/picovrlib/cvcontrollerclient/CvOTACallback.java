/*
 * Listener contract for firmware-update events relayed by CvOTACb: file errors, station and
 * controller progress and error codes, and init completion.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

public interface CvOTACallback {
    void FileStatusErro(int controllerIndex, int errorCode);
    void StationOTAProgress(int progress);
    void StationOTAErroCode(int errorCode);
    void ControllerOTAProgress(int controllerIndex, int progress, int otaStep);
    void ControllerOTAErroCode(int controllerIndex, int errorCode, int otaStep);
    void OTAInitComplete(int status);
}
