/*
 * Holds the OTA error codes and a single static listener slot. HbClientReceiver turns update
 * broadcasts into calls on setOTAProgress and setOTAErroCode, which forward them to whatever
 * BleOTACallBack was last set, or drop them when none is.
 */
package com.quasavex.picovrlib.hummingbirdclient;

/**
 * The error constants are plain ints passed through unchanged; the receiver reads them from the
 * failure broadcast and never checks that they fall in the 0 to 12 range defined here.
 */
public class BleOTAInterface {

    /**
     * Default ota erroCode value
     */
    public static final int ERRO_OTA_DEFAULT = 0;

    /**
     * This erroCode happen when write ota image identify to device
     */
    public static final int ERRO_OTA_WIRTE_IDENTFY = 1;

    /**
     * This erroCode happen when ota timeout
     */
    public static final int ERRO_OTA_TIMEOUT = 2;

    /**
     * This erroCode happen when ota disconnect
     */
    public static final int ERRO_OTA_DISCENNECT = 3;

    /**
     * This erroCode happen when hbservice is null, we can't start ota
     */
    public static final int ERRO_OTA_HBSERVICE_NULL = 4;

    /**
     * This erroCode happen when deivce or image file is null pointer
     */
    public static final int ERRO_OTA_NULL_POINTER = 5;

    /**
     * This erroCode happen when deviceVersion is null, we can't do version check
     */
    public static final int ERRO_OTA_DEVICE_VERSION_NULL = 6;

    /**
     * This erroCode happen when error on getting filevserion, we can't do version check
     *
     */
    public static final int ERRO_OTA_FILE_VERSION_NULL = 7;

    /**
     * This erroCode happen when the ota file type is not valid
     *
     */
    public static final int ERRO_OTA_FILE_NOT_TYPE = 8;

    /**
     * This erroCode happen when full image version and device stack version same
     *
     */
    public static final int ERRO_OTA_FULL_STACK_VERSION_SAME = 9;

    /**
     * This erroCode happen when half image version and device app version same
     *
     */
    public static final int ERRO_OTA_HALF_APP_VERSION_SAME = 10;

    /**
     * This erroCode happen when half image stack version and device stack version not same
     *
     */
    public static final int ERRO_OTA_HALF_STACK_VERSION_NOT_SAME = 11;

    /**
     * This erroCode happen when there is no ota file
     *
     */
    public static final int ERRO_OTA_NO_FILE = 12;


    /**
     * Only one listener at a time; a later setCallBack replaces the earlier one, and passing null
     * silences all OTA reports.
     */
    private static BleOTACallBack otaCallBack = null;

    /**
     * This method should be call if you want get the callback about ota to display on GUI
     *
     * @param callBack: BleOTACallBack must be implements by yourself
     */
    public static void setCallBack(BleOTACallBack callBack){
        otaCallBack = callBack;
    }

    /**
     *
     * Just use internaly
     * @param percent
     */
    public static void setOTAProgress(int percent){
        // Progress reported before any listener is set is lost, not queued; the success broadcast
        // also arrives here as 100.
        if (otaCallBack != null){
            otaCallBack.progressCallBack(percent);
        }
    }

    /**
     * Just use internaly
     *
     * @param code
     */
    public static void  setOTAErroCode(int code){
        // A failure broadcast without an erroCode extra reaches here as 0, which is
        // ERRO_OTA_DEFAULT.
        if (otaCallBack != null){
            otaCallBack.erroCallBack(code);
        }
    }
}
