/*
 * Forwards controller broadcasts to the rest of the program: one shared receiver instance is
 * registered on the application context, and onReceive turns each listed action into HbStatusCb or
 * BleOTAInterface calls and, when a Unity object name is set, UnitySendMessage calls. The Unity
 * and Java start/stop pairs share one registered flag, so whichever pair starts first does the
 * single registration and either stop method undoes it. HbServiceConnection broadcasts the bind
 * and unbind actions and reads unityObjectName to pick an auto-connect target. A second,
 * independent flag and receiver handle the on-boot listener.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.quasavex.hummingbirdsvc.OnBootReceiver;
import com.unity3d.player.UnityPlayer;

public class HbClientReceiver extends BroadcastReceiver {
  /**
   * Every register and unregister call passes this same object, so the unregister call matches the
   * earlier registration.
   */
  private static HbClientReceiver instance = new HbClientReceiver();
  /**
   * One flag for both start pairs, so calling startReceiver after startReceiverForJava only
   * updates the name and never registers a second time.
   */
  private static boolean registered = false;
  private static Activity activity = null;
  /**
   * Package-visible so HbServiceConnection can read it; null or empty turns every Unity message in
   * onReceive into a log line or a no-op.
   */
  static String unityObjectName = "";

  public static final String ACTION_BLE_TIMEOUT =
      "com.quasavex.wing.bluetooth.ble.broadcast.timeout";
  public static final String ACION_BLE_OTA_UPGRADE_PROGRES =
      "com.quasavex.wing.ble.broadcast.otaupgrade.progress";
  public static final String ACION_BLE_DEVICE_INFO =
      "com.quasavex.wing.ble.lark2.broadcast.device.info";
  public static final String ACTION_BLEPICO_CONNECTED =
      "com.quasavex.wing.ble.picobroadcast.connected";
  public static final String ACTION_BLEPICO_DISCONNECTED =
      "com.quasavex.wing.ble.picobroadcast.disconnected";
  public static final String ACION_BLE_HBSERVICE_BINDED =
      "com.quasavex.wing.ble.broadcast.hbservice.binded";
  public static final String ACION_BLE_HBSERVICE_UNBINDED =
      "com.quasavex.wing.ble.broadcast.hbservice.unbinded";
  public static final String ACION_BLE_OTA_SUCCESS = "com.quasavex.wing.ble.broadcast.ota.success";
  public static final String ACION_BLE_OTA_FAILED = "com.quasavex.wing.ble.updatefailed";
  public static final String ACTION_HB_NOTIFY_AUTO_CONNECT_STATE =
          "com.quasavex.hummingbird.notifyAutoConnectState";
  public static final String ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED =
          "com.quasavex.hummingbird.service.picobroadcast.created";
  public static final String ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT =
          "android.intent.pvrcon.disconnect";




  /**
   * The activity must be non-null even when the name is null, because its application context is
   * used for registration.
   */
  public static void startReceiver(Activity activity, String unityObjectName) {
    if (unityObjectName == null) {
      Log.i("marlow"
          , "startReceivernull"
      );
    } else {

      // On a null name the stored activity keeps its old value, while the name below is still
      // overwritten with null.
      HbClientReceiver.activity = activity;
    }
    HbClientReceiver.unityObjectName = unityObjectName;

    // Registration happens only on the first call; later calls just change the name used by
    // onReceive.
    if (!registered) {
      IntentFilter intent = new IntentFilter();
      intent.addAction(ACTION_BLE_TIMEOUT);
      intent.addAction(ACION_BLE_DEVICE_INFO);
      intent.addAction(ACTION_BLEPICO_CONNECTED);
      intent.addAction(ACTION_BLEPICO_DISCONNECTED);
      intent.addAction(ACION_BLE_HBSERVICE_BINDED);
      intent.addAction(ACION_BLE_HBSERVICE_UNBINDED);
      intent.addAction(ACION_BLE_OTA_UPGRADE_PROGRES);
      intent.addAction(ACION_BLE_OTA_FAILED);
      intent.addAction(ACION_BLE_OTA_SUCCESS);
      intent.addAction(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE);
      intent.addAction(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED);
      intent.addAction(ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT);
      activity.getApplicationContext().registerReceiver(instance, intent);
      registered = true;
    }
  }

  public static void startReceiverForJava(Context context) {
    if (!registered) {
      IntentFilter intent = new IntentFilter();
      intent.addAction(ACTION_BLE_TIMEOUT);
      intent.addAction(ACION_BLE_DEVICE_INFO);
      intent.addAction(ACTION_BLEPICO_CONNECTED);
      intent.addAction(ACTION_BLEPICO_DISCONNECTED);
      intent.addAction(ACION_BLE_HBSERVICE_BINDED);
      intent.addAction(ACION_BLE_HBSERVICE_UNBINDED);
      intent.addAction(ACION_BLE_OTA_UPGRADE_PROGRES);
      intent.addAction(ACION_BLE_OTA_FAILED);
      intent.addAction(ACION_BLE_OTA_SUCCESS);
      intent.addAction(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE);
      intent.addAction(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED);
      intent.addAction(ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT);
      context.getApplicationContext().registerReceiver(instance,intent);

      registered = true;
    }
  }

  /**
   * Clearing the name also keeps HbServiceConnection from auto-connecting with a Unity target on
   * later binds.
   */
  public static void stopReceiver(Activity activity) {
    if (registered) {
      unityObjectName = null;
      activity.getApplicationContext().unregisterReceiver(instance);
      registered = false;
    }
  }

  /**
   * Unlike stopReceiver, this leaves unityObjectName as it was.
   */
  public static void stopReceiverForJava(Context context) {
    if (registered) {
      context.getApplicationContext().unregisterReceiver(instance);
      registered = false;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Each branch checks the Unity name on its own, so the HbStatusCb calls run even when no Unity
    // object is set.
    if (intent.getAction().equals(ACTION_BLEPICO_CONNECTED)) {
      HbStatusCb.BleStateCallback(1);

      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerConnectState", "1");
      } else {
        Log.d("HbClientReceiver", "connect unityObjectName == null");
      }
    } else if (intent.getAction().equals(ACTION_BLEPICO_DISCONNECTED)) {
      HbStatusCb.BleStateCallback(0);
      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerConnectState", "0");
      } else {
        Log.d("HbClientReceiver", "disconnect unityObjectName == null");
      }
    } else if (intent.getAction().equals(ACION_BLE_DEVICE_INFO)) {
      // A missing rssi extra becomes 0; for DeviceMac "X" and rssi -60 Unity receives "X:-60".
      String DeviceMac = intent.getStringExtra("DeviceMac");
      int rssi = intent.getIntExtra("DeviceRssi", 0);
      HbStatusCb.DeviceInfoCallback(DeviceMac, rssi);
      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerMac", DeviceMac + ":" + rssi);
      } else {
        Log.d("HbClientReceiver", "DeviceMac unityObjectName == null");
      }
    } else if (intent.getAction().equals(ACION_BLE_HBSERVICE_BINDED)) {
      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setHbServiceBindState", "1");
      } else {
        Log.d("HbClientReceiver", "bindHB unityObjectName == null");
      }
    } else if (intent.getAction().equals(ACION_BLE_HBSERVICE_UNBINDED)) {
      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setHbServiceBindState", "0");
      } else {
        Log.d("HbClientReceiver", "unbindHB unityObjectName == null");
      }
    } else if (intent.getAction().equals(ACION_BLE_OTA_UPGRADE_PROGRES)) {
      int progress = intent.getIntExtra("progress", 0);
      // The raw progress extra, defaulting to 0, is stored before Unity is told, so
      // BleOTAInterface holds it even without a Unity object.
      BleOTAInterface.setOTAProgress(progress);
      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer
            .UnitySendMessage(unityObjectName, "setupdateProgress", progress + "");
      }
    } else if (intent.getAction().equals(ACION_BLE_OTA_SUCCESS)) {
      // Success is stored as progress 100 and sends Unity an empty argument.
      BleOTAInterface.setOTAProgress(100);
      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setupdateSuccess", "");
      }
    } else if (intent.getAction().equals(ACION_BLE_OTA_FAILED)) {
      // The extra key is spelled "erroCode"; a missing extra stores 0.
      int error = intent.getIntExtra("erroCode", 0);
      BleOTAInterface.setOTAErroCode(error);
      if (unityObjectName != null && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setupdateFailed", "");
      }
    } else if (intent.getAction().equals(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE)) {
      // The target name comes from the broadcast itself, not from the stored name, and a missing
      // state extra becomes -1.
      String mUnityOjbName = intent.getStringExtra("UnityObjName");
      int autoState = intent.getIntExtra("AutoConnectState", -1);
      Log.d("HbClientReceiver", "Notify the autoConnectState to Unity : " + autoState) ;
      notifyUnityConnectState(mUnityOjbName, autoState);
    } else if (intent.getAction().equals(ACTION_BLE_TIMEOUT)) {
      // The status callback receives 3 while Unity receives "2" for the same timeout.
      HbStatusCb.BleStateCallback(3);
      if ((unityObjectName != null) && !unityObjectName.equals("")) {
        UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerConnectState", "2");
      }
    }else if (intent.getAction().equals(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED)){
      // Only platformTypeMode 0 reports service creation; other modes ignore this action.
      if(HbClientActivity.platformTypeMode == 0){
        HbStatusCb.ServiceStateCallback(1);
        if ((unityObjectName != null) && !unityObjectName.equals("")) {
          UnityPlayer.UnitySendMessage(unityObjectName, "callbackControllerServiceState", "1");
        }
      }
    }else if (intent.getAction().equals(ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT)){
      Log.d("HbClientReceiver", "android.intent.pvrcon.disconnect");
      HbClientActivity.disconnectHbController();
    }
  }

  /**
   * Reports an auto-connect state to either Java or Unity, depending on the name carried by the
   * broadcast.
   */
  public void notifyUnityConnectState(String UnityOjbName, int autoState) {
    if ((UnityOjbName == null) || UnityOjbName.equals("")) {
      Log.w("HbClientReceiver", "Invalid Unity object name.");
      return;
    }

    // This literal is the name HbServiceConnection passes when no Unity object is set but a bind
    // callback exists, so such states go to HbStatusCb instead of Unity.
    if (UnityOjbName.equals("mPrivateUnityObjectName")) {
      HbStatusCb.BleAutoConnectStateCallback(autoState);
      return;
    }

    // Sending needs the stored name to be non-empty, but the message goes to the name passed in,
    // which may differ.
    if ((unityObjectName != null) && !unityObjectName.equals("")) {
      Log.w("HbClientReceiver", "AutoConnectState = " + autoState) ;
      UnityPlayer.UnitySendMessage(UnityOjbName, "setHbAutoConnectState", autoState + "");
    }
  }

  /**
   * Kept apart from the main receiver, with its own flag, so the on-boot listener can run whether
   * or not the main one is registered.
   */
  private static OnBootReceiver onBootReceiver = new OnBootReceiver();
  private static boolean onBootRegistered = false;

  public static void startOnBootReceiver(Context context) {
    if (!onBootRegistered) {
      Log.d("HbClientReceiver", "startOnBootReceiver " + context.getApplicationContext());
      IntentFilter intent = new IntentFilter();
      intent.addAction(ACION_BLE_DEVICE_INFO);
      intent.addAction(ACTION_BLEPICO_CONNECTED);
      intent.addAction(ACTION_BLEPICO_DISCONNECTED);
      // Besides the controller actions it also listens to Bluetooth adapter state changes.
      intent.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
      intent.addAction(ACION_BLE_DEVICE_INFO);
      context.getApplicationContext().registerReceiver(onBootReceiver, intent);
      onBootRegistered = true;
    }
  }

  public static void stopOnBootReceiver(Activity activity) {
    if (onBootRegistered) {
      Log.d("HbClientReceiver", "stopOnBootReceiver " + activity.getApplicationContext());
      // Scanning is stopped before the listener goes away.
      HbClientActivity.scanHbDevice(false);
      activity.getApplicationContext().unregisterReceiver(onBootReceiver);
      onBootRegistered = false;
    }
  }
}
