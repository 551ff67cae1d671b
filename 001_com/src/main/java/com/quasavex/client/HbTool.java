/*
 * Holds the constants and enums shared by HbManager and HbController. These are the connection
 * state codes, the broadcast action names the receivers filter on, button ids for getButtonState,
 * and the joint choices for pose readout.
 */
package com.quasavex.client;

public class HbTool {
	
	/**
	 * Compared with HbClientActivity.getHbConnectionState(), which reports a connecting controller
	 * as disconnected. Only STATE_CONNECTED lets HbController poll.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTED = 1;
	public static final String ACTION_BLE_DEVICE_INFO = "com.quasavex.wing.ble.lark2.broadcast.device.info";
	public static final String ACTION_BLE_OTA_UPGRADE_PROGRES = "com.quasavex.wing.ble.broadcast.otaupgrade.progress";
	public static final String ACTION_BLEPICO_CONNECTED = "com.quasavex.wing.ble.picobroadcast.connected";
	public static final String ACTION_BLEPICO_DISCONNECTED = "com.quasavex.wing.ble.picobroadcast.disconnected";
	public static final String ACTION_BLE_HBSERVICE_BINDED = "com.quasavex.wing.ble.broadcast.hbservice.binded";
	public static final String ACTION_BLE_HBSERVICE_UNBINDED = "com.quasavex.wing.ble.broadcast.hbservice.unbinded";
	public static final String ACTION_BLE_OTA_SUCCESS = "com.quasavex.wing.ble.broadcast.ota.success";
	public static final String ACTION_BLE_OTA_FAILED = "com.quasavex.wing.ble.updatefailed";
	public static final String ACTION_BLE_TIMEOUT = "com.quasavex.wing.bluetooth.ble.broadcast.timeout";
	public static final String ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED = "com.quasavex.hummingbird.service.picobroadcast.created";

	/**
	 * Maps to key-data slots 2 to 6 in order (home to volumeDown), which HbController.update reads
	 * into the button flags.
	 */
	public static enum ButtonNum {
		home,
		app,
		click,
		volumeUp,
		volumeDown
	}

	/**
	 * Selects which pose the SDK writes into position during update. None skips both the pose
	 * query and the z sign flip, so position keeps its previous values.
	 */
	public static enum HbArmJoint{
		Controller,
		Wrist,
		Elbow,
		Shoulder,
		None,
	}


}
