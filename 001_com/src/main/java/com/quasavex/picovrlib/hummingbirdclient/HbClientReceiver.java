/*
 * Forwards controller and service broadcasts to Unity: startReceiver registers one shared static
 * receiver on the application context for a fixed set of actions. onReceive then turns each action
 * into a UnitySendMessage call on the game object named at registration. The static
 * unityObjectName is the shared state that the Unity-bound branches check before sending, and
 * stopReceiver clears it and unregisters. The receiverRegistered flag keeps repeated start calls
 * from registering twice and stop calls from unregistering when nothing is registered. A second
 * static pair manages an OnBootReceiver the same way for a smaller action set, and stopping it
 * also turns off device scanning through HbClientActivity.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.quasavex.hummingbirdsvc.OnBootReceiver;
import com.unity3d.player.UnityPlayer;

/**
 * Only the static instance below is registered by this class, so its state is kept in static
 * fields rather than per instance.
 */
public class HbClientReceiver extends BroadcastReceiver {
	public static final String ACTION_BLE_TIMEOUT = "com.quasavex.wing.bluetooth.ble.broadcast.timeout";
	public static final String ACION_BLE_OTA_UPGRADE_PROGRES = "com.quasavex.wing.ble.broadcast.otaupgrade.progress";
	public static final String ACION_BLE_DEVICE_INFO = "com.quasavex.wing.ble.lark2.broadcast.device.info";
	public static final String ACTION_BLEPICO_CONNECTED = "com.quasavex.wing.ble.picobroadcast.connected";
	public static final String ACTION_BLEPICO_DISCONNECTED = "com.quasavex.wing.ble.picobroadcast.disconnected";
	public static final String ACION_BLE_HBSERVICE_BINDED = "com.quasavex.wing.ble.broadcast.hbservice.binded";
	public static final String ACION_BLE_HBSERVICE_UNBINDED = "com.quasavex.wing.ble.broadcast.hbservice.unbinded";
	public static final String ACION_BLE_OTA_SUCCESS = "com.quasavex.wing.ble.broadcast.ota.success";
	public static final String ACION_BLE_OTA_FAILED = "com.quasavex.wing.ble.updatefailed";
	public static final String ACTION_HB_NOTIFY_AUTO_CONNECT_STATE = "com.quasavex.hummingbird.notifyAutoConnectState";
	public static final String ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED = "com.quasavex.hummingbird.service.picobroadcast.created";
	public static final String ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT = "android.intent.pvrcon.disconnect";

	/**
	 * Registered on the application context, so it keeps receiving after the activity passed to
	 * startReceiver is gone, until stopReceiver runs.
	 */
	static HbClientReceiver receiver = new HbClientReceiver();
	static boolean receiverRegistered = false;
	static Activity activity = null;
	static String unityObjectName = "";
	/**
	 * The name is stored even when it is null, so a null call leaves every Unity-bound branch
	 * logging or dropping its event; the activity is only kept for a non-null name. Calling again
	 * while registered only replaces the name.
	 */
	public static void startReceiver(Activity act, String goname){
		if(goname == null){
			Log.i("berton","startReceivernull");
		}else{
			HbClientReceiver.activity = act;
		}				
		HbClientReceiver.unityObjectName = goname;
		if(receiverRegistered==false){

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

			// Only the first call reaches this registration; later calls skip it because
			// receiverRegistered is already true.
			act.getApplicationContext().registerReceiver(receiver,intentFilter);

			receiverRegistered = true;
		}
	}

	/**
	 * Does nothing unless registered; act only supplies the application context used for
	 * unregistering.
	 */
	public static void stopReceiver(Activity act){
		if(receiverRegistered){
			unityObjectName = null;
			act.getApplicationContext().unregisterReceiver(receiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 连接状态
		if (intent.getAction().equals(ACTION_BLEPICO_CONNECTED)) {
			// Every Unity-bound branch needs a non-empty name. Connected sends 1, disconnected 0
			// and timeout 2 to the same setHbControllerConnectState method, so Unity sees the
			// state as one of these three strings.
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName,"setHbControllerConnectState", "1");
			}else{
				Log.d("HbClientReceiver","connect unityObjectName == null");
			}
		} else if (intent.getAction().equals(ACTION_BLEPICO_DISCONNECTED)) {
			// 连接断开
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName,"setHbControllerConnectState", "0");
			}else{
				Log.d("HbClientReceiver","disconnect unityObjectName == null");
			}
		} else if (intent.getAction().equals(ACION_BLE_DEVICE_INFO)) {
			// 获取设备信息
			String mac = intent.getStringExtra("DeviceMac");
			// Unity gets mac and rssi joined by a colon with rssi last; a missing rssi extra
			// becomes 0 and a missing mac becomes the text null.
			int rssi = intent.getIntExtra("DeviceRssi", 0);
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName, "setHbControllerMac", mac + ":" + rssi);
			}else{
				Log.d("HbClientReceiver","DeviceMac unityObjectName == null");
			}
		} else if (intent.getAction().equals(ACION_BLE_HBSERVICE_BINDED)) {
			// 已绑定服务
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName, "setHbServiceBindState", "1");
			}else{
				Log.d("HbClientReceiver","bindHB unityObjectName == null");
			}
		} else if (intent.getAction().equals(ACION_BLE_HBSERVICE_UNBINDED)) {
			// 解绑服务
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName, "setHbServiceBindState", "0");
			}else{
				Log.d("HbClientReceiver","unbindHB unityObjectName == null");
			}
		} else if (intent.getAction().equals(
				ACION_BLE_OTA_UPGRADE_PROGRES)) {
			// OTA 升级
			int updateProgress = intent.getIntExtra("progress", 0);
			// Progress is sent as decimal text, and a missing extra reports 0, the same as real
			// zero progress; unlike the branches above, a missing name is not logged here.
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName, "setupdateProgress", updateProgress+"");
			}
		} else if (intent.getAction().equals(ACION_BLE_OTA_SUCCESS)) {
			// 升级成功
			if(unityObjectName != null && !unityObjectName.equals("")){
				// Success and failure carry no payload, only an empty string to separate Unity
				// methods.
				UnityPlayer.UnitySendMessage(unityObjectName, "setupdateSuccess", "");
			}
		} else if (intent.getAction().equals(ACION_BLE_OTA_FAILED)) {
			// 升级失败
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName, "setupdateFailed", "");
			}
		} else if (intent.getAction().equals(ACTION_HB_NOTIFY_AUTO_CONNECT_STATE)) {
			// 自动连接状态
			String unityObjName = intent.getStringExtra("UnityObjName");
			// This branch targets the object name carried in the intent, not the registered one,
			// and a missing state extra arrives as -1.
			int autoConnectState = intent.getIntExtra("AutoConnectState", -1);
			Log.d("HbClientReceiver","Notify the autoConnectState to Unity : " + autoConnectState);
			notifyUnityConnectState(unityObjName, autoConnectState);

		} else if (intent.getAction().equals(ACTION_BLE_TIMEOUT)) {
			if(unityObjectName != null && !unityObjectName.equals("")){
				UnityPlayer.UnitySendMessage(unityObjectName,"setHbControllerConnectState", "2");
			}
		} else if (intent.getAction().equals(ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED)) {
			// Service creation is forwarded only when HbClientActivity.platformTypeMode is 0; in
			// any other mode the broadcast has no effect.
			if(HbClientActivity.platformTypeMode == 0) {
				if(unityObjectName != null && !unityObjectName.equals("")){
					UnityPlayer.UnitySendMessage(unityObjectName,"callbackControllerServiceState", "1");
				}
			}
		}else if (intent.getAction().equals(ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT)) {
			Log.d("HbClientReceiver", "android.intent.pvrcon.disconnect");
			// This action never reaches Unity; it calls HbClientActivity.disconnectHbController
			// directly.
			HbClientActivity.disconnectHbController();
		}
	}

	/**
	 * The parameter hides the static field, so the check and the message use whatever name the
	 * caller passes.
	 */
	public void notifyUnityConnectState(String unityObjectName, int autoConnectState){
		if(unityObjectName != null && !unityObjectName.equals("")){
			Log.w("HbClientReceiver","AutoConnectState = "+autoConnectState);
			UnityPlayer.UnitySendMessage(unityObjectName, "setHbAutoConnectState", Integer.toString(autoConnectState));
		}else{
			Log.w("HbClientReceiver","Invalid Unity object name.");
		}
	}

	/**
	 * Separate instance and flag, so this receiver is started and stopped independently of the
	 * Unity receiver above.
	 */
	private static OnBootReceiver onBootReceiver = new OnBootReceiver();
	private static boolean onBootReceiverRegistered = false;
	/**
	 * Any Context works because only its application context is used.
	 * BluetoothAdapter.ACTION_STATE_CHANGED is added so that adapter state changes reach
	 * OnBootReceiver together with the connection and device-info actions.
	 */
	public static void startOnBootReceiver(Context context){
		if(onBootReceiverRegistered==false){
			Log.d("HbClientReceiver","startOnBootReceiver " + context.getApplicationContext());
            IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACION_BLE_DEVICE_INFO);
			intentFilter.addAction(ACTION_BLEPICO_CONNECTED);
            intentFilter.addAction(ACTION_BLEPICO_DISCONNECTED);
			intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(ACION_BLE_DEVICE_INFO);
            context.getApplicationContext().registerReceiver(onBootReceiver,intentFilter);
            onBootReceiverRegistered = true;
		}
	}

	public static void stopOnBootReceiver(Activity act){
		if(onBootReceiverRegistered==true){
			Log.d("HbClientReceiver","stopOnBootReceiver " + act.getApplicationContext());
			// Scanning is switched off before unregistering, so stopping this receiver also stops
			// HbClientActivity's device scan.
			HbClientActivity.scanHbDevice(false);
			act.getApplicationContext().unregisterReceiver(onBootReceiver);
			onBootReceiverRegistered = false;
		}
	}
}
