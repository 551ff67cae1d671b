/*
 * Forwards controller queries and commands from Java and the Unity game to a remote controller
 * service, returning fixed defaults whenever that service is not bound or a remote call fails.
 * bindHbService stores the context and binds through one shared ServiceConnection, and every
 * forwarding call checks the static msHbService and serviceBound pair first. Some type and trigger
 * queries fall back to ControllerClient when this service is unbound. getHBKeyEventUnityExt keeps
 * per-key and touch state in static fields, so each result depends on the previous call. The rest
 * covers package checks, starting the service or launcher, volume, and the Activity lifecycle,
 * which only records the application context.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.hummingbirdsvc.Utils;
import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

public class HbClientActivity extends Activity {

    public static final String ACION_BLE_HBSERVICE_BINDED = "com.quasavex.wing.ble.broadcast.hbservice.binded";

    public static final String ACION_BLE_HBSERVICE_UNBINDED = "com.quasavex.wing.ble.broadcast.hbservice.unbinded";

    public static final String TAG = "HbClientActivity";

    /**
     * Intent action used by bindHbService; combined with HB_SERVICE_PACKAGE_NAME so the bind
     * targets one package.
     */
    public static final String ACTION_HB_SERVICE = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";
    /**
     * Intent action that autoConnectHbController sends to startService.
     */
    public static final String ACTION_AUTO_CONNECT_SERVICE = "com.quasavex.hummingbirdsvc.AutoConnectService";

    public static final String HB_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.hummingbird.HummingBirdControllerService";
    public static final String AUTO_CONNECT_SERVICE_CLASS_NAME = "com.quasavex.hummingbirdsvc.AutoConnectService";

    /**
     * Package targeted by both the bind and auto-connect intents and checked by the installation
     * tests below.
     */
    public static final String HB_SERVICE_PACKAGE_NAME = "com.quasavex.hummingbirdsvc";

    public static final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";

    /**
     * Stays -1 until setPlatformType runs; isHbServiceExisted only tries to start the service when
     * this equals HB_NOTRUN_NOTPHONE (0).
     */
    public static int platformTypeMode = -1;

    /**
     * Remote proxy; each forwarding method calls it only when it is non-null and serviceBound is
     * true.
     */
    public static HummingBirdAIDLService msHbService;
    /**
     * Stored by bindHbService on its first bind; autoConnectHbController, startLauncher and
     * removeLastMAC use it, so a bind must come first.
     */
    public static Context mContext;
    /**
     * Gate for every remote call and for bindHbService; unbindHbService clears it.
     */
    static boolean serviceBound = false;

    /**
     * Created lazily by the first volume call and then shared by both volume methods.
     */
    private static AudioManager audioManager;

    /**
     * Application context recorded in onCreate.
     */
    public static Context msAppContext;

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int HB_NOTRUN_NOTPHONE = 0;//非手机环境不处理
    public static final int HB_NOTRUN_TRY_START_ON_PHONE = 1;//手机环境，但是服务安装了未启动，尝试拉起
    public static final int HB_NOT_INSTALLED_ON_PHONE = 2;//手机环境，但是apk没有安装

    /**
     * Single shared instance: unbindService must receive the same connection object that
     * bindService got.
     */
    private static ServiceConnection serviceConnection = new HbServiceConnection();

    /**
     * Previous value of each of the nine composed key slots, used to find down and up edges on the
     * next call of getHBKeyEventUnityExt.
     */
    private static int[] lastKeyState = {0, 0, 0, 0, 0, 0, 0, 0, 0,};

    /**
     * Time of the last unconsumed key-down per slot; 0 means no pending press, and click or hold
     * handling sets it back to 0.
     */
    private static long[] keyPressTime = new long[lastKeyState.length];
    /**
     * Keeps touch start time and positions across polls so a swipe can be measured between the
     * first touch and the release.
     */
    private static Utils.SwipeDataHelper swipeHelper = new Utils.SwipeDataHelper(0);

    /**
     * Replaced on each registerBindCallback call.
     */
    static BindCallback bindCallback = null;

    /**
     * Like most forwarders below, this does nothing when unbound and only prints a
     * RemoteException.
     */
    public static void setBootReconnect() {
        if (msHbService != null && serviceBound) {
            try {
                msHbService.setBootReconnect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setcalibrationIsEnable(boolean isEnable) {
        if (msHbService != null && serviceBound) {
            try {
                msHbService.setcalibrationIsEnable(isEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when unbound or when the remote call fails.
     */
    public static String getHBServiceVersion() {
        String version = null;
        if (msHbService != null && serviceBound) {
            try {
                version = msHbService.getHBServiceVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * 0 when unbound or on failure.
     */
    public static int getHBServiceVersionCode() {
        int versionCode = 0;

        if (msHbService != null && serviceBound) {
            try {
                versionCode = msHbService.getHBServiceVersionCode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * Builds JSON array text from the sensor array; null when unbound or on failure.
     * JSONArray.put(double) throws JSONException for NaN or infinite values, which also leaves the
     * result null.
     */
    public static String getHBSensorState() {
        String stateArray = null;

        if (msHbService != null && serviceBound) {
            try {
                float[] enents = msHbService.getHBSensorState();
                JSONArray array = new JSONArray();
                for (float i : enents) {
                    array.put(i);
                }

                stateArray = array.toString();

            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stateArray;
    }

    /**
     * Moves element 0 to the end: a service array [a, b, c, d] becomes [b, c, d, a]. The service
     * array must hold at least four values. Unbound or failing calls give {0, 0, 0, 1}.
     */
    public static float[] getHBSensorPose() {

        float[] result = {0, 0, 0, 1};

        if (msHbService != null && serviceBound) {
            try {
                float[] enents = msHbService.getHBSensorState();

                result[0] = enents[1];
                result[1] = enents[2];
                result[2] = enents[3];
                result[3] = enents[0];

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Eight zeros when unbound or on failure; otherwise the service array is returned as is.
     */
    public static int[] getHBKeyEvent() {
        int[] result = {0, 0, 0, 0, 0, 0, 0, 0};
        if (msHbService != null && serviceBound) {
            try {
                result = msHbService.getHBKeyEvent();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * The fallback {1, 0, 0, 0} is in the service's own order, with the 1 first, whereas
     * getHBSensorPose puts it last after reordering.
     */
    public static float[] getHbSensorData(){
        float[] sensorData = null;
        if ((msHbService != null) && serviceBound){
            try {
                sensorData = msHbService.getHBSensorState();
            } catch (RemoteException e) {
                Log.e(TAG, "getSensorData Exception");
                e.printStackTrace();
            }
        }
        if (sensorData == null)
            sensorData = new float[] {1.0f, 0.0f, 0.0f, 0.0f};
        return sensorData;
    }

    /**
     * Unlike getHBKeyEvent, a null array from the service is also replaced by eight zeros.
     */
    public static int[] getHBkeyData(){
        int[] keyState = null;
        if ((msHbService != null) && serviceBound){
            try {
                keyState = msHbService.getHBKeyEvent();
            } catch (RemoteException e) {
                Log.e(TAG, "getHBkeyState Exception");
                e.printStackTrace();
            }
        }
        if (keyState == null)
            keyState = new int[] {0,0,0,0,0,0,0,0};
        return keyState;
    }

    // Returns 5 ints per key [state, down, up, hold, click], followed by the swipe and the joystick direction.
    public static int[] getHBKeyEventUnityExt() {
        // Eight zeros when unbound; with zeros no edges, swipe or direction are produced after the
        // first call.
        int[] result = {0, 0, 0, 0, 0, 0, 0, 0};
        if (msHbService != null && serviceBound) {
            try {
                result = msHbService.getHBKeyEvent();
                //-----------exchange X Y
                int t = result[0];
                // After the swap, slot 0 holds the service's second value. The swipe code reads x
                // = result[1] and y = result[0], which is the service's original order, while the
                // joystick test reads the swapped order.
                result[0] = result[1];
                result[1] = t;
                //-----------exchange X Y  finish
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Nine slots, one per entry in lastKeyState; the copy loop below needs the service array
        // to hold no more than nine values.
        int[] result_1 = new int[lastKeyState.length];

        for (int i = 0; i < result.length; i++) {
            result_1[i] = result[i];
        }
        // With the usual eight values, slots 0 to 6 keep the service's values, slot 8 gets its
        // last value, and slot 7 is then overwritten by the trigger state.
        result_1[lastKeyState.length - 1] = result[result.length - 1];
        result_1[lastKeyState.length - 2] = getTriggerKeyEvent();

        // Per slot: [state, down, up, hold, click], flattened into the returned array later.
        int[][] result_1_notice = new int[result_1.length][5];

        // iterator key
        for (int i = 0; i < result_1.length; i++) {

            result_1_notice[i][0] = result_1[i];

            // Slots 0, 1 and 8 carry only their raw value, so their down, up, hold and click flags
            // stay 0; lastKeyState still records them.
            if (i == 0 || i == 1 || i == 8) {
                continue;
            }
            // key down
            result_1_notice[i][1] = (lastKeyState[i] == 0 && result_1[i] == 1) ? 1 : 0;
            // key up
            result_1_notice[i][2] = (lastKeyState[i] == 1 && result_1[i] == 0) ? 1 : 0;
            // An edge needs exactly 0 then 1, or 1 then 0; other values never produce down or up
            // flags.
            if (result_1_notice[i][1] == 1) {
                // down-time
                keyPressTime[i] = System.currentTimeMillis();
            }

            long now = System.currentTimeMillis();

            if (result_1_notice[i][2] == 1) {
                // Example: down seen at 1000 ms and up at 1300 ms gives click 1 and clears the
                // press time. If a poll at or after 1500 ms comes first, hold fires there and the
                // later up has no click.
                if (keyPressTime[i] != 0 && now - keyPressTime[i] < 500) {
                    // released within 500 ms: click
                    keyPressTime[i] = 0;
                    result_1_notice[i][4] = 1;
                } else if (keyPressTime[i] == 0) {
                    result_1_notice[i][2] = 1;
                    keyPressTime[i] = 0;
                }
            }

            // Fires once per press, at the first poll at least 500 ms after the down, then clears
            // the time so neither a repeat nor a click follows. Released after 500 ms with no poll
            // in between, the same call reports both up and hold.
            if (keyPressTime[i] != 0 && now - keyPressTime[i] >= 500) {
                // do hold
                result_1_notice[i][3] = 1;
                keyPressTime[i] = 0;
            }

        }

        // Must run after the flag loop, which compares against the values of the previous call.
        System.arraycopy(result_1, 0, lastKeyState, 0, result_1.length);

        final int x = result[1];
        final int y = result[0];
        // Position built from the service's original order, undoing the X/Y swap above.
        swipeHelper.touchPosition = new Utils.Position(x, y, 0);

        int swipeData = 0;
        // detect swipe gestures from the touchpad positions
        if (swipeHelper.touchPosition.isZeroValue()) {
            //释放
            swipeHelper.endTime = System.currentTimeMillis();
            final long dt = swipeHelper.endTime - swipeHelper.startTime;
            // A swipe counts only if at most 270 ms passed between the first touched poll and this
            // release poll. This branch runs on every poll whose position is zero, not only on a
            // release.
            if (dt <= 270) {
                // Delta from the first touched position to the last touched one, as computed by
                // sub.
                swipeHelper.swipeData = swipeHelper.touchUpPosition.sub(swipeHelper.touchDownPosition);
                // At least one component must exceed 10 before the axis flags are set. Otherwise
                // the flags keep whatever swipeHelper holds.
                if (Math.abs(swipeHelper.swipeData.x) > 10 || Math.abs(swipeHelper.swipeData.y) > 10) {
                    // The unsigned ratio |y/x| is used, so the sign of the delta does not change the
                    // axis. Example: delta (20, 50) gives 2.5 ≥ 1.732, so isHorizontal is set
                    // and y>0 yields 4. Delta (50, 20) gives 0.4, so isVertical is set and x>0
                    // yields 1.
                    final Float tan = Math.abs((float) swipeHelper.swipeData.y / swipeHelper.swipeData.x);
                    // tan = |y/x|
                    if (tan >= 1.732) {  // tan60°=1.732
                        swipeHelper.isVertical = false;
                        swipeHelper.isHorizontal = true;
                    } else {
                        swipeHelper.isVertical = true;
                        swipeHelper.isHorizontal = false;
                    }
                }
                // Codes 1 and 2 come from the x sign when isVertical is set, 4 and 3 from the y
                // sign when isHorizontal is set. A zero delta on that axis leaves 0. A delta (0,
                // 30) divides by zero to an infinite ratio, sets isHorizontal and yields 4.
                if (swipeHelper.swipeData.x > 0 && swipeHelper.isVertical) {
                    //向右滑动
                    swipeData = 1;
                } else if (swipeHelper.swipeData.x < 0 && swipeHelper.isVertical) {
                    //向左滑动
                    swipeData = 2;
                } else if (swipeHelper.swipeData.y > 0 && swipeHelper.isHorizontal) {
                    //向上滑动
                    swipeData = 4;
                } else if (swipeHelper.swipeData.y < 0 && swipeHelper.isHorizontal) {
                    //向下滑动
                    swipeData = 3;
                }
            }
            // Clears the stored touch so the next nonzero poll starts a new gesture.
            swipeHelper.reset();
        } else {
            // touchClock marks that the start is recorded: the first touched poll stores start
            // time and position, later ones only update touchUpPosition.
            if (!swipeHelper.touchClock) {
                //按下
                swipeHelper.startTime = System.currentTimeMillis();
                swipeHelper.touchDownPosition = (swipeHelper.touchPosition);
                swipeHelper.touchClock = true;
            }
            swipeHelper.touchUpPosition = (swipeHelper.touchPosition);
        }

        int direction = 0;

        // map the pressed joystick position to one of four directions
        boolean joyStickPressed = (0 != result[4]);

        // Slot 4 decides if the stick counts as pressed. On a 0 to 255 range with a middle band of
        // 82 to 172, X 127 and Y 200 give 1, Y 40 gives 2, X 40 and Y 127 give 3, X 200 and Y 127
        // give 4. Corners such as X 200 and Y 200 give 0. On a shared edge the first test wins, so
        // Y 172 and X 100 give 1.
        int joyStickX = result[0];
        int joyStickY = result[1];
        final int stickLen = 255;
        if (joyStickPressed) {
            if (172 <= joyStickY && joyStickY <= stickLen && 82 <= joyStickX && joyStickX <= 172) {
                direction = 1;
            } else if (0 <= joyStickY && joyStickY <= 82 && 82 <= joyStickX && joyStickX <= 172) {
                direction = 2;
            } else if (82 <= joyStickY && joyStickY <= 172 && 0 <= joyStickX && joyStickX <= 82) {
                direction = 3;
            } else if (82 <= joyStickY && joyStickY <= 172 && 172 <= joyStickX && joyStickX <= stickLen) {
                direction = 4;
            } else {
                direction = 0;
            }
        }

        // 9 × 5 + 2 = 47 values: indices 0 to 44 hold the flags, key i flag j at i*5+j (key 3
        // click is index 19), then 45 swipe and 46 direction.
        int[] newRes = new int[lastKeyState.length * 5 + 1 + 1];

        for (int i = 0; i < lastKeyState.length; i++) {
            for (int j = 0; j < 5; j++) {
                newRes[i * 5 + j] = result_1_notice[i][j];
            }
        }
        // swipe --- 45
        newRes[newRes.length - 2] = swipeData;
        // direction --- 46
        newRes[newRes.length - 1] = direction;
        return newRes;
    }

    /**
     * 0 when unbound or on failure; getHBKeyEventUnityExt places this value in slot 7.
     */
    public static int getTriggerKeyEvent() {
        int result = 0;
        if (msHbService != null && serviceBound) {
            try {
                result = msHbService.getTriggerKeyEvent();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getTemperature() {
        int result = 0;

        if (msHbService != null && serviceBound) {
            try {
                result = msHbService.getTemperature();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Uses this service first; only when it is unbound does it ask ControllerClient, and false
     * when neither is bound.
     */
    public static boolean isEnbleTrigger() {
        boolean result = false;
        if (msHbService != null && serviceBound) {
            try {
                result = msHbService.isEnbleTrigger();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (ControllerClient.msCVService != null && ControllerClient.msIsBinded) {
            result = ControllerClient.isEnbleTrigger();
        }

        return result;
    }

    /**
     * Each constant carries the int that getDeviceType and getControllerType return, from DEFAULT
     * 0 to CV3 4.
     */
    public enum controller_type {
        DEFAULT(0), G2(1), CV(2), CV2(3), CV3(4),;

        private final int value;

        controller_type(int value) {
            this.value = value;
        }

        public int getvalue() {
            return value;
        }
    }

    /**
     * From this service, a raw 2 becomes G2 (1) and other values pass through. Through
     * ControllerClient, a result needs either controller state to be 1. Type 6 reads the
     * tracking-mode property: 0 or 5 give CV3 (4), 3 gives G2 (1), 4 gives CV2 (3), and other
     * modes keep 0. Type 4 gives CV2, and any other type gives CV (2).
     */
    public static int getDeviceType() {
        int result = 0;

        if (msHbService != null && serviceBound) {
            try {
                result = msHbService.getDeviceType();
                if (result == 2) {
                    result = controller_type.G2.getvalue();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (ControllerClient.msCVService != null && ControllerClient.msIsBinded) {
            int status0 = ControllerClient.getControllerConnectionState(0);
            int status1 = ControllerClient.getControllerConnectionState(1);
            if (status0 == 1 || status1 == 1) {
                int mode = 0;
                if (ControllerClient.getType() == 6) {
                    String rootMode = UnityClient.getSysproc("persist.pvr.sdk.trackingmode");
                    if (rootMode != null && !rootMode.equals("")) {
                        mode = Integer.parseInt(rootMode);
                    } else {
                        Log.i(TAG, "persist.pvr.sdk.trackingmode not exist");
                    }

                    if (mode == 0 || mode == 5) {
                        result = controller_type.CV3.getvalue();
                    } else if (mode == 3) {
                        result = controller_type.G2.getvalue();
                    } else if (mode == 4) {
                        result = controller_type.CV2.getvalue();
                    }
                } else if (ControllerClient.getType() == 4) {
                    result = controller_type.CV2.getvalue();
                } else {
                    result = controller_type.CV.getvalue();
                }
            }
        }
        return result;
    }

    /**
     * The service branch maps 2 to G2 like getDeviceType. The ControllerClient branch falls back
     * to getDeviceType, which then takes its own ControllerClient branch, when the reported type
     * is 0 or below or when any exception is thrown.
     */
    public static int getControllerType() {
        int deviceType = 0;
        if (msHbService != null && serviceBound) {
            try {
                deviceType = msHbService.getDeviceType();
                if (deviceType == 2) {
                    deviceType = controller_type.G2.getvalue();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (ControllerClient.msCVService != null && ControllerClient.msIsBinded) {
            // fall back to getDeviceType when no valid controller type is reported
            try {
                deviceType = ControllerClient.getControllerType();
                if (deviceType <= 0) {
                    deviceType = HbClientActivity.getDeviceType();
                    Log.d(TAG, "getControllerType-getDeviceType" + deviceType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                deviceType = HbClientActivity.getDeviceType();
                Log.e(TAG, "getDeviceType" + deviceType);
            }
        }
        return deviceType;
    }

    /**
     * Uses a fixed object name string in place of a Unity object name.
     */
    public static void autoConnectHbControllerForJava(int timeout) {
        autoConnectHbController(timeout, "mPrivateUnityObjectName");
    }

    /**
     * Sends the scan timeout and object name as extras to the auto-connect service. It does
     * nothing when mContext is null or the service package is not installed.
     */
    public static void autoConnectHbController(int timeout, String unityObjectName) {
        Log.d(TAG, "Auto connect Hb controller begin");
        if (mContext != null) {
            Log.d(TAG, "mContext is not null.");
            Intent intent = new Intent(ACTION_AUTO_CONNECT_SERVICE);
            intent.setPackage(HB_SERVICE_PACKAGE_NAME);
            intent.putExtra("AutoConnect", true);
            intent.putExtra("ScanTimeMs", timeout);
            intent.putExtra("UnityObjName", unityObjectName);

            boolean isAutoConnectServiceExisted = isAutoConnectServiceExisted(mContext);
            if (isAutoConnectServiceExisted) {
                Log.d(TAG, "AutoConnectService exists, invoke onStartCommand");
                mContext.startService(intent);
            }
        }
    }

    /**
     * Logs and does nothing when unbound; connectHbController and disconnectHbController behave
     * the same way.
     */
    public static void scanHbDevice(boolean isEnable) {
        if (msHbService != null && serviceBound) {
            try {
                Log.i(TAG, "Scanning Hummingbird devices.");
                msHbService.scanBleDevice(isEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Can not scan because HbService not binded.");
        }
    }

    public static void connectHbController(String device) {
        if (msHbService != null && serviceBound) {
            try {
                Log.i(TAG, "Connecting Hummingbird Controller.");
                msHbService.connectHummingBird(device);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Can not connect because HbService not binded.");
        }
    }

    public static void disconnectHbController() {
        if (msHbService != null && serviceBound) {
            try {
                Log.i(TAG, "Disconnecting Hummingbird Controller.");
                msHbService.disconnectHummingBird();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Can not disconnect because HbService not binded.");
        }
    }

    /**
     * Overwrites any earlier callback; null clears it.
     */
    public static void registerBindCallback(BindCallback bind) {
        bindCallback = bind;
        Log.i(TAG, "register bind callback");
    }

    /**
     * Cleared to false by every bind attempt.
     */
    static boolean shouldReconnect = true;

    /**
     * Called by HbServiceConnection when bindHbService's bind is made: the Java callback and the
     * game hear that the controller service runs (1), as on the service's created broadcast, or
     * with false that it does not (0).
     */
    static void connectToDevice(boolean serviceRunning) {
        int state = serviceRunning ? 1 : 0;
        HbStatusCb.ServiceStateCallback(state);
        // HbStatusCb always hears the state. The Unity message is sent only when a non-empty
        // object name is registered, with the state as a decimal string.
        if (HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")) {
            UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, "callbackControllerServiceState", "" + state);
        }
    }

    /**
     * serviceBound is not set here; the binding result arrives through serviceConnection. With
     * BIND_AUTO_CREATE, Android creates the service if it is not running.
     */
    public static void bindHbService(Context context) {

        if (!serviceBound) {
            shouldReconnect = false;
            mContext = context;

            Intent intent = new Intent(ACTION_HB_SERVICE);
            intent.setPackage(HB_SERVICE_PACKAGE_NAME);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            Log.d(TAG, "Bind HummingBirdAIDLService.");
        } else {
            Log.d(TAG, "HummingBirdAIDLService already bind");

        }
    }

    /**
     * Android matches the unbind to the context and connection used for binding, so pass the
     * context given to bindHbService. msHbService is kept, but clearing serviceBound stops every
     * forwarding call.
     */
    public static void unbindHbService(Context context) {
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
            Log.d(TAG, "Unbind HummingBirdAIDLService.");
        } else {
            Log.d(TAG, "HummingBirdAIDLService already unbinded.");
        }
    }

    public static void resetHbSensorState() {
        if (msHbService != null && serviceBound) {
            try {
                msHbService.resetHBSensor();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not reset because HbService not binded.");
        }
    }

    /**
     * Returns {0, 0, 0} when unbound or when the remote call fails.
     */
    public static float[] getHbAngularVelocity() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getAngularVelocity();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get gyro because HbService not binded.");
        }
        return new float[]{0, 0, 0};
    }

    /**
     * Returns {0, 0, 0} when unbound or when the remote call fails.
     */
    public static float[] getHbAcceleration() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getAcceleration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get acc because HbService not binded.");
        }
        return new float[]{0, 0, 0};
    }

    /**
     * Maps the service's 1 to 0 and 2 to 1. Other values pass through, so a raw 0 and a raw 1 both
     * return 0. Returns -1 when unbound or on failure.
     */
    public static int getHbConnectionState() {
        if (msHbService != null && serviceBound) {
            try {
                int state = msHbService.getConnectionState();
                switch (state) {
                    case 1:
                        state = 0;
                        break;
                    case 2:
                        state = 1;
                        break;
                }

                return state;
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            Log.d(TAG, "Can not get connectstate bebecause HbService not binded.");
            return -1;
        }
    }

    /**
     * 0 both when unbound and on failure.
     */
    public static int getHbScanState() {
        if (msHbService != null && serviceBound) {
            try {

                return msHbService.getScanState();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * "N/A" when unbound or on failure.
     */
    public static String getConnectedDeviceMac() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getConnectDeviceMac();
            } catch (RemoteException e) {
                e.printStackTrace();
                return "N/A";
            }
        } else {
            Log.d(TAG, "Can not get devicemac because HbService not binded.");
            return "N/A";
        }
    }

    /**
     * Reads the first output line of two getprop commands. Returns false if the manufacturer
     * contains a fixed word or the second property is non-empty. Returns true otherwise, including
     * when both reads fail and leave null.
     */
    public static boolean isPhoneHmdTypeProperties() {
        String propertiesOfM = null;
        String propertiesOfH = null;

        //Android平台下通过命令获取相应的属性值
        try {
            Process p = Runtime.getRuntime().exec("getprop ro.product.manufacturer");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            BufferedReader in = new BufferedReader(ir);
            propertiesOfM = in.readLine();

            p = Runtime.getRuntime().exec("getprop ro.pvrservice.enable");
            ir = new InputStreamReader(p.getInputStream());
            in = new BufferedReader(ir);
            propertiesOfH = in.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if ((propertiesOfM != null && propertiesOfM.contains("Pico")) || (propertiesOfH != null && !propertiesOfH.isEmpty())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Needs mContext from bindHbService. FLAG_ACTIVITY_NEW_TASK is required because mContext may
     * not be an Activity.
     */
    public static void startLauncher() {
        if (isPhoneHmdTypeProperties()) {
            return;
        } else {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>Launcher will be launched.");
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.HOME");
            //FLAG_ACTIVITY_RESET_TASK_IF_NEEDED:2097152
            //FLAG_ACTIVITY_NEW_TASK:268435456;
            intent.addFlags(2097152 | 268435456);

            Intent result = new Intent(intent);
            result.putExtra(EXTRA_FROM_HOME_KEY, true);

            mContext.startActivity(result);
        }
    }

    /**
     * The AudioManager comes from the context of the first volume call; contexts passed later are
     * ignored.
     */
    public static void turnUpVolume(Context context) {
        if (audioManager == null) {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager != null) {
            Log.d(TAG, " Volume Up ");
            // raise the music stream volume by one step and play a sound
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        } else {
            Log.d(TAG, "  AudioManager is NULL.");
        }
    }

    public static void turnDownVolume(Context context) {
        if (audioManager == null) {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (audioManager != null) {
            Log.d(TAG, " Volume Down ");
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
        } else {
            Log.d(TAG, "  AudioManager is NULL.");
        }
    }

    /**
     * Logs and does nothing when unbound.
     */
    public static void setBinPath(String binPath, boolean isWingCa) {
        if (msHbService != null && serviceBound) {
            try {
                msHbService.setBinPath(binPath, isWingCa);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, " setBinPath HbService not binded.");
        }
    }

    /**
     * False when unbound or on failure.
     */
    public static boolean startUpgrade() {

        if (msHbService != null && serviceBound) {
            try {
                return msHbService.startUpgrade();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, " startUpgrade HbService not binded.");
        }

        return false;
    }

    /**
     * Null when unbound or on failure.
     */
    public static String getBLEImageType() {
        String res = null;

        if (msHbService != null && serviceBound) {
            try {
                res = msHbService.getBLEImageType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, " getBLEImageType HbService not binded.");
        }
        return res;
    }

    /**
     * 0 when unbound or on failure.
     */
    public static long getBLEVersion() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getBLEVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            Log.d(TAG, "getBLEVersion  HbService not binded.");
            return 0;
        }
    }

    /**
     * Null when unbound or on failure.
     */
    public static String getHummingBird2SN() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getHummingBird2SN();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            Log.d(TAG, "getHummingBird2SN  HbService not binded.");
            return null;
        }
    }

    /**
     * "0.0,0.0" when unbound or on failure.
     */
    public static String getControllerVersion() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getControllerVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
                return "0.0,0.0";
            }
        } else {
            Log.d(TAG, "getBLEVersion  HbService not binded.");
            return "0.0,0.0";
        }
    }

    /**
     * "no" when unbound or on failure.
     */
    public static String getFileImageType() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getFileImageType();
            } catch (RemoteException e) {
                e.printStackTrace();
                return "no";
            }
        } else {
            Log.d(TAG, " getFileImageType HbService not binded.");
            return "no";
        }
    }

    /**
     * 0 when unbound or on failure.
     */
    public static long getFileVersion() {
        if (msHbService != null && serviceBound) {
            try {
                return msHbService.getFileVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            Log.d(TAG, "getFileVersion  HbService not binded.");
            return 0;
        }
    }

    /**
     * The mode is stored even when unbound, so isHbServiceExisted can use it; it reaches the
     * service only if bound at this moment.
     */
    public static void setPlatformType(int mode) {
        Log.d(TAG, "platformTypeMode = " + mode);
        platformTypeMode = mode;

        if (msHbService != null && serviceBound) {
            try {
                msHbService.setPlatformType(platformTypeMode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "setPlatformType failed because HbService not binded.");
        }
    }

    /**
     * Returns false when the package is missing or starting the activity throws. NEW_TASK lets a
     * non-Activity context start the activity.
     */
    public static boolean startControllerService(Context context) {
        try {
            Log.d(TAG, "start service when it is installed. " +
                    "isControllerServiceInstalled = " + isControllerServiceInstalled(context));
            if (!isControllerServiceInstalled(context)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName("com.quasavex.hummingbirdsvc", "com.quasavex.hummingbirdsvc.TranslucentActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;

        } catch (Exception e) {
            Log.e(TAG, "Exception = " + e.getMessage());
        }
        return false;
    }

    /**
     * When installed, returns true without any callback. Otherwise, mode 0 tries
     * startControllerService, which rechecks installation and so normally fails and reports
     * HB_NOT_INSTALLED_ON_PHONE (2). Any other mode, including the unset -1, reports
     * HB_NOTRUN_NOTPHONE (0).
     */
    public static boolean isHbServiceExisted(Context context) {
        boolean isServiceExist = isPackageInstalled(context, HB_SERVICE_PACKAGE_NAME);
        Log.i(TAG, "isServiceExist xxxxxxx" + isServiceExist);
        if (isServiceExist) {
        } else {
            if (platformTypeMode == HB_NOTRUN_NOTPHONE) {
                boolean started = startControllerService(context);

                if (!started) {
                    HbStatusCb.ServiceStateCallback(HB_NOT_INSTALLED_ON_PHONE);

                    if (HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")) {
                        UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, "callbackControllerServiceState", "" + HB_NOT_INSTALLED_ON_PHONE);
                    }
                }
            } else {
                HbStatusCb.ServiceStateCallback(HB_NOTRUN_NOTPHONE);
                if (HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")) {
                    UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, "callbackControllerServiceState", "" + HB_NOTRUN_NOTPHONE);
                }
            }
        }

        return isServiceExist;
    }

    /**
     * An empty name returns false without asking PackageManager; an unknown package throws
     * NameNotFoundException, which is caught and gives false.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName.isEmpty()) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    /**
     * Same test as isPackageInstalled on the fixed package, but also requests activity info and
     * skips the printed stack trace.
     */
    public static boolean isControllerServiceInstalled(Context ctx) {
        PackageManager pm = ctx.getPackageManager();

        try {
            pm.getPackageInfo(HB_SERVICE_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks only that the service package is installed, not the auto-connect service itself.
     */
    public static boolean isAutoConnectServiceExisted(Context context) {
        Log.d(TAG, "isAutoConnectServiceExisted");
        return isPackageInstalled(context, HB_SERVICE_PACKAGE_NAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context outlives this Activity; it is the only state set by the
        // lifecycle methods.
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

    /**
     * -1 when unbound or on failure, so callers can tell a failure apart from a returned
     * handedness value.
     */
    public static int getHbHandednessInSP() {
        Log.d(TAG, "getHbHandednessInSP");
        if (msHbService != null && serviceBound) {
            try {
                int hand = msHbService.getHbHandednessBySharedPref();
                Log.d(TAG, "getHbHandednessInSP hand=" + hand);
                return hand;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get getHbHandednessInSP.");
        }
        Log.d(TAG, "Can not get getHbHandednessInSP,return -1");
        return -1;
    }

    /**
     * -1 when unbound or on failure, like getHbHandednessInSP.
     */
    public static int getHbHandedness() {
        Log.d(TAG, "getHbHandedness");
        if (msHbService != null && serviceBound) {
            try {
                int hand = msHbService.getHbHandness();
                Log.d(TAG, "getHbHandedness hand=" + hand);
                return hand;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get getHbHandedness.");
        }
        Log.d(TAG, "Can not get getHbHandedness,return -1");
        return -1;
    }

    /**
     * Logs and does nothing when unbound.
     */
    public static void setHbHandednessInSP(int hand) {
        Log.d(TAG, "setHbHandednessInSP hand=" + hand);
        if (msHbService != null && serviceBound) {
            try {
                msHbService.setHbHandednessInSharedPref(hand);
                Log.d(TAG, "setHbHandednessInSP successfully");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setHbHandednessInSP.");
        }
    }

    /**
     * Sent through mContext, so bindHbService must have run; the intent carries only its action.
     */
    public static void removeLastMAC() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.REMOVE_ADDRESS");
        mContext.sendBroadcast(intent);
    }

    /**
     * Ignored when unbound; a RemoteException is only printed.
     */
    public static void setIsEnbleHomeKey(boolean isEnable) {
        if (msHbService != null && serviceBound) {
            try {
                msHbService.setIsEnbleHomeKey(isEnable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
