/*
 * Integer action codes and Android intent action strings. The ACTION_ codes take values 1 to 28
 * with no repeats, and no constant uses 17. Each code therefore names one event.
 */
package com.quasavex.picovrlib.hummingbird;

public class LarkDefine {
    public static final int ACTION_A2DP_CONNECTED = 27;
    public static final int ACTION_A2DP_DISCONNECTED = 26;
    public static final int ACTION_AUDIOJACK_IN = 11;
    public static final int ACTION_AUDIOJACK_LOSE = 12;
    public static final int ACTION_DISCONNECT_A2DP = 25;
    public static final int ACTION_LARK_BACK = 6;
    public static final int ACTION_LARK_BACK_LONG_PRESS = 7;
    public static final int ACTION_LARK_CLICK = 1;
    /**
     * The touchpad codes UP 2, DOWN 3, LEFT 4 and RIGHT 5 differ from SwipeDataHelper's UP 1, DOWN
     * 2, LEFT 3 and RIGHT 4. A direction from one set must be mapped before it is used as the
     * other.
     */
    public static final int ACTION_LARK_TP_DOWN = 3;
    public static final int ACTION_LARK_TP_LEFT = 4;
    public static final int ACTION_LARK_TP_RIGHT = 5;
    public static final int ACTION_LARK_TP_UP = 2;
    public static final int ACTION_LARK_VERSION_REC = 16;
    public static final int ACTION_MFB = 10;
    /**
     * OTA outcome codes occupy 18 to 24.
     */
    public static final int ACTION_OTA_CHECKSUM_ERROR = 21;
    public static final int ACTION_OTA_CHECKSUM_SUCCESS = 22;
    public static final int ACTION_OTA_FLASH_WRITE_ERROR = 23;
    public static final int ACTION_OTA_FULL_BATTERY = 18;
    public static final int ACTION_OTA_LOW_BATTERY = 19;
    public static final int ACTION_OTA_PACKET_ERROR = 20;
    public static final int ACTION_OTA_VERSION_INVALID = 24;
    public static final int ACTION_QUERY_AUDIO_BLUETOOTH_SUCCESS = 8;
    public static final int ACTION_SENSOR_ERROR = 15;
    public static final int ACTION_SENSOR_FAR = 14;
    public static final int ACTION_SENSOR_NEAR = 13;
    public static final int ACTION_STOP_TRYING_DISCONNECT_A2DP = 28;
    public static final int ACTION_VOLUME_CHANGE = 9;
    /**
     * Receivers match these action strings exactly.
     */
    public static final String INTENT_ACTION_BT_DISCONNECTED = "com.quasavex.lark.disconnected";
    public static final String INTENT_ACTION_LARK_NO_HEADSET = "com.quasavex.lark.headset.warning";
    public static final String INTENT_ACTION_LARK_STATUS = "com.quasavex.lark.status";
    public static final String INTENT_ACTION_QUERY = "com.quasavex.lark.query";
    public static final String INTENT_ACTION_SENSOR = "com.quasavex.lark.psensor";
    public static final String INTENT_ACTION_SPPCONNECTED = "com.quasavex.lark.sppconnected";
    public static final String INTENT_ACTION_VOLUME = "com.quasavex.lark.volume";
}
