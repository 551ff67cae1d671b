/*
 * Gives callers a static interface to a Hummingbird controller service over a bound AIDL
 * interface. Binding starts in bindHbService or startPico2Service, and the shared
 * ServiceConnection `sc` stores the proxy and the bound flag in static fields. Most wrappers call
 * the proxy only when both are set, and otherwise return a fixed default. getHBKeyEventUnityExt
 * merges key, trigger and touch readings into one flat array of per-key edge and timing flags plus
 * swipe and click codes, keeping state from poll to poll. Other helpers check installed or running
 * services, start the controller activity, open the launcher and step the music volume.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.hummingbirdsvc.Utils;
import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;
import com.quasavex.picovrlib.hummingbird.HummingBirdControllerService;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Apart from onCreate, the lifecycle overrides only call super; all service access is static, so
 * any caller can use it once a binding has completed.
 */
public class HbClientActivity extends Activity {

	public static final String TAG = "HbClientActivity";
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; stays null until the first
	 * connection arrives.
	 */
	public static HummingBirdAIDLService msHbService = null;
	public static Context msAppContext = null;
	/**
	 * Set by startPico2Service and bindHbService; used to send the bind broadcasts and to start
	 * the auto-connect service, and those steps are skipped while it is null.
	 */
	public static Context mContext = null;
	/**
	 * True only from onServiceConnected until onServiceDisconnected or unbindHbService; every
	 * guarded remote call checks it together with the null check on msHbService.
	 */
	private static boolean msIsBinded = false;
	/**
	 * Broadcast from sc with a "bindState" extra of "1" on connect or "0" on disconnect.
	 */
	public static final String ACION_BLE_HBSERVICE_BINDED = "com.quasavex.wing.ble.broadcast.hbservice.binded";
	public static final String ACION_BLE_HBSERVICE_UNBINDED = "com.quasavex.wing.ble.broadcast.hbservice.unbinded";

    /**
     * intent action of the Hummingbird AIDL service
     */
    public static final String ACTION_HB_SERVICE = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";
	public static final String ACTION_AUTO_CONNECT_SERVICE = "com.quasavex.hummingbirdsvc.AutoConnectService";
	public static final String HB_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.hummingbird.HummingBirdControllerService";
	public static final String AUTO_CONNECT_SERVICE_CLASS_NAME = "com.quasavex.hummingbirdsvc.AutoConnectService";
	public static final String HB_SERVICE_PACKAGE_NAME = "com.quasavex.hummingbirdsvc";

	/**
	 * Holds a single callback; each registerBindCallback replaces the previous one, and sc
	 * notifies it on connect and disconnect.
	 */
	private static BindCallback bindback = null;
	public static final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";

	//HBService status
	public static final int HB_NOTRUN_NOTPHONE     = 0;
	/**
	 * The values 0 and 2 equal the strings isHbServiceExisted sends to the Unity
	 * callbackControllerServiceState method.
	 */
	public static final int HB_NOTRUN_TRY_START_ON_PHONE = 1;
	public static final int HB_NOT_INSTALLED_ON_PHONE = 2;
	/**
	 * Stays -1 until setPlatformType is called; the value 0 enables starting the controller
	 * service in isHbServiceExisted and auto-connect in onServiceConnected.
	 */
	public static int platformTypeMode = -1;

	@Override
	protected void onStart() {
		super.onStart();
	};
	@Override
	protected void onStop() {
		super.onStop();
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	};
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the application context rather than the activity, so the stored reference does not
		// depend on this activity instance.
		msAppContext = getApplicationContext();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public static void setBootReconnect(){
		// When not bound, the call is skipped. A RemoteException is printed and swallowed, so the
		// caller cannot tell a failed call from a skipped one.
		if(msHbService != null && msIsBinded) {
			try {
				msHbService.setBootReconnect();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public static void setcalibrationIsEnable(boolean isEnable){
		if(msHbService != null && msIsBinded) {
			try {
				msHbService.setcalibrationIsEnable(isEnable);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public static String  getHBServiceVersion(){
		// Stays null when unbound or when the remote call throws.
		String version = null;
		if(msHbService != null && msIsBinded) {
			try {
				version = msHbService.getHBServiceVersion();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return version;
	}

	public static int  getHBServiceVersionCode(){
		int versionCode = 0;
		if(msHbService != null && msIsBinded) {
			try {
				versionCode = msHbService.getHBServiceVersionCode();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return versionCode;
	}
    
	/**
	 * Returns the sensor floats as a JSON array string with one element per value; returns null
	 * when unbound, when the service returns null, or when JSONArray rejects a NaN or infinite
	 * value with JSONException.
	 */
	public static String getHBSensorState(){
		float[] sensorstate;
		String jsonsensor = null;
		if(msHbService != null && msIsBinded) {
			try {
				sensorstate = msHbService.getHBSensorState();
				if (sensorstate == null)
					return null;
				JSONArray jsonArray = new JSONArray();
				for(float num: sensorstate) {
					jsonArray.put(num);
				}
				jsonsensor = jsonArray.toString();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonsensor;
	}
	public static float[] getHbSensorData(){
		float[] sensorData = null;
		if ((msHbService != null) && msIsBinded){
			try {
				sensorData = msHbService.getHBSensorState();
			} catch (RemoteException e) {
				Log.e(TAG, "getSensorData Exception");
				e.printStackTrace();
			}
		}
		// Falls back to {1, 0, 0, 0} when unbound, when the call fails, or when the service
		// returns null, so callers always get four values.
		if (sensorData == null)
			sensorData = new float[] {1.0f, 0.0f, 0.0f, 0.0f};
		return sensorData;
	}

	public static int[] getHBkeyData(){
		int[] keyState = null;
		if ((msHbService != null) && msIsBinded){
			try {
				keyState = msHbService.getHBKeyEvent();
			} catch (RemoteException e) {
				Log.e(TAG, "getHBkeyState Exception");
				e.printStackTrace();
			}
		}
		// An eight-zero array stands in for any missing key data, which matches the eight-element
		// default used in getHBKeyEventUnityExt.
		if (keyState == null)
			keyState = new int[] {0,0,0,0,0,0,0,0};
		return keyState;
	}


	/**
	 * Has nine slots, one more than the eight-element key array, because getHBKeyEventUnityExt
	 * adds the trigger; keyDownTime uses 0 to mean no pending press for that slot.
	 */
	static int[] lastKeyState={0,0,0,0,0,0,0,0,0};
	/**
	 * Per-key columns in getHBKeyEventUnityExt: 0 raw value, 1 press edge, 2 release edge, 3 held
	 * for 500 ms, 4 released within 500 ms.
	 */
	static final int keyStates=5;
	static long[] keyDownTime = new long[lastKeyState.length];

	/**
	 * Keeps touch-down and touch-up positions and timing from one poll to the next, so swipe
	 * detection works only if polls arrive in sequence.
	 */
	private static Utils.SwipeDataHelper swipeDataHelper = new Utils.SwipeDataHelper(0);

	/**
	 * Works as a state machine over successive polls. A non-zero position starts or continues a
	 * touch, recording the down position once and the latest position every time. A zero position
	 * ends the touch and may classify it. Returns 0 for no swipe, otherwise 1 to 4.
	 */
	private static int getHBSwipeEvent(int hbTouchX, int hbTouchY){
		int ret=0;
		final Utils.Position touchPosition = new Utils.Position(hbTouchX,
				hbTouchY, 0);
		swipeDataHelper.touchPosition = touchPosition;
		if (!swipeDataHelper.touchPosition.isZeroValue()) {

			// touchClock makes only the first non-zero sample of a touch set startTime and the
			// down position.
			if (!swipeDataHelper.touchClock) {
				swipeDataHelper.startTime = System.currentTimeMillis();
				swipeDataHelper.touchDownPosition = swipeDataHelper.touchPosition;
				swipeDataHelper.touchClock = true;

			}

			swipeDataHelper.touchUpPosition = swipeDataHelper.touchPosition;

		} else {

			// A zero sample is the release; the swipe is judged from the stored down and up
			// positions, not from this zero sample.
			swipeDataHelper.endTime = System.currentTimeMillis();
			final long deltaTime = swipeDataHelper.endTime
					- swipeDataHelper.startTime;
			// only can be select 1 swipe event by one touch event
			if (deltaTime <= 270) {

				swipeDataHelper.swipeData = swipeDataHelper.touchUpPosition
						.sub(swipeDataHelper.touchDownPosition);

				// Direction flags are set only when either delta exceeds 10. For example, dx=5 with
				// dy=5 leaves the flags as they stand after reset.
				if ((Math.abs(swipeDataHelper.swipeData.x) > 10)
						|| (Math.abs(swipeDataHelper.swipeData.y) > 10)) {
					// The direction is chosen by slope. For dx=20, dy=40 the ratio is 2, so
					// isHorizontal is set and dy>0 later gives 4. For dx=30, dy=10 the ratio is
					// 0.33, so isVertical is set and dx>0 gives 1. With dx=0 and |dy|>10 the float
					// division gives infinity, which counts as the first case.
					if (Math.abs((float) swipeDataHelper.swipeData.y
							/ (float) swipeDataHelper.swipeData.x) >= 1.732) {
						swipeDataHelper.isVertical = false;
						swipeDataHelper.isHorizontal = true;
					} else {
						swipeDataHelper.isVertical = true;
						swipeDataHelper.isHorizontal = false;
					}

				}

				// isVertical pairs with the sign of x (1 or 2) and isHorizontal with the sign of y
				// (4 or 3). The branches follow the flags as the code sets them.
				if ((swipeDataHelper.swipeData.x > 0)
						&& swipeDataHelper.isVertical) {
					// SwipeEvent.EVENT_SWIPE_RIGHT
					ret=1;
				} else if ((swipeDataHelper.swipeData.x < 0)
						&& swipeDataHelper.isVertical) {
					// SwipeEvent.EVENT_SWIPE_LEFT
					ret=2;
				} else if ((swipeDataHelper.swipeData.y > 0)
						&& swipeDataHelper.isHorizontal) {
					// SwipeEvent.EVENT_SWIPE_DOWN
					ret=4;
				} else if ((swipeDataHelper.swipeData.y < 0)
						&& swipeDataHelper.isHorizontal) {
					// SwipeEvent.EVENT_SWIPE_UP
					ret=3;
				}
			}
			// The helper is reset after every release, whether or not a swipe was found, so one
			// touch yields at most one swipe.
			swipeDataHelper.reset();
		}
		return ret;
	}

	/**
	 * Returns 47 ints: nine keys times five columns, then the swipe code at index 45 and the click
	 * code at index 46. Call it once per frame, because edge and timing flags depend on the
	 * previous call.
	 */
	public static int[] getHBKeyEventUnityExt(){
		// This zero default stays in place when unbound or when the remote call throws, so the
		// later steps always have data.
		int[] sensorstate0 = {0,0,0,0,0,0,0,0};
		if(msHbService != null && msIsBinded) {
			try {
				sensorstate0 = msHbService.getHBKeyEvent();
				if (sensorstate0 == null)
					sensorstate0 = new int[] {0,0,0,0,0,0,0,0};
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		int[] sensorstate=new int[lastKeyState.length];
		// The service array must have between five and nine entries: indices 0, 1 and 4 are read
		// below, and the copy fills the nine-slot array.
		for(int j=0;j<sensorstate0.length;j++){
			sensorstate[j]=sensorstate0[j];
		}
		// The service's last element moves to slot 8, and slot 7 is then overwritten with the
		// trigger state. This order matters because the two writes would clash if swapped for an
		// eight-element input.
		sensorstate[lastKeyState.length-1]=sensorstate0[sensorstate0.length-1];
		sensorstate[lastKeyState.length-2]=getTriggerKeyEvent();

		int[][] keyState =new int[sensorstate.length][keyStates];
		for(int i = 0; i < sensorstate.length; i++){
			keyState[i][0]=sensorstate[i];
			// Slots 0, 1 and 8 keep only the raw value. Slots 0 and 1 also serve as touch
			// coordinates for swipe and click detection below.
			if(i != 0 && i != 1 && i!=8) {
				keyState[i][1] = (lastKeyState[i] == 0 && sensorstate[i] == 1) ? 1 : 0;
				keyState[i][2] = (lastKeyState[i] == 1 && sensorstate[i] == 0) ? 1 : 0;

				// A press edge starts the timer for this key.
				if (keyState[i][1] == 1) {
					keyDownTime[i] = System.currentTimeMillis();
				}
				long currentTime = System.currentTimeMillis();
				if (keyState[i][2] == 1){
					// A release within 500 ms of the press sets column 4 and clears the timer. For
					// example, press at t=1000 and release seen at t=1300 gives a short click. If
					// the long press already fired, the timer is 0 and only the release edge stays
					// set.
					if (keyDownTime[i] != 0 && (currentTime - keyDownTime[i])<500) {
						keyDownTime[i] = 0;
						keyState[i][4] = 1;
					}else if(keyDownTime[i]==0)
					{
						keyState[i][2] = 1;
						keyDownTime[i] = 0;
					}
				}

				// While a key is held, the first poll at or after 500 ms sets column 3 once and
				// clears the timer. For example, press at 1000 and a poll at 1520 fire it once,
				// and the later release does not also count as a short click.
				if (keyDownTime[i] != 0 && (currentTime - keyDownTime[i])>=500) {
					keyState[i][3] = 1;
					keyDownTime[i] = 0;
				}
			}
		}

		// The current state must be saved only after every key's edges are computed, because the
		// edges compare against the previous poll.
		System.arraycopy(sensorstate, 0, lastKeyState, 0, sensorstate.length);
		// Swipe and click use the raw service slots 0, 1 (coordinates) and 4 (click state), not
		// the rearranged array.
		int touchEvent=getHBSwipeEvent(sensorstate0[0],sensorstate0[1]);
		int clickEvent=getHBClickEvent(sensorstate0[4],sensorstate0[0],sensorstate0[1]);
		int[] buffer = new int[lastKeyState.length*keyStates+1+1];

		for(int i=0;i<lastKeyState.length;i++){
			for(int j=0;j<keyStates;j++){
				buffer[i*keyStates+j]=keyState[i][j];
			}
		}
		buffer[buffer.length-2] = touchEvent;
		buffer[buffer.length-1] = clickEvent;
		return buffer;
	}

	/**
	 * Returns 0 when state is 0. Otherwise it maps the touch point to one of four edge regions,
	 * checked in the order right, left, up, down. For example, x=200, y=120 gives 1, and x=82,
	 * y=100 falls in the left range and gives 2. Corners such as x=10, y=10 match no region and
	 * return 0.
	 */
	private static int getHBClickEvent(int state,int hbTouchX, int hbTouchY) {

		if (state == 0) {
			return 0;
		} else {

			if ((hbTouchX >= 172 && hbTouchX <= 255)
					&& (hbTouchY >= 82 && hbTouchY <= 172)) {
				// EVENT_CLICK_RIGHT
				return 1;
			} else if ((hbTouchX >= 0 && hbTouchX <= 82)
					&& (hbTouchY >= 82 && hbTouchY <= 172)) {
				// EVENT_CLICK_LEFT
				return 2;
			} else if ((hbTouchX >= 82 && hbTouchX <= 172)
					&& (hbTouchY >= 0 && hbTouchY <= 82)) {
				// EVENT_CLICK_UP
				return 3;
			} else if ((hbTouchX >= 82 && hbTouchX <= 172)
					&& (hbTouchY >= 172 && hbTouchY <= 255)) {
				// EVENT_CLICK_DOWN
				return 4;
			}
		}
		return 0;

	}

	/**
	 * Returns the raw key array as a JSON string; null when unbound or when the remote call
	 * throws.
	 */
	public static String getHBKeyEvent() {
		int[] sensorstate;
		String jsonsensor = null;

		if(msHbService != null && msIsBinded) {
			try {
				sensorstate = msHbService.getHBKeyEvent();
				JSONArray jsonArray = new JSONArray();
				for(int num: sensorstate) {
					jsonArray.put(num);
				}
				jsonsensor = jsonArray.toString();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}

		return jsonsensor;
	}

	public static int getTriggerKeyEvent() {
		int state = 0;
		if(msHbService != null && msIsBinded) {
			try {
				state = msHbService.getTriggerKeyEvent();
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
		}
		return state;
	}

	public static int getTemperature(){
		int temperature=0;
		if ((msHbService != null) && msIsBinded){
			try {
				temperature= msHbService.getTemperature();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return temperature;
	}

	public static boolean isEnbleTrigger(){
		boolean isEnbleTrigger=false;
		if ((msHbService != null) && msIsBinded){
			try {
				isEnbleTrigger= msHbService.isEnbleTrigger();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return isEnbleTrigger;
	}

	public static void setIsEnbleHomeKey(boolean isEnble){
		if ((msHbService != null) && msIsBinded){
			try {
				msHbService.setIsEnbleHomeKey(isEnble);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The service value 2 is reported as 3 and other values pass through unchanged; 0 is returned
	 * when unbound.
	 */
	public static int getDeviceType()
	{
		int nt = 0;
		if ((msHbService != null) && msIsBinded){
			try {
				nt = msHbService.getDeviceType();
				if(nt == 2){
					nt = 3;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return nt;
	}

	/**
	 * This method just invokes an interface of
	 * AutoConnectService to auto-connect the Hummingbird controller
	 * @param scanTimeMs Scan time in milliseconds passed to AutoConnectService
	 * @param unityObjectName Name of the Unity object passed to AutoConnectService
	 */
	public static void autoConnectHbController(int scanTimeMs, String unityObjectName)
	{
		Log.d(TAG, "Auto connect Hb controller begin");
		// Needs mContext to have been set by a bind method, but not an active AIDL binding. The
		// intent is sent only if AutoConnectService is listed as running by isServiceExisted.
		if(null != mContext){
			Log.d(TAG, "mContext is not null.");
			Intent autoConnectIntent = new Intent(ACTION_AUTO_CONNECT_SERVICE);
			autoConnectIntent.setPackage(HB_SERVICE_PACKAGE_NAME);
			autoConnectIntent.putExtra("AutoConnect", true);
			autoConnectIntent.putExtra("ScanTimeMs", scanTimeMs);
			autoConnectIntent.putExtra("UnityObjName", unityObjectName);
			if(isAutoConnectServiceExisted(mContext)){
				Log.d(TAG, "AutoConnectService exists, invoke onStartCommand");
				mContext.startService(autoConnectIntent);
			}
		}
	}

	public static void scanHbDevice(boolean needcallback){
		if ((msHbService != null) && msIsBinded){
			try {
				Log.i(TAG, "Scanning Hummingbird devices.");
				msHbService.scanBleDevice(needcallback);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			// Both branches return normally, so a scan requested while unbound is only logged.
			Log.i(TAG, "Can not scan cause HbService not binded.");
		}
	}

	public static void connectHbController(String deviceMac)
	{
		if ((msHbService != null) && msIsBinded){
			try {
				Log.i(TAG, "Connecting Hummingbird Controller.");
				msHbService.connectHummingBird(deviceMac);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.i(TAG, "Can not connect cause HbService not binded.");
		}
	}

	public static void disconnectHbController()
	{
		if ((msHbService != null) && msIsBinded){
			try {
				Log.i(TAG, "Disconnecting Hummingbird Controller.");
				msHbService.disconnectHummingBird();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.i(TAG, "Can not disconnect cause HbService not binded.");
		}
	}

	public static void registerBindCallback(BindCallback bindcallback) {
		bindback = bindcallback;
		Log.i(TAG, "register bind callback");
	}

	/**
	 * Binds to HummingBirdControllerService through the same connection object as bindHbService,
	 * so either path fills the same static proxy and flag.
	 */
	public static void startPico2Service(Context context) {
		mContext = context;
		
		final Intent intentB = new Intent(context, HummingBirdControllerService.class);
		context.bindService(intentB, sc, Context.BIND_AUTO_CREATE);
	}

	public static void bindHbService(Context context) {
		mContext = context;
		Intent serviceIntent = new Intent(ACTION_HB_SERVICE);
		serviceIntent.setPackage(HB_SERVICE_PACKAGE_NAME);
		// Binding completes asynchronously. Guarded calls made before onServiceConnected fires
		// return their defaults.
		context.bindService(serviceIntent, sc, Context.BIND_AUTO_CREATE);
		Log.d(TAG, "Bind HummingBirdAIDLService.");
	}

	public static void unbindHbService(Context context) {
		if(msIsBinded){
			// Android does not call onServiceDisconnected for an explicit unbind, so no unbind
			// broadcast or callback is sent here, and msHbService keeps its old value while the
			// flag blocks its use.
			context.unbindService(sc);
			msIsBinded = false;
			Log.d(TAG, "Unbind HummingBirdAIDLService.");
		}else{
			Log.d(TAG, "HummingBirdAIDLService already unbinded.");
		}
	}
	
	public static void resetHbSensorState(){
		if ((msHbService != null) && msIsBinded){
			try {
				msHbService.resetHBSensor();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "Can not reset cause HbService not binded.");
		}
	}
	
	/**
	 * Zero vectors are substituted only when unbound or on RemoteException; a null returned by the
	 * service is passed through as is.
	 */
	public static float[] getHbAngularVelocity(){
		if ((msHbService != null) && msIsBinded) {
			try {
				return msHbService.getAngularVelocity();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "Can not get gyro cause HbService not binded.");
		}
		return new float[]{0.0f, 0.0f, 0.0f};
	}
	
	public static float[] getHbAcceleration(){
		if ((msHbService != null) && msIsBinded) {
			try {
				return msHbService.getAcceleration();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "Can not get acc cause HbService not binded.");
		}
		return new float[]{0.0f, 0.0f, 0.0f};
	}
	
	public static int getHbConnectionState(){
		if ((msHbService != null) && msIsBinded) {
			try {
				return msHbService.getConnectionState();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "Can not get connectstate cause HbService not binded.");
		}
		// -1 marks a failed or unbound query, separate from real service states such as the 0 that
		// onServiceConnected checks.
		return -1;
	}
	
	public static String getConnectedDeviceMac() {
		if ((msHbService != null) && msIsBinded) {
			try {
				return msHbService.getConnectDeviceMac();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "Can not get devicemac cause HbService not binded.");
		}
		return "N/A";
	}
	
	 public static void startLauncher(Context context) {
		 Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>Launcher will be launched.");

		 // The home intent is copied with the FROM_HOME_KEY extra added; a null context just skips
		 // starting the activity.
		 Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
		 homeIntent.addCategory(Intent.CATEGORY_HOME);
		 homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				 | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		 Intent intent = new Intent(homeIntent);
		 intent.putExtra(EXTRA_FROM_HOME_KEY, true);

		 if (null != context) {
			 context.startActivity(intent);
		 }
	 }
	 
	 /**
	  * Cached from the first context passed to either volume method, and shared by both.
	  */
	 private static AudioManager msAudioManager = null;
	 /**
	  * Raises the music stream by one step and plays the feedback sound.
	  */
	 public static void turnUpVolume(Context context){
		if(msAudioManager == null){
			Log.d(TAG, " AudioManager is null and init it");
			msAudioManager = (AudioManager) context.getSystemService(
					Context.AUDIO_SERVICE);
		}
		if(null != msAudioManager){
			Log.d(TAG, " Volume Up ");
			msAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
		}else{
			Log.d(TAG, "  AudioManager is NULL.");
		}
	 }
	 
	 public static void turnDownVolume(Context context){
			if(msAudioManager == null){
				Log.d(TAG, " AudioManager is null and init it");
				msAudioManager = (AudioManager) context.getSystemService(
						Context.AUDIO_SERVICE);
			}
			if(null != msAudioManager){
				Log.d(TAG, " Volume Down ");
				msAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
			}else{
				Log.d(TAG, "  AudioManager is NULL.");
			}
	 }

	public static void setBinPath(String Apath, boolean isAsset){
		if ((msHbService != null) && msIsBinded) {
			try {
				msHbService.setBinPath(Apath, isAsset);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, " setBinPath HbService not binded.");
		}
	}
	public static boolean startUpgrade(){
		if ((msHbService != null) && msIsBinded) {
			try {
				return msHbService.startUpgrade();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, " startUpgrade HbService not binded.");
		}

		// false covers both the unbound case and a RemoteException.
		return false;
	}
	
	public static String getBLEImageType(){
		String imgtype = null;
		if ((msHbService != null) && msIsBinded) {
			try {
				imgtype = msHbService.getBLEImageType();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, " getBLEImageType HbService not binded.");
		}
		return imgtype;
	}
	public static long getBLEVersion(){
		if ((msHbService != null) && msIsBinded) {
			try {
				long version=msHbService.getBLEVersion();
				return version;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "getBLEVersion  HbService not binded.");
		}

		return 0;
	}

	public static String getHummingBird2SN(){
		if ((msHbService != null) && msIsBinded) {
			try {
				String hummingBird2SN =msHbService.getHummingBird2SN();
				return hummingBird2SN;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "getHummingBird2SN  HbService not binded.");
		}

		return null;
	}
	
	public static String getControllerVersion(){
		if ((msHbService != null) && msIsBinded) {
			try {
				String version=msHbService.getControllerVersion();
				return version;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "getBLEVersion  HbService not binded.");
		}

		// These defaults ("0.0,0.0", "no", 0) are returned when unbound or when the remote call
		// fails.
		return "0.0,0.0";
	}
	
	public static String getFileImageType(){

		if ((msHbService != null) && msIsBinded) {
			try {
				return msHbService.getFileImageType();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, " getFileImageType HbService not binded.");
		}
		return "no";
	}
	public static long getFileVersion(){
		if ((msHbService != null) && msIsBinded) {
			try {
				return  msHbService.getFileVersion();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			Log.d(TAG, "getFileVersion  HbService not binded.");
		}

		return 0;
	}

	public static void setPlatformType(int platformType){
		Log.d(TAG, "platformTypeMode = "+platformType);
		platformTypeMode = platformType;
	}
	/**
	 * This method starts HB controller service by launching its translucent activity
	 * @param context Input a context, which should not be null
	 * @return true if the activity was started, otherwise false
	 */
	public static boolean startControllerService(Context context) {
		try {
			// isControllerServiceInstalled is called twice, once for the log and once for the
			// check.
			Log.d(TAG, "start service when it is installed. isControllerServiceInstalled = "+ isControllerServiceInstalled(context));
			if (!isControllerServiceInstalled(context)){
				return false;
			}
			Intent intent = new Intent();
			intent.setClassName("com.quasavex.hummingbirdsvc", "com.quasavex.hummingbirdsvc.TranslucentActivity");
			// FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context,
			// start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}catch(Exception ex) {
			Log.e(TAG, "Exception = "+ex.getMessage());
			return false;
		}
	}

	/**
	 * This method just checks whether HB controller service exists
	 * @param context Input a context, which should not be null
	 * @return If HB controller service exists, it will return true, otherwise it will return false.
	 */
	public static boolean isHbServiceExisted(Context context){
		String hbServiceClassName = HB_SERVICE_CLASS_NAME;
		String hbServicePackageName = HB_SERVICE_PACKAGE_NAME;
		boolean isServiceExist = isServiceExisted(context, hbServiceClassName, hbServicePackageName);
		// Side effects happen only when the service is not running. Mode 0 tries to start the
		// controller service and sends "2" to Unity if that fails. Other modes send "0". Each
		// message is sent only when a non-empty Unity object name is set.
		if(!isServiceExist){
			if(platformTypeMode == 0){
				boolean isSuccess = startControllerService(context);
				if (!isSuccess){
					if(HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")){
						UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, "callbackControllerServiceState", "2");
					}
				}
			} else {
				if(HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")){
					UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, "callbackControllerServiceState", "0");
				}
			}
		}
		return isServiceExist;
	}

	public static boolean isControllerServiceInstalled(Context context)
	{
		boolean isInstalled = false;
		PackageManager pm = context.getPackageManager();
		// getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
		// next line means it is installed.
		try {
			pm.getPackageInfo("com.quasavex.hummingbirdsvc", PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}
    
    /**
	 * This method just checks whether connect service exists
	 * @param context Input a context, which should not be null
	 * @return If AutoConnectService exists, it will return true, otherwise it will return false.
	 */
	public static boolean isAutoConnectServiceExisted(Context context){
		Log.d(TAG, "isAutoConnectServiceExisted");
		String autoConnectServiceClassName = AUTO_CONNECT_SERVICE_CLASS_NAME;
		String autoConnectServicePackageName = HB_SERVICE_PACKAGE_NAME;
		return isServiceExisted(context, autoConnectServiceClassName, autoConnectServicePackageName);
	}

	/**
	 * This method just checks whether a specific service exists
	 * @param context Input a context, which should not be null
	 * @param className Input the service class name which should not be null
	 * @param packageName Input the service package name which should not be null
	 * @return true if a running service matches both names, otherwise false
	 */
	public static boolean isServiceExisted(Context context, String className, String packageName){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE asks for every running service the system will report.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

		if (!(serviceList.size()>0)) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++)
		{
			ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
			ComponentName serviceName = serviceInfo.service;

			// Both the class name and the package name must match exactly, so the same class name
			// in another package does not count.
			if(serviceName.getClassName().equals(className)
			  && serviceName.getPackageName().equals(packageName))
			{
				Log.d(TAG, "HB Service Class Name=" + serviceName.getClassName());
				Log.d(TAG, "HB Service Package Name=" + serviceName.getPackageName());
				return true;
			}
		}
		return false;
	}

    /**
     * Shared by both bind methods, so every connect or disconnect, whichever path bound it,
     * updates the same static state.
     */
    private static ServiceConnection sc = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "ServiceConnection Disconnected ");
            // Clearing the proxy and the flag first makes concurrent wrapper calls return defaults
            // instead of using a dead binder.
            msHbService = null;
            msIsBinded = false;

            Intent intent = new Intent(ACION_BLE_HBSERVICE_UNBINDED);
            intent.putExtra("bindState", "0");
            if (mContext != null){
                mContext.sendBroadcast(intent);
            }
            if(bindback != null){
                bindback.unbindSuccess();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "ServiceConnection Connected ");
            // asInterface wraps the binder in the generated proxy; the flag is set after it, so
            // the guard sees a usable proxy.
            msHbService = HummingBirdAIDLService.Stub.asInterface(service);
            msIsBinded = true;

            Intent intent = new Intent(ACION_BLE_HBSERVICE_BINDED);
            intent.putExtra("bindState", "1");
            if (mContext != null){
                mContext.sendBroadcast(intent);
            }
            if(bindback != null){
                bindback.bindSuccess();
            }
            
            // Runs after the broadcast and the callback, and only when a non-empty Unity object
            // name is set; a connection state of 0 leads to a 5000 ms auto-connect scan.
            if( null != HbClientReceiver.unityObjectName && !HbClientReceiver.unityObjectName.equals("")) {
				try {
					// platform type 0 starts the auto-connect service here when no controller is connected
					if (platformTypeMode == 0) {
						if (msHbService.getConnectionState() == 0) {
							autoConnectHbController(5000, HbClientReceiver.unityObjectName);
						}
					}
				} catch (RemoteException e) {
					Log.e(TAG, "RemoteException:" + e.getMessage());
				}
			}
        }
    };
}
