/*
 * Keeps one registered HbStateCallback and forwards to it the state reports coming from
 * HbClientReceiver. Every forwarding method does nothing while no callback is registered, so
 * reports made before registration are lost. The STATE_ constants are also what
 * HbServiceConnection compares against the service's connection state.
 */
package com.quasavex.picovrlib.hummingbirdclient;

/**
 * This class is to keep all the callback's API
 *
 */
public class HbStatusCb {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    /**
     * Timeout is 3 here, while HbClientReceiver tells Unity "2" for the same event.
     */
    public static final int STATE_CONNECTE_TIMEOUT = 3;

    /**
     * Values delivered through BleAutoConnectStateCallback; HbClientReceiver passes -1 when the
     * broadcast carried no state.
     */
    public static final int AUTO_CONNECT_NO_DEVICE = 0;
    public static final int AUTO_CONNECT_ONLY_ONE = 1;
    public static final int AUTO_CONNECT_MORE_THAN_ONE = 2;
    public static final int AUTO_CONNECT_LAST_CONNECTED = 3;
    public static final int AUTO_CONNECT_FACTORY_DEFAULT = 4;


    public static final int HB_NOTRUN_NOTPHONE = 0;
    public static final int HB_NOTRUN_TRY_START_ON_PHONE = 1;
    public static final int HB_NOT_INSTALLED_ON_PHONE = 2;


    // This callback is to get connection state, autoConnectState and so on.
    private static HbStateCallback stateCallback = null;

    /**
     * This method can be called when you are sure you need to get the callback, better before binding hummingbird service!
     *
     * @param callBack: HbStateCallback must be implements by yourself
     */
    public static void registerHbStateCallback(HbStateCallback callBack) {
        // Replaces any earlier callback; passing null unregisters.
        stateCallback = callBack;
    }

    /**
     *
     * Just use internaly
     * @param state: connection state
     */
    public static void BleStateCallback(int state){
        if (stateCallback != null){
            stateCallback.ConnectState(state);
        }
    }

    public static void BleAutoConnectStateCallback(int state){
        if (stateCallback != null){
            stateCallback.AutoConnectState(state);
        }
    }

    /**
     * The second argument is the rssi read by HbClientReceiver, or 0 if it was absent.
     */
    public static void DeviceInfoCallback(String Mac, int Sign){
        if (stateCallback != null){
            stateCallback.DeviceInfo(Mac,Sign);
        }
    }

    /**
     *
     * Just use internaly
     * @param state
     */
    public static void  ServiceStateCallback(int state){
        if (stateCallback != null){
            stateCallback.ServiceState(state);
        }
    }
}
