package com.quasavex.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;
import com.brilerel.vrlib.QuasavexSDK;
import com.brilerel.vrlib.VrActivity;

/**
 * Polls the controller through HbClientActivity on a background thread about every 15 ms. Listener
 * callbacks are posted to messageHandler, so they run on the looper of the thread that constructs
 * this object.
 */
public class HbController {

	private int connectionState = HbTool.STATE_DISCONNECTED;

	private Context context = null;

	private BroadcastReceiver hbReceiver = null;

	private HbListener listener = null;

	private UpdateThread updateThread = null;

	private AudioManager audioManager;

	/**
	 * Hold time for the recenter gesture, compared against System.currentTimeMillis deltas between
	 * updates.
	 */
	private final long longPressMs = 1000;

	private boolean prevTouching = false;

	private boolean touching = false;

	private boolean prevHomeButtonState = false;

	private boolean homeLongPressFired = false;

	private boolean recentered = false;

	private long homePressTime = 0;

	private long lastUpdateTime = 0L;

	/**
	 * Counted in consecutive updates, not milliseconds. With the 15 ms sleep, a held volume key
	 * steps about every 105 ms plus the time the updates take.
	 */
	private final int volumeStepThreshold = 7;

	private int volumeUpCount = 0;

	private int volumeDownCount = 0;


	private final int MSG_RECENTERED = 1;

	private final int MSG_DATA_UPDATE = 2;

	private final int MSG_CONNECT = 3;

	private final int MSG_DISCONNECT = 4;

	private final int MSG_BIND_SERVICE = 5;

	/**
	 * Rewritten by update on the update thread. They stay null until the first connected update.
	 */
	public float[] acc = null;
	public float[] agl = null;
	public float[] sensorData = null;
	public float[] rotation = null;
	public float[] position = null; //Controller沙盒坐标系
	public int[] keyData = null;

	public int touchPositionX = 0;
	public int touchPositionY = 0;
	public boolean homeButtonState = false;
	public boolean appButtonState = false;
	public boolean clickButtonState = false;
	public boolean volumeUpButtonState = false;
	public boolean volumeDownButtonState = false;
	public int batteryLevel = 0;
	public int trigerKeyEvent = 0;

	public Orientation mOrientation = null;

	private int handness = 0;
	private int gazeType = 1;
	private float elbowHeight = 0.0f;
	private float elbowDepth = 0.0f;
	private float pointerTiltAngle = 15.0f;

	private HbTool.HbArmJoint armJoint = HbTool.HbArmJoint.Controller; //姿态下发的joint，默认是Controller
	private boolean receiverRegistered = false;

	/**
	 * Construct a new HbController instance
	 * @param activityContext context used for system services and broadcast registration
	 */
	public HbController(Context activityContext) {

		context = activityContext;

		mOrientation = new Orientation();
		// All-zero quaternion until the first four-value sensor sample arrives.
		rotation = new float[]{0,0,0,0};
		position = new float[]{0,0,0};

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		Looper.getMainLooper();
		hbReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				Log.d("HbController", "onReceive : " + intent.getAction());
				if (intent.getAction().equals(HbTool.ACTION_BLEPICO_CONNECTED)
						|| intent.getAction().equals(HbTool.ACTION_BLEPICO_DISCONNECTED)) {
					// The state is re-read from HbClientActivity rather than taken from the
					// action. -1 (service not bound) posts no message.
					connectionState = HbClientActivity.getHbConnectionState();
					if (connectionState == HbTool.STATE_CONNECTED){
						messageHandler.sendEmptyMessage(MSG_CONNECT);
					}
					else if (connectionState == HbTool.STATE_DISCONNECTED){
						messageHandler.sendEmptyMessage(MSG_DISCONNECT);
					}
				}
				else if (intent.getAction().equals(HbTool.ACTION_BLE_HBSERVICE_BINDED)) {
					connectionState = HbClientActivity.getHbConnectionState();
					messageHandler.sendEmptyMessage(MSG_BIND_SERVICE);
				}
			}
		};
		// Pushes the arm model once at construction, so the SDK has the system handedness before
		// Start.
		UpdateHandness();
	}

	/**
	 * Set the HbController listener
	 * @param l HbListener callback instance
	 */
	public void setHbListener(HbListener l) {
		Log.d("HbController", "setHbListener " + l);
		listener = l;
	}

	/**
	 * Start listening to phone and HbController communication status
	 */
	public void Start() {
		Log.d("HbController", "Start");
		registerReceiver();
	}

	/**
	 * Stop listening to phone and HbController communication status
	 */
	public void Stop() {
		Log.d("HbController", "Stop");
		unregisterReceiver();
	}

	/**
	 * Toggle the Controller handness parameter.
	 */
	public void ChangeHandness() {

		// Only toggles between 0 and 1. Any nonzero value becomes 0.
		handness =  (handness == 0) ? 1 : 0;
		QuasavexSDK.setArmModelParameter(handness, gazeType, elbowHeight, elbowDepth, pointerTiltAngle);
	}

	/**
	 * Also refreshes the cached state that update() checks before polling.
	 */
	public int getConnectState() {
		connectionState = HbClientActivity.getHbConnectionState();
		return connectionState;
	}

	/**
	 * Get Handness configurations from system to set the controller handness value
	 */
	public void UpdateHandness() {
		handness = VrActivity.getPvrHandness(context);
		QuasavexSDK.setArmModelParameter(handness, gazeType, elbowHeight, elbowDepth, pointerTiltAngle);
	}

	/**
	 * Set gazeType parameter and it would take effect on the arm model parameter.
	 * @param gazeType Gaze Type of the GoblinController
	 */
	public void SetGazeType(int gazeType) {
		this.gazeType = gazeType;
		QuasavexSDK.setArmModelParameter(handness, gazeType, elbowHeight, elbowDepth, pointerTiltAngle);
	}

	public int GetGazeType(){
		return  gazeType;
	}

	/**
	 * Set elbowHeight and it would take effect on the arm model parameter.
	 * @param elbowHeiht Goblin Controller elbowHeight parameter
	 */

	public void SetElbowHeight(float elbowHeiht) {
		elbowHeight = elbowHeiht;
		QuasavexSDK.setArmModelParameter(handness, gazeType, elbowHeight, elbowDepth, pointerTiltAngle);
	}

	/**
	 * Set ElbowDepth parameter and it would take effect on the arm model parameter.
	 * @param elbowDepth Goblin Controller elbowDepth parameter
	 */

	public void SetElbowDepth(float elbowDepth) {
		this.elbowDepth = elbowDepth;
		QuasavexSDK.setArmModelParameter(handness, gazeType, elbowHeight, elbowDepth, pointerTiltAngle);
	}

	/**
	 * Set pointers tiltAngle parameter and it would take effect on the arm model parameter.
	 * @param tiltAngle Goblin Controller tiltAngle parameter
	 */

	public void SetPointerTiltAngle(float tiltAngle){
		pointerTiltAngle = tiltAngle;
		QuasavexSDK.setArmModelParameter(handness, gazeType, elbowHeight, elbowDepth, pointerTiltAngle);
	}

	/**
	 * Get GoblinController arm parameter including ElbowHeight, ElbowDepth and PointerTiltAngle
	 * @return float[3]: ElbowHeight, ElbowDepth and PointerTiltAngle
	 */
	public float[] GetArmModelParm() {
		// New array on each call, so writing to it does not change the model.
		return new float[] {elbowHeight, elbowDepth, pointerTiltAngle};
	}

	/**
	 * Set GoblinController joint arm position to reference
	 * @param arm the goblin where joint arm needs to reference
	 */
	public void SetArmJoint(HbTool.HbArmJoint arm) {
		armJoint = arm;
	}

	
	/**
	 * Returns current controller orientation
	 * @return controller orientation
	 */
	public Orientation getOrientation() {
		return mOrientation;
	}

	/**
	 * Returns current controller position with respect to application sandbox
	 * @return controller position
	 */
	public float[] getPosition() {
		// Live array, rewritten in place by every update.
		return position;
	}

	
	/**
	 * Returns acceleration event axis values.
	 * @return Accel event axis values
	 */
	public float[] getAccel() {
		return acc;
	}

	
	/**
	 * Returns gyro event axis values.
	 * @return gyro event axis values
	 */
	public float[] getAngular() {
		return agl;
	}

	/**
	 * Get controller's battery level
	 * @return Battery level on controller
	 */
	public int getBattaryLevel() {
		return batteryLevel;
	}


	/**
	 * Get button state
	 * @param num button number
	 * @return button state is true if button is pressed or else false
	 */
	public boolean getButtonState(HbTool.ButtonNum num) {
		switch (num) {
			case home:
				return homeButtonState;
			case app:
				return appButtonState;
			case click:
				return clickButtonState;
			case volumeUp:
				return volumeUpButtonState;
			case volumeDown:
				return volumeDownButtonState;
			default:
				return false;
		}
	}

	/**
	 * Get trigger key event state
	 */
	public int getTrigerKeyEvent(){
		return trigerKeyEvent;
	}

	/**
	 * Get touch position of x and y
	 */
	public int[] getTouchPosition() {
		return new int[] {touchPositionX, touchPositionY };
	}

	/**
	 * If touchpad area is touched
	 * @return return true, if touchpad area is touched by the user else false
	 */
	public boolean isTouching() {
		return touching;
	}
	
	/**
	 * True on the update in which the touchpad becomes touched.
	 * @return allows checking touch down events
	 */
	public boolean getTouchDown() {
		// Both flags change only in update, so this stays true for every read until the next
		// update.
		if (!prevTouching && touching)
			return true;
		return false;
	}
	
	/**
	 * True on the update in which the touchpad stops being touched.
	 * @return allows checking touch up events
	 */
	public boolean getTouchUp() {
		if (prevTouching && !touching)
			return true;
		return false;
	}

	/**
	 * Get the time of the last update while connected
	 * @return time in millis at which the last update ran
	 */
	public long getLastUpdateTimeStamp() {
		return lastUpdateTime;
	}

	/**
	 * This event is triggered when the home button is pressed and held for 1 sec.
	 * @return true if event triggered or else false
	 */
	public boolean getRecentered() {
		// Set true on the handler thread and cleared by the next update. It can be seen only in
		// the window between the two.
		return recentered;
	}
	
	public void startUpdateThread() {
		Log.d("HbController", "startUpdateThread: mThread is " + updateThread);
		// Only one update thread at a time. Repeated calls are ignored.
		if (updateThread == null) {
			updateThread = new UpdateThread();
			updateThread.start();
		}
	}

	public void stopUpdateThread() {
		Log.d("HbController", "stopUpdateThread: mThread is " + updateThread);
		if (updateThread != null) {
			// The thread exits after its current iteration. A new start may overlap one last
			// update of the old thread.
			updateThread.running = false;
			updateThread = null;
		}
	}

	public void update() {

		// Nothing is polled unless the receiver or getConnectState last saw STATE_CONNECTED.
		if (connectionState == HbTool.STATE_CONNECTED) {
			
			lastUpdateTime = System.currentTimeMillis();

			int[] hbKeyData = HbClientActivity.getHBkeyData();
			if (hbKeyData == null) {
				// Eight zero keys stand for "nothing pressed, no touch" so the parsing below still
				// works.
				hbKeyData = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
			}
			keyData = hbKeyData;

			acc = HbClientActivity.getHbAcceleration();
			agl = HbClientActivity.getHbAngularVelocity();
			sensorData = HbClientActivity.getHbSensorData();
			// Only a sample of exactly four values is used, with its first element moved to the
			// end. Otherwise the previous rotation is kept.
			if (sensorData !=null && sensorData.length == 4){
				rotation = new float[]{sensorData[1], sensorData[2], sensorData[3], sensorData[0]};
			}
			// Order matters: controller data must be set before calcArmModelParameters, and that
			// must run before the pose getter.
			QuasavexSDK.setControllerData(rotation, acc, agl, keyData);
			QuasavexSDK.calcArmModelParameters();
			// None matches no case, so position keeps its previous contents.
			switch (armJoint){
				case Controller:
					QuasavexSDK.getPointerPose(rotation, position);
					break;
				case Wrist:
					QuasavexSDK.getWristPose(rotation, position);
					break;
				case Elbow:
					QuasavexSDK.getElbowPose(rotation, position);
					break;
				case Shoulder:
					QuasavexSDK.getShoulderPose(rotation, position);
					break;
			}

			//get position for app coordinate
			if (armJoint != HbTool.HbArmJoint.None) {
				position[2] = -position[2];
			}
			
			//update orientation from the rotation quaternion
			mOrientation.setQuaternion(rotation[0], rotation[1], rotation[2], rotation[3]);

			//process pressed buttons
			prevHomeButtonState = homeButtonState;
			
			// Key layout: 0-1 touch x/y, 2-6 home, app, click, volume up and volume down (1 means
			// pressed), 7 battery. prevHomeButtonState was saved above, before these values are
			// overwritten.
			if (hbKeyData != null && hbKeyData.length >= 8) {
				touchPositionX = hbKeyData[0];
				touchPositionY = hbKeyData[1];
				homeButtonState = (hbKeyData[2] == 1) ? true : false;
				appButtonState = (hbKeyData[3] == 1) ? true : false;
				clickButtonState = (hbKeyData[4] == 1) ? true : false;
				volumeUpButtonState = (hbKeyData[5] == 1) ? true : false;
				volumeDownButtonState = (hbKeyData[6] == 1) ? true : false;
				batteryLevel = hbKeyData[7];
			}

			trigerKeyEvent = HbClientActivity.getTriggerKeyEvent();

			// Cleared every update, so one recenter event lasts at most until the next update.
			recentered = false;

			if (homeButtonState) {
				if (!prevHomeButtonState) {
					homePressTime = lastUpdateTime;
				} else {
					// Pressed at t, the message is sent on the first update at or after t+1000,
					// and only once per hold.
					if (lastUpdateTime - homePressTime >= longPressMs && !homeLongPressFired) {
						homeLongPressFired = true;
						messageHandler.sendEmptyMessage(MSG_RECENTERED);
					}
				}
			} else {
				// Releasing home re-arms the long press.
				homeLongPressFired = false;
			}
			
			//process touchpad state
			prevTouching = touching;
			// (0,0) means no touch, so a touch reported exactly at the origin counts as untouched.
			if (touchPositionX == 0 && touchPositionY == 0) {
				touching = false;
			} else {
				touching = true;
			}
			
			adjustVolume();
			disconnectOnHomeVolumeDown();

			// The data callback is sent only when a sensor sample was returned.
			if (sensorData != null && hbKeyData != null) {
				messageHandler.sendEmptyMessage(MSG_DATA_UPDATE);
			}
		}
		else {
			Log.d("HbController", "controller not connected");
		}
	}

	private class UpdateThread extends Thread {

		public boolean running = true;

		@Override
		public void run() {

			// An interrupt is only logged. The loop stops only when running is false.
			while (running) {
				update();
				try {
					sleep(15);
				} catch (InterruptedException e) {
					Log.e("HbController", "update thread sleep exception");
				}
			}
		}
	}

	private void registerReceiver() {
		Log.d("HbController", "registerReceiver: registered is " + receiverRegistered);
		// Guards against double registration. Unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		if (receiverRegistered)
			return;

		final IntentFilter filter = new IntentFilter();
		filter.addAction(HbTool.ACTION_BLEPICO_CONNECTED);
		filter.addAction(HbTool.ACTION_BLEPICO_DISCONNECTED);
		filter.addAction(HbTool.ACTION_BLE_HBSERVICE_BINDED);
		context.registerReceiver(hbReceiver, filter);
		receiverRegistered = true;
	}

	private void unregisterReceiver() {
		Log.d("HbController", "UnRegisterReceiver: registered is " + receiverRegistered);
		if (!receiverRegistered)
			return;
		context.unregisterReceiver(hbReceiver);
		receiverRegistered = false;
	}

	private void resetState() {
		keyData = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
		// Sets an all-zero quaternion, not identity. rotation and position are left unchanged.
		mOrientation.setQuaternion(0.0f, 0.0f, 0.0f, 0.0f);
		touchPositionX = 0;
		touchPositionY = 0;
		homeButtonState = false;
		appButtonState = false;
		clickButtonState = false;
		volumeUpButtonState = false;
		volumeDownButtonState = false;
		batteryLevel = 0;
	}

	/**
	 * Each held key moves the music stream one step every 7 consecutive updates. Releasing the key
	 * resets its count.
	 */
	private void adjustVolume() {
		if (volumeUpButtonState) {
			volumeUpCount ++;
		} else {
			volumeUpCount = 0;
		}

		if (volumeDownButtonState) {
			volumeDownCount ++;
		} else {
			volumeDownCount = 0;
		}

		if (volumeUpCount >= volumeStepThreshold) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
			volumeUpCount = 0;
		}

		if (volumeDownCount >= volumeStepThreshold) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
			volumeDownCount = 0;
		}
	}

	private void disconnectOnHomeVolumeDown() {
		// Checked on every update, so the disconnect call repeats while both keys stay held.
		if (homeButtonState && volumeDownButtonState) {
			HbClientActivity.disconnectHbController();
		}
	}

	/**
	 * Created during construction with that thread's looper. recentered is written here, not on
	 * the update thread.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (listener == null) {
				Log.d("HbController", "mHbListener is null");
				return;
			}

			switch (msg.what) {
				case MSG_DATA_UPDATE:
					listener.onDataUpdate();
					break;
				case MSG_CONNECT:
					listener.onConnect();
					break;
				case MSG_DISCONNECT:
					// State is cleared before onDisconnect, so the listener already sees released
					// buttons.
					resetState();
					listener.onDisconnect();
					break;
				case MSG_RECENTERED:
					recentered = true;
					break;
				case MSG_BIND_SERVICE:
					listener.onBindService();
					break;
				default:
					break;
			}
		}
	};
}
