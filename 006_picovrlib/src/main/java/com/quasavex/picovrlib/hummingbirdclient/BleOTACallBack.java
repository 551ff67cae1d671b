/*
 * Callback contract through which an app receives controller firmware-update progress and error
 * codes, fed by BleOTAInterface.
 */
package com.quasavex.picovrlib.hummingbirdclient;

public interface BleOTACallBack {


    /**
     * Callback on ble ota progress
     * @param progress: ota progress
     */
    void progressCallBack(int progress);

    /**
     * Callback when ota erro
     * @param erroCode: Look at the detail about ErroCode constant field values
     */
    void erroCallBack(int erroCode);
}
