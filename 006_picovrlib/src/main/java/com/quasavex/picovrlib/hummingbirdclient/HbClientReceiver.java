/*
 * Listens for controller broadcasts (connection, device info, service bind state, update progress
 * and result, auto-connect state, service creation, device disconnect). It relays each one to the
 * Java callbacks in HbStatusCb or BleOTAInterface and, when a Unity object name is set, also to
 * that Unity object via UnitySendMessage. One shared instance is registered on the application
 * context; startReceiver or startReceiverForJava must run first, and a static flag makes repeat
 * starts no-ops until a stop call. The Unity object name is static state that HbServiceCallback
 * and HbServiceConnection also read to decide where messages go.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class HbClientReceiver extends BroadcastReceiver{

    /**
     * Single receiver object, so register and unregister always act on the same instance the
     * system holds.
     */
    private static HbClientReceiver instance = new HbClientReceiver();

    public static final String ACTION_BLE_TIMEOUT = "com.quasavex.wing.bluetooth.ble.broadcast.timeout";

    public static final String ACION_BLE_OTA_UPGRADE_PROGRES = "com.quasavex.wing.ble.broadcast.otaupgrade.progress";

    //1.Hummingbird controller info
    public static final String ACION_BLE_DEVICE_INFO = "com.quasavex.wing.ble.lark2.broadcast.device.info";
    //2.Hummingbird controller connect state
    public static final String ACTION_BLEPICO_CONNECTED = "com.quasavex.wing.ble.picobroadcast.connected";
    public static final String ACTION_BLEPICO_DISCONNECTED = "com.quasavex.wing.ble.picobroadcast.disconnected";
    //3.Hummingbird service state
    public static final String ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED = "com.quasavex.hummingbird.service.picobroadcast.created";
    //4.Hummingbird Device disconnect state
    public static final String ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT = "android.intent.pvrcon.disconnect";
    //5.Hummingbird controller bind service state
    public static final String ACION_BLE_HBSERVICE_BINDED = "com.quasavex.wing.ble.broadcast.hbservice.binded";
    public static final String ACION_BLE_HBSERVICE_UNBINDED = "com.quasavex.wing.ble.broadcast.hbservice.unbinded";
    //6.Hummingbird controller ota
    public static final String ACION_BLE_OTA_SUCCESS = "com.quasavex.wing.ble.broadcast.ota.success";
    public static final String ACION_BLE_OTA_FAILED = "com.quasavex.wing.ble.updatefailed";
    //7.Hummingbird controller auto connect state
    public static final String ACTION_HB_NOTIFY_AUTO_CONNECT_STATE = "com.quasavex.hummingbird.notifyAutoConnectState";


    /**
     * Shared by both start methods and both stop methods; whichever start runs first does the
     * registration, and either stop clears it.
     */
    private static boolean registered = false;

    // Unity game object name that receives the messages.
    static String unityObjectName = "";


    /**
     * Records the Unity target even when objName is null (that case is only logged), so a null
     * name simply disables the Unity side. The name is updated on every call, even when the
     * receiver is already registered.
     */
    public static void startReceiver(Activity activity, String objName){
        if (objName == null){
            Log.i("jdoe","startReceivernull");
        }
        unityObjectName = objName;

        if(!registered)
        {
            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction(ACTION_BLE_TIMEOUT);

            intentFilter.addAction(ACION_BLE_DEVICE_INFO);

            intentFilter.addAction(ACTION_BLEPICO_CONNECTED);
            intentFilter.addAction(ACTION_BLEPICO_DISCONNECTED);

            intentFilter.addAction(ACION_BLE_HBSERVICE_BINDED);
            intentFilter.addAction(ACION_BLE_HBSERVICE_UNBINDED);

            intentFilter.addAction(ACION_BLE_OTA_UPGRADE_PROGRES);
            intentFilter.addAction(ACION_BLE_OTA_FAILED);
            intentFilter.addAction(ACION_BLE_OTA_SUCCESS);

            intentFilter.addAction(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE);

            intentFilter.addAction(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED);

            intentFilter.addAction(ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT);

            // Registered with the application context, so it stays registered independently of the
            // activity until a stop call.
            activity.getApplicationContext().registerReceiver(instance, intentFilter);
            registered = true;
        }
    }

    /**
     * Uses the same filter as startReceiver but leaves unityObjectName untouched, for callers that
     * only use the Java callbacks.
     */
    public static void startReceiverForJava(Context activity){
        if(!registered)
        {
            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction(ACTION_BLE_TIMEOUT);

            intentFilter.addAction(ACION_BLE_DEVICE_INFO);

            intentFilter.addAction(ACTION_BLEPICO_CONNECTED);
            intentFilter.addAction(ACTION_BLEPICO_DISCONNECTED);

            intentFilter.addAction(ACION_BLE_HBSERVICE_BINDED);
            intentFilter.addAction(ACION_BLE_HBSERVICE_UNBINDED);

            intentFilter.addAction(ACION_BLE_OTA_UPGRADE_PROGRES);
            intentFilter.addAction(ACION_BLE_OTA_FAILED);
            intentFilter.addAction(ACION_BLE_OTA_SUCCESS);

            intentFilter.addAction(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE);

            intentFilter.addAction(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED);

            intentFilter.addAction(ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT);

            activity.getApplicationContext().registerReceiver(instance, intentFilter);
            registered = true;
        }
    }

    public static void stopReceiver(Activity activity){
        if(registered) {
            // Clearing the name first stops HbServiceCallback from messaging Unity once the
            // receiver is gone.
            unityObjectName = null;
            activity.getApplicationContext().unregisterReceiver(instance);
            registered = false;

        }
    }

    /**
     * Unlike stopReceiver, this keeps unityObjectName, so HbServiceCallback and
     * HbServiceConnection may still target Unity.
     */
    public static void stopReceiverForJava(Context activity){
        if(registered) {
            activity.getApplicationContext().unregisterReceiver(instance);
            registered = false;
        }
    }

    /**
     * broadcast for Hummingbird
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals(ACTION_BLEPICO_CONNECTED)){

            // The Java callback fires whether or not a Unity object name is set; Unity gets "1"
            // only when one is.
            HbStatusCb.BleStateCallback(HbStatusCb.STATE_CONNECTED);

            if(unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerConnectState", "1");

            }else {
                Log.d("HbClientReceiver", "connect unityObjectName == null");
            }
        } else if(intent.getAction().equals(ACTION_BLEPICO_DISCONNECTED)){

            HbStatusCb.BleStateCallback(HbStatusCb.STATE_DISCONNECTED);

            if(unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerConnectState", "0");

            }else {
                Log.d("HbClientReceiver", "disconnect unityObjectName == null");
            }
        } else if(intent.getAction().equals(ACION_BLE_DEVICE_INFO)){

            String mac = intent.getStringExtra("DeviceMac");
            // A missing rssi extra reads as 0 and a missing mac as null, which is passed on as is.
            int rssi = intent.getIntExtra("DeviceRssi",0);

            HbStatusCb.DeviceInfoCallback(mac, rssi);

            if(unityObjectName != null && !unityObjectName.equals("")) {

                // Sent as the mac, a colon, then the rssi. Because the mac may itself contain
                // colons, the rssi is whatever follows the last colon; for example, rssi -60 ends
                // the string with ":-60".
                UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerMac",mac + ":" + rssi);

            }else {
                Log.d("HbClientReceiver", "DeviceMac unityObjectName == null");
            }
        } else if (intent.getAction().equals(ACION_BLE_HBSERVICE_BINDED)) {
            if(unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setHbServiceBindState", "1");

            }else {
                Log.d("HbClientReceiver", "bindHB unityObjectName == null");
            }
        } else if (intent.getAction().equals(ACION_BLE_HBSERVICE_UNBINDED)) {
            if (unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setHbServiceBindState", "0");

            } else {
                Log.d("HbClientReceiver", "unbindHB unityObjectName == null");
            }
        } else if (intent.getAction().equals(ACION_BLE_OTA_UPGRADE_PROGRES)){
            // Progress defaults to 0 when absent and goes to Unity as its decimal text; for
            // example, 45 becomes "45".
            int progress = intent.getIntExtra("progress", 0);
            BleOTAInterface.setOTAProgress(progress);
            if(unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setupdateProgress", progress+"");

            }
        } else if (intent.getAction().equals(ACION_BLE_OTA_SUCCESS)){
            // Success carries no extras; it is reported to the Java listener as progress 100 and
            // to Unity as an empty message.
            BleOTAInterface.setOTAProgress(100);
            if(unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setupdateSuccess", "");

            }
        } else if (intent.getAction().equals(ACION_BLE_OTA_FAILED)){
            // Only the Java listener sees the error code; Unity is told of the failure with an
            // empty string.
            int erroCode = intent.getIntExtra("erroCode", 0);
            BleOTAInterface.setOTAErroCode(erroCode);
            if(unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setupdateFailed","");

            }
        } else if(intent.getAction().equals(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE)) {
            String SendMsgUnityName = intent.getStringExtra("UnityObjName");
            // -1 marks a broadcast that carried no AutoConnectState extra; it is forwarded
            // unchanged.
            int AutoConnectState = intent.getIntExtra("AutoConnectState",-1);
            Log.d("HbClientReceiver", "Notify the autoConnectState to Unity : " + AutoConnectState);
            // Notify the autoConnectState
            notifyUnityConnectState(SendMsgUnityName, AutoConnectState);

        } else if(intent.getAction().equals(ACTION_BLE_TIMEOUT)){

            // Java callbacks receive STATE_CONNECTE_TIMEOUT (3), while Unity receives "2" through
            // the same connect-state method used for 0 and 1, so the two sides use different
            // numbers for a timeout.
            HbStatusCb.BleStateCallback(HbStatusCb.STATE_CONNECTE_TIMEOUT);

            if(unityObjectName != null && !unityObjectName.equals("")) {

                UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerConnectState", "2");

            }
        }else if(intent.getAction().equals(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED)) {
            // Service-creation reports go out only while HbClientActivity.platformTypeMode is 0;
            // any other mode ignores this broadcast.
            if (HbClientActivity.platformTypeMode == 0) {

                HbStatusCb.ServiceStateCallback(1);

                if(unityObjectName != null && !unityObjectName.equals("")) {

                    UnityPlayer.UnitySendMessage(unityObjectName, "callbackControllerServiceState", "1");

                }
            }
        }else if(intent.getAction().equals(ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT)) {
            Log.d("HbClientReceiver", "android.intent.pvrcon.disconnect");
            // No Java or Unity callback fires here; the work is handed to HbClientActivity.
            HbClientActivity.disconnectHbController();
        }
    }

    /**
     * Notify the autoConnectState
     *
     */
    public void notifyUnityConnectState(String SendMsgUnityName, int AutoConnectState) {
        // Targets the Unity object named in the broadcast, which is not necessarily
        // unityObjectName.
        if(SendMsgUnityName != null && !SendMsgUnityName.equals("")) {

            // HbServiceConnection uses this sentinel name when no Unity object is set; it routes
            // the state to HbStatusCb instead of Unity and ends there.
            if(SendMsgUnityName.equals("mPrivateUnityObjectName")) {

                HbStatusCb.BleAutoConnectStateCallback(AutoConnectState);
                return;
            }

            // Sending is gated on the receiver's own name being set, even though the message goes
            // to SendMsgUnityName, so after stopReceiver clears the name such broadcasts are
            // dropped.
            if(unityObjectName != null && !unityObjectName.equals("")) {
                android.util.Log.w("HbClientReceiver", "AutoConnectState = " + AutoConnectState);
                UnityPlayer.UnitySendMessage(SendMsgUnityName, "setHbAutoConnectState", Integer.toString(AutoConnectState));
            }

        } else {
            android.util.Log.w("HbClientReceiver", "Invalid Unity object name.");
        }
    }
}
