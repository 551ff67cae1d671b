/*
 * Acts as a static client for a controller service that runs in its own package.
 * bindControllerService binds to it through an AIDL interface, and nearly every other method
 * forwards one call to the proxy stored in msCVService. Each forwarder first checks that
 * msCVService is non-null and bound is true, catches the remote failure, and otherwise returns a
 * fixed default such as zero-filled floats, -1, 0 or false. getControllerKeyEventUnityExt does
 * more: it merges two raw key arrays into per-button press, release, long-press and click flags,
 * adds a swipe code and a touch region, and keeps per-hand history in static arrays between calls.
 * Its swipe repeat timer counts calls rather than time, so its period depends on how often the
 * caller polls.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService;

import java.lang.reflect.Method;
import java.util.List;

public class ControllerClient {

    public static final String TAG = "ControllerClient";
    public static final String ACION_CONTROLLER_SERVICE_BINDED = "com.quasavex.picovrlib.broadcast.controller.service.binded";
    public static final String ACION_CONTROLLER_SERVICE_UNBINDED = "com.quasavex.picovrlib.broadcast.controller.service.unbinded";
    /**
     * Used, together with CONTROLLER_SERVICE_PACKAGE_NAME, only by isControllerServiceExisted to
     * find the service among running ones; binding uses the action and the package instead.
     */
    public static final String CONTROLLER_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerService";
    public static final String ACTION_CONTROLLER_SERVICE = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
    public static final String CONTROLLER_SERVICE_PACKAGE_NAME = "com.quasavex.picovrlib.cvcontroller";
    /**
     * Gates every forwarded call together with msCVService. In this class it is only ever cleared,
     * by unbindControllerService; nothing here sets it to true.
     */
    static boolean bound = false;

    /**
     * Written by setGameObjectCallback and only logged in this class.
     */
    static String unityObjectName = "";
    /**
     * Written by registerBindCallback and not read anywhere in this class.
     */
    static BindControllerCallback bindCallback = null;
    /**
     * Not assigned anywhere in this class; while it is null every forwarder returns its default
     * value.
     */
    public static CVControllerAIDLService msCVService;
    /**
     * Last context passed to bind or unbind. startLauncher dereferences it, so calling that before
     * either of those throws NullPointerException.
     */
    public static Context mContext;
    public static final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";
    /**
     * Created lazily by the first volume call and then reused for every later volume change.
     */
    private static AudioManager audioManager;

    /**
     * One shared connection object is needed because unbindService must receive the same instance
     * that bindService was given.
     */
    private static ServiceConnection serviceConnection = new CVServiceConnection();

    /**
     * Previous merged button values for each hand: row 0 is for index 0 and row 1 for any other
     * index. They are compared with the current values to find press and release edges.
     */
    static int[][] lastKeyStates = new int[2][13];
    /**
     * Wall-clock press time per hand and button. The value 0 means no press is pending, so each
     * press is timed once until a click or a long press clears it.
     */
    static long[][] pressTimestamps = new long[2][13];

    /**
     * Slots 0 and 1 hold per-hand state for getControllerSwipeEvent; slots 2 and 3 hold it for
     * getSwipeDirectionFromTouch, which adds 2 to the hand. The two detectors therefore never
     * share a helper.
     */
    static Utils.SwipeDataHelper[] swipeDataHelpers = new Utils.SwipeDataHelper[4];

    static {
        // Each detector's helpers are built with the same third argument its Position objects
        // receive: 1 for the type-4 path and 0 for the other.
        swipeDataHelpers[0] = new Utils.SwipeDataHelper(1);
        swipeDataHelpers[1] = new Utils.SwipeDataHelper(1);
        swipeDataHelpers[2] = new Utils.SwipeDataHelper(0);
        swipeDataHelpers[3] = new Utils.SwipeDataHelper(0);
    }

    /**
     * Returns the service's seven floats, or seven zeros when unbound or when the remote call
     * fails. The other pose getters below share this shape and this default.
     */
    public static float[] getControllerSensorState(int index) {
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && bound) {
            try {
                sensorData = msCVService.getControllerSensorState(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  sensorData;
    }

    /**
     * Same as the one-argument form, but passes headData as given to the service's
     * getControllerSensorData.
     */
    public static float[] getControllerSensorState(int index, float[] headData) {
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && bound) {
            try {
                sensorData = msCVService.getControllerSensorData(index, headData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  sensorData;
    }

    /**
     * Pushes head data and a prediction time to the service. If the remote call fails, it calls
     * SetCenterTransfer with a zero offset, the same headData and 3; that call repeats the bound
     * check and swallows its own failure.
     */
    public static void SetHeadDataAndPreTime(float[] headData, float preTime) {
        if (msCVService != null && bound) {
            try {
                msCVService.SetHeadDataAndPreTime(headData, preTime);
            } catch (RemoteException e) {
                float[] Offset = {0,0,0};
                SetCenterTransfer(Offset,headData,3);
            }
        }else{
            Log.d(TAG,"Can not SetHeadDataAndPreTime cause CvService not binded.");
        }
    }

    /**
     * On a remote failure it falls back to getControllerSensorStateWithTransfer, which itself
     * returns seven zeros if that call fails too. When unbound it returns seven zeros directly.
     */
    public static float[] getControllerSensorStateWithHeadDataAndPreTime(int index) {
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && bound) {
            try {
                sensorData = msCVService.getControllerSensorStateWithHeadDataAndPreTime(index);
            } catch (RemoteException e) {
                sensorData = getControllerSensorStateWithTransfer(index);
            }
        }
        return  sensorData;
    }

    /**
     * Unlike the previous method, this takes the head data and prediction time on each call
     * instead of relying on SetHeadDataAndPreTime.
     */
    public static float[] getControllerSensorStatePredict(int index, float[] head_data,float pre_time) {
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && bound) {
            try {
                sensorData = msCVService.getControllerSensorDataPredict(index, head_data, pre_time);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  sensorData;
    }

    /**
     * Defaults to nine zeros; the raw layout used below treats entries 0 and 1 as touch
     * coordinates and entry 4 as the touch-pressed flag.
     */
    public static int[] getControllerKeyEvent(int index) {
        int[] keyEvent = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        if (msCVService != null && bound) {
            try {
                keyEvent = msCVService.getControllerKeyEvent(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // The service may return null. Replacing it with nine zeros keeps the result non-null in
        // every path, bound or not.
        if (keyEvent == null) {
            keyEvent = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        }
        return keyEvent;
    }

    /**
     * Nine raw key values plus the four from getCV2ControllerKeyEvent make up these 13 buttons.
     */
    private static final int NUM_BUTTONS = 13; // 假设有13个按键

    /**
     * Builds a flat array of 67 ints: five flags for each of the 13 buttons, then a swipe code,
     * then a touch region. Each call reads and updates the static history for one hand.
     */
    public static int[] getControllerKeyEventUnityExt(int index) {
        // 0 为第一个手柄，其余均视为第二个手柄
        int hand = index != 0 ? 1 : 0;
        // Starting from nine zeros lets an unbound client still produce a full 67-int result, with
        // every flag 0.
        int[] keyEvent = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        Log.d(TAG, msCVService + " " + bound);
        if (msCVService != null && bound) {
            try {
                keyEvent = msCVService.getControllerKeyEvent(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (keyEvent == null) {
            keyEvent = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        }
        int[] dummy = new int[]{0, 0, 0, 0};
        // Supplies buttons 9 to 12 and defaults to four zeros. Together the two arrays must not
        // exceed 13 entries, or the second arraycopy throws ArrayIndexOutOfBoundsException.
        int[] cv2KeyEvent = getCV2ControllerKeyEvent(index);
        int[] duanshou = new int[NUM_BUTTONS];
        // The raw key array goes to the front and the CV2 array follows it, so with a nine-entry
        // keyEvent the CV2 values land at positions 9 to 12.
        System.arraycopy(keyEvent, 0, duanshou, 0, keyEvent.length);
        System.arraycopy(cv2KeyEvent, 0, duanshou, keyEvent.length, cv2KeyEvent.length);
        // Button 7 is reduced to 0 or 1 here: 200 becomes 1, while 170 and anything below becomes
        // 0. This has to happen before the edge loop, which only recognises the values 0 and 1.
        if (duanshou[7] > 170)
            duanshou[7] = 1;
        else
            duanshou[7] = 0;

        // Row i holds button i's flags: slot 0 is the current value, 1 the press edge, 2 the
        // release edge, 3 the long press and 4 the short click.
        int[][] keyEventArray = new int[NUM_BUTTONS][5];

        for (int i = 0; i < NUM_BUTTONS; i++) {
            // Slot 0 is filled for every button, including the ones skipped next, so the skipped
            // entries only ever report their raw value.
            keyEventArray[i][0] = duanshou[i];

            // 跳过按键0、1及原始按键数组的最后一位
            if (i == 0 || i == 1 || i == keyEvent.length - 1) {
                // With a nine-entry keyEvent the skipped entries are 0, 1 and 8. They never get
                // edge flags, and their pressTimestamps entries stay 0.
                continue;
            }

            // Edges need exact values of 0 and 1. Last 0 and now 1 sets slot 1; last 1 and now 0
            // sets slot 2; going from 0 to 2 sets neither.
            keyEventArray[i][1] = (lastKeyStates[hand][i] == 0 && duanshou[i] == 1) ? 1 : 0;
            keyEventArray[i][2] = (lastKeyStates[hand][i] == 1 && duanshou[i] == 0) ? 1 : 0;

            // 记录按下时间
            if (keyEventArray[i][1] == 1) {
                // The time is stored only on the press edge. Held frames leave it alone, so both
                // 500 ms checks measure from the moment of the press.
                pressTimestamps[hand][i] = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            if (keyEventArray[i][2] == 1) {
                // A release within 500 ms of the press counts as a short click. For example, a
                // press at t and a release at t+300 sets slots 2 and 4 and clears the timestamp.
                if (pressTimestamps[hand][i] != 0 && (currentTime - pressTimestamps[hand][i]) < 500) {
                    // 按下后500毫秒内释放
                    keyEventArray[i][4] = 1;
                    pressTimestamps[hand][i] = 0; // 重置时间戳
                } else if (pressTimestamps[hand][i] == 0) {
                    // 长按已触发后的释放
                    keyEventArray[i][2] = 1;
                    pressTimestamps[hand][i] = 0;
                }
            }

            // 长按事件
            if (pressTimestamps[hand][i] != 0 && (currentTime - pressTimestamps[hand][i]) >= 500) {
                // Fires once per hold. Pressed at t and still held at t+520, this sets slot 3 and
                // clears the timestamp, so later frames of the same hold set nothing. If a release
                // is first polled 600 ms after the press, the click check fails and this sets
                // slots 2 and 3 on the same call.
                keyEventArray[i][3] = 1;
                pressTimestamps[hand][i] = 0; // 重置时间戳以防止多次触发长按事件
            }
        }

        // 更新上一次的按键状态
        System.arraycopy(duanshou, 0, lastKeyStates[hand], 0, NUM_BUTTONS);

        // getType() is a separate remote call on every poll. Type 4 uses the edge-zone detector
        // with helpers 0 and 1; any other type, including the default 3 when unbound, uses the
        // flick detector with helpers 2 and 3.
        int swipe_event = 0;
        int touch_region = 0;
        if (getType() == 4) {
            swipe_event = getControllerSwipeEvent(keyEvent[0], keyEvent[1], hand);
        } else {
            swipe_event = getSwipeDirectionFromTouch(keyEvent[0], keyEvent[1], hand);
        }
        // Reads entry 4 as the pressed flag and entries 0 and 1 as coordinates from keyEvent
        // itself, which the merge and the button-7 threshold never modify.
        touch_region = getTouchRegion(keyEvent[4], keyEvent[0], keyEvent[1]);
        // 13 × 5 + 2 = 67 ints.
        int size = NUM_BUTTONS * 5 + 2;
        int[] keyEventResult = new int[size];
        for (int i = 0; i < NUM_BUTTONS; i++) {
            for (int j = 0; j < 5; j++) {
                // Row-major flattening: button 3's release flag lands at 3 × 5 + 2 = 17, and
                // button 12's click flag at 64.
                keyEventResult[i * 5 + j] = keyEventArray[i][j];
            }
        }

        keyEventResult[NUM_BUTTONS * 5] = swipe_event; // 添加swipe_event到数组末尾
        keyEventResult[NUM_BUTTONS * 5 + 1] = touch_region; // 添加touch_region到数组末尾

        return keyEventResult;
    }

    /**
     * Maps a touch on a 0 to 255 pad to one of four edge bands. x 172–255 with y 82–172 gives 1, x
     * 0–82 with the same y gives 2, x 82–172 with y 0–82 gives 3, and x 82–172 with y 172–255
     * gives 4. The centre, for example (128, 128), and the corners give 0, and a zero pressed flag
     * returns 0 before any coordinate is read.
     */
    private static int getTouchRegion(int IsPressed, int touchX, int touchY) {
        if (IsPressed == 0)
            return 0;
        int Region = 0;

        // Bounds are inclusive and shared between bands, so the earlier test wins: (172, 82) fits
        // both band 1 and band 3 and returns 1.
        if (touchX >= 172 && touchX <= 255 && touchY >= 82 && touchY <= 172) {
            Region = 1;
        } else if (touchX >= 0 && touchX <= 82 && touchY >= 82 && touchY <= 172) {
            Region = 2;
        } else if (touchX >= 82 && touchX <= 172 && touchY >= 0 && touchY <= 82) {
            Region = 3;
        } else if (touchX >= 82 && touchX <= 172 && touchY >= 172 && touchY <= 255) {
            Region = 4;
        } else
            return 0;

        return Region;
    }

    /**
     * Type-4 swipe detection. Entering a border zone records a direction that is reported when the
     * finger lifts, and holding a zone repeats that direction each time a per-call countdown runs
     * out. Codes are 1 right, 2 left, 3 down, 4 up and 0 for none; index must be 0 to 3 to stay
     * inside swipeDataHelpers.
     */
    public static int getControllerSwipeEvent(int keyX, int keyY, int index) {
        int swipeKeyEvent = 0;
        Utils.Position controller_touch_pos = new Utils.Position(keyX, keyY, 1);
        swipeDataHelpers[index].touchPosition = controller_touch_pos;

        // A zero position means no touch and goes to the lift-off branch; what counts as zero is
        // decided by Utils.Position.
        if (!swipeDataHelpers[index].touchPosition.isZeroValue()) {
            // touchClock marks an ongoing touch, so the start time and down position are captured
            // only on the first touched frame.
            if (!swipeDataHelpers[index].touchClock) {
                swipeDataHelpers[index].startTime = System.currentTimeMillis();
                swipeDataHelpers[index].touchDownPosition = swipeDataHelpers[index].touchPosition;
                swipeDataHelpers[index].touchClock = true;
            }
            swipeDataHelpers[index].touchUpPosition = swipeDataHelpers[index].touchPosition;
            // Zones are tested in the order up, down, right, left, so a corner such as (240, 240)
            // counts as up (4).
            if ((float) swipeDataHelpers[index].touchUpPosition.y >= 225) {        //up
                swipeDataHelpers[index].swipeDirectionState = 4;
                swipeDataHelpers[index].rockerState = true;
            } else if ((float) swipeDataHelpers[index].touchUpPosition.y <= 30) { // down
                swipeDataHelpers[index].swipeDirectionState = 3;
                swipeDataHelpers[index].rockerState = true;
            } else if ((float) swipeDataHelpers[index].touchUpPosition.x >= 225) { //right
                swipeDataHelpers[index].swipeDirectionState = 1;
                swipeDataHelpers[index].rockerState = true;
            } else if ((float) swipeDataHelpers[index].touchUpPosition.x <= 30) { //left
                swipeDataHelpers[index].swipeDirectionState = 2;
                swipeDataHelpers[index].rockerState = true;
            } else {
                // rockerState latches once any edge zone has been reached. After that, moving back
                // to the middle keeps the last direction, so lifting from the centre still reports
                // it.
                if (!swipeDataHelpers[index].rockerState) {
                    swipeDataHelpers[index].swipeDirectionState = 0;
                }
            }
            // Counts down by 0.015 per call, not per unit of time. Starting from 0.5 it takes
            // about 34 calls to reach zero; the current zone's code is then returned once and the
            // count restarts.
            swipeDataHelpers[index].rtime = (float) (swipeDataHelpers[index].rtime - 0.015);
            if (swipeDataHelpers[index].rtime <= 0) {
                swipeDataHelpers[index].rtime = 0.5f;
                if ((float) swipeDataHelpers[index].touchUpPosition.y >= 225) {        //up
                    swipeKeyEvent = 4;
                } else if ((float) swipeDataHelpers[index].touchUpPosition.y <= 30) { // down
                    swipeKeyEvent = 3;
                } else if ((float) swipeDataHelpers[index].touchUpPosition.x >= 225) { //right
                    swipeKeyEvent = 1;
                } else if ((float) swipeDataHelpers[index].touchUpPosition.x <= 30) { //left
                    swipeKeyEvent = 2;
                }
            }
        } else {
            // On lift the latched direction is reported only if a down position was recorded
            // during this touch. The helper is reset afterwards for the next touch.
            swipeDataHelpers[index].endTime = System.currentTimeMillis();
            if (!swipeDataHelpers[index].touchDownPosition.isZeroValue()) { //滑动结束
                swipeKeyEvent = swipeDataHelpers[index].swipeDirectionState;
            }
            swipeDataHelpers[index].reset();
        }
        return swipeKeyEvent;
    }

    /**
     * Flick detection. A touch counts only if it lifts within 270 ms of first contact, and the
     * direction comes from the displacement between the first and last touched positions. It
     * returns 1 right, 2 left, 3 down, 4 up or 0, and only on the lift frame.
     */
    private static int getSwipeDirectionFromTouch(int keyX, int keyY, int handType) {
        int swipeDirection = 0;
        // Offsetting by 2 keeps these helpers apart from the type-4 detector's slots 0 and 1.
        int tempType = handType + 2;
        Utils.Position controller_touch_pos = new Utils.Position(keyX, keyY, 0);
        swipeDataHelpers[tempType].touchPosition = controller_touch_pos;
        if (!controller_touch_pos.isZeroValue()) {
            //开始触摸，记录点数据
            if (!swipeDataHelpers[tempType].touchClock) {
                swipeDataHelpers[tempType].startTime = System.currentTimeMillis();
                swipeDataHelpers[tempType].touchDownPosition = swipeDataHelpers[tempType].touchPosition;
                swipeDataHelpers[tempType].touchClock = true;
            }
            // Updated on every touched frame, so on lift it holds the last position seen.
            swipeDataHelpers[tempType].touchUpPosition = swipeDataHelpers[tempType].touchPosition;
        } else {
            swipeDataHelpers[tempType].endTime = System.currentTimeMillis();
            // Example: first contact at t and lift seen at t+200 gives 200 ≤ 270, so it is a
            // flick. A lift at t+400 returns 0 but still resets the helper.
            long timeCount = swipeDataHelpers[tempType].endTime - swipeDataHelpers[tempType].startTime;
            if (timeCount <= 270) { //快速滑动
                swipeDataHelpers[tempType].swipeData = swipeDataHelpers[tempType].touchUpPosition.sub(swipeDataHelpers[tempType].touchDownPosition);
                // One axis must move more than 10 units, or the orientation flags keep their
                // prior values. A swipeData.x of 0 gives an infinite ratio below.
                if (Math.abs(swipeDataHelpers[tempType].swipeData.x) > 10 || Math.abs(swipeDataHelpers[tempType].swipeData.y) > 10) {
                    // The ratio is taken as an absolute value. dx = 20, dy = 40 gives 2.0 ≥ 1.732
                    // and sets isHorizontal, which selects up/down below (here up, 4). dx = -20,
                    // dy = 40 also gives 2.0 and yields up (4).
                    if (Math.abs((float) swipeDataHelpers[tempType].swipeData.y / swipeDataHelpers[tempType].swipeData.x) >= 1.732) {
                        swipeDataHelpers[tempType].isVertical = false;
                        swipeDataHelpers[tempType].isHorizontal = true;
                    } else {
                        swipeDataHelpers[tempType].isVertical = true;
                        swipeDataHelpers[tempType].isHorizontal = false;
                    }
                }

                // Example: dx = 30 and dy = 5 give a ratio of about 0.17, so isVertical is set and
                // the result is right (1); dx = -30 with the same dy gives left (2). A zero
                // displacement matches no branch and returns 0.
                if ((swipeDataHelpers[tempType].swipeData.x) > 0.f && swipeDataHelpers[tempType].isVertical) {
                    swipeDirection = 1;  //right
                } else if ((swipeDataHelpers[tempType].swipeData.x) < 0.f && swipeDataHelpers[tempType].isVertical) {
                    swipeDirection = 2;  //left
                } else if ((swipeDataHelpers[tempType].swipeData.y) > 0.f && swipeDataHelpers[tempType].isHorizontal) {
                    swipeDirection = 4;  //up
                } else if ((swipeDataHelpers[tempType].swipeData.y) < 0.f && swipeDataHelpers[tempType].isHorizontal) {
                    swipeDirection = 3;  //down
                }
            }
            // Runs on every lift, fast or slow, so the next touch always starts a new measurement.
            swipeDataHelpers[tempType].reset();
        }
        return swipeDirection;
    }

    /**
     * Three zeros when unbound or on failure.
     */
    public static float[] getControllerDistanceInfo(int index) {
        float[] distanceInfo = {0,0,0};
        if (msCVService != null && bound) {
            try {
                distanceInfo = msCVService.getControllerDistanceInfo(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  distanceInfo;
    }

    /**
     * Replaces any earlier callback; null is accepted and simply stored.
     */
    public static void registerBindCallback(BindControllerCallback callback){
        bindCallback = callback;
        Log.i(TAG,"register bind callback");
    }

    public static void setGameObjectCallback(String objectName){
        unityObjectName = objectName;
        Log.d(TAG,"unityObjectName = "+unityObjectName);
    }

    /**
     * Binding is asynchronous: bindService returns before the connection exists, and nothing in
     * this method sets bound or msCVService, so calls made right after it still return defaults.
     * setPackage limits the action to the service's package, and BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    public static void bindControllerService(Context context) {
        mContext = context;
        Intent intent = new Intent(ACTION_CONTROLLER_SERVICE);
        intent.setPackage(CONTROLLER_SERVICE_PACKAGE_NAME);
        context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
        Log.d(TAG, "Bind CVControllerAIDLService.");
    }

    /**
     * Unbinds only when bound is true, using the same connection object, and then clears the flag.
     * msCVService is left as it is, but the cleared flag alone makes every forwarder return its
     * default.
     */
    public static void unbindControllerService(Context context) {
        mContext = context;
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
            Log.d(TAG, "unBind CVControllerAIDLService.");
        } else {
            Log.d(TAG, "CVControllerAIDLService already unbinded.");
        }
    }

    /**
     * Void forwarders like this one log when unbound instead of returning silently.
     */
    public static void resetControllerSensorState(int index) {
        if (msCVService != null && bound) {
            try {
                msCVService.resetControllerSensor(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not reset cause CvService not binded.");
        }
    }

    /**
     * On success the service's array is returned as it came. A failure and an unbound client both
     * yield three zeros, so callers cannot tell them apart.
     */
    public static float[] getControllerAngularVelocity(int index) {
        if (msCVService != null && bound) {
            try {
                return msCVService.getControllerAngularVelocity(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not get gyro cause CvService not binded.");
        }
        return new float[]{0, 0, 0};
    }

    public static float[] getControllerAcceleration(int index) {
        if (msCVService != null && bound) {
            try {
                return msCVService.getControllerAcceleration(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not get acc cause CvService not binded.");
        }
        return new float[]{0, 0, 0};
    }

    /**
     * false both when unbound and when the remote call fails.
     */
    public static boolean isEnbleTrigger() {
        if (msCVService != null && bound) {
            try {
                return msCVService.isEnbleTrigger();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not get isEnbleTrigger cause CvService not binded.");
        }
        return false;
    }

    /**
     * -1 both when unbound and when the remote call fails.
     */
    public static int getControllerConnectionState(int index) {
        if (msCVService != null && bound) {
            try {
                return msCVService.getControllerConnectionState(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not get connectstate cause CvService not binded.");
        }
        return -1;
    }

    /**
     * Reports whether the service is currently running, which is independent of whether this
     * client is bound.
     */
    public static boolean isControllerServiceExisted(Context context) {
        boolean isExisted = isServiceExisted(context, CONTROLLER_SERVICE_CLASS_NAME,
                CONTROLLER_SERVICE_PACKAGE_NAME);
        Log.d(TAG, "isServiceExist " + isExisted);
        return isExisted;
    }

    /**
     * Scans the running services for an entry whose class name and package name both match
     * exactly. An empty list returns false early.
     */
    public static boolean isServiceExisted(Context context, String className, String packageName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = am
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceList
                    .get(i);
            ComponentName serviceName = serviceInfo.service;

            if (serviceName.getClassName().equals(className) && serviceName.getPackageName().equals(packageName)) {
                Log.d(TAG, "Controller Service Class Name=" + serviceName.getClassName());
                Log.d(TAG, "Controller Service Package Name=" + serviceName.getPackageName());
                return true;
            }
        }
        return false;
    }

    /**
     * Logs both arguments and forwards them unchanged; stopControllerThread below mirrors this.
     */
    public static void startControllerThread(int cContollerServiceState, int gamePadId) {
        if (msCVService != null && bound) {
            try {
                Log.d(TAG,"call client startControllerThread(" + cContollerServiceState + "," + gamePadId + ")");
                msCVService.startCVControllerThread(cContollerServiceState, gamePadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not startControllerThread cause CvService not binded.");
        }
    }

    public static void stopControllerThread(int cContollerServiceState, int gamePadId) {
        if (msCVService != null && bound) {
            try {
                Log.d(TAG,"call client stopControllerThread(" + cContollerServiceState + "," + gamePadId + ")");
                msCVService.stopCVControllerThread(cContollerServiceState, gamePadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not stopControllerThread cause CvService not binded.");
        }
    }

    /**
     * Passes strength first and index second, in the same order the service method takes them.
     */
    public static void vibrateControllerStrength(int strength, int index) {
        if (msCVService != null && bound) {
            try {
                msCVService.vibrateControllerStrength(strength,index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not vibrateControllerStrength cause CvService not binded.");
        }
    }


    /**
     * Sends a HOME intent with EXTRA_FROM_HOME_KEY set to true. FLAG_ACTIVITY_NEW_TASK is required
     * because mContext need not be an activity. mContext must already be set by bind or unbind.
     */
    public static void startLauncher(){
        Log.d(TAG,">>>>>>>>>>>>>>>>>>>>>Launcher will be launched.");
        Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Intent launcherIntent = new Intent(homeIntent);
        launcherIntent.putExtra(EXTRA_FROM_HOME_KEY, true);
        mContext.startActivity(launcherIntent);
    }

    /**
     * The first context passed in creates the cached AudioManager, and later calls ignore their
     * own context. This raises the media stream by one step and plays the feedback sound.
     */
    public static void turnUpVolume(Context context){
        if(audioManager == null){
            Log.d(TAG," AudioManager is null and init it");
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(audioManager != null){
            Log.d(TAG," Volume Up ");
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        }else{
            Log.d(TAG,"  AudioManager is NULL.");
        }
    }

    /**
     * Shares the cached AudioManager with turnUpVolume and lowers the media stream by one step.
     */
    public static void turnDownVolume(Context context){
        if(audioManager == null){
            Log.d(TAG," AudioManager is null and init it");
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(audioManager != null){
            Log.d(TAG," Volume Down ");
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
        }else{
            Log.d(TAG,"  AudioManager is NULL.");
        }
    }

    /**
     * gamePadId is passed to the service as the main controller's serial number.
     */
    public static void setMainController(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not setMainController cause CvService not binded.");
            return;
        }
        try {
            msCVService.setMainControllerSerialNum(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 both when unbound and when the remote call fails.
     */
    public static int getMainControllerIndex(){
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getMainControllerIndex cause CvService not binded.");
            return -1;
        }
        try {
            return  msCVService.getMainControllerSerialNum();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void resetHeadSensorForController() {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not resetHeadSensorForController cause CvService not binded.");
            return;
        }
        try {
            msCVService.resetHeadSensorForController();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns nothing, so any version the service produces does not come back through this method;
     * the same holds for getControllerSnCode, getControllerVersionAndSN, getControllerUniqueID and
     * getDeviceBleMac.
     */
    public static void getDeviceVersion(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getDeviceVersion cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client getDeviceVersion(" + gamePadId + ")");
            msCVService.getDeviceVersion(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void getControllerSnCode(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not resetHeadSensorForController cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client getControllerSnCode(" + gamePadId + ")");
            msCVService.getControllerSn(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setControllerUnbind(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not setControllerUnbind cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client setControllerUnbind(" + gamePadId + ")");
            msCVService.setControllerUnbind(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setRFFixedFrequency(int frequency) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not setRFFixedFrequency cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client setRFFixedFrequency");
            msCVService.setRFFixedFrequency(frequency);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setStationRestart() {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not setStationRestart cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client setStationRestart");
            msCVService.setStationRestart();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void startStationOtaUpdate() {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not startStationOtaUpdate cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client startStationOtaUpdate");
            msCVService.startStationOtaUpdate();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void startControllerOtaUpdate(int cContollerServiceState, int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not startControllerOtaUpdate cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client startControllerOtaUpdate(" + cContollerServiceState + "," + gamePadId + ")");
            msCVService.startControllerOtaUpdate(cContollerServiceState, gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void enterPairMode(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not enterPairMode cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client enterPairMode(" + gamePadId + ")");
            msCVService.enterPairMode(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void setControllerShutdown(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not setControllerShutdown cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client setControllerShutdown(" + gamePadId + ")");
            msCVService.setControllerShutdown(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * -1 both when unbound and when the remote call fails, as in the two progress getters that
     * follow.
     */
    public static int getStationPairState() {
        int r = -1;
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getStationPairState cause CvService not binded.");
            return r;
        }
        try {
            Log.d(TAG,"call client getStationPairState");
            r =  msCVService.getStationPairState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static int getStationOtaUpdateProgress() {
        int r = -1;
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getStationOtaUpdateProgress cause CvService not binded.");
            return r;
        }
        try {
            Log.d(TAG,"call client getStationOtaUpdateProgress");
            r =  msCVService.getStationOtaUpdateProgress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static int getControllerOtaUpdateProgress() {
        int r = -1;
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getControllerOtaUpdateProgress cause CvService not binded.");
            return r;
        }
        try {
            Log.d(TAG,"call client getControllerOtaUpdateProgress");
            r =  msCVService.getControllerOtaUpdateProgress();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static void getControllerVersionAndSN(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getControllerVersionAndSN cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client getControllerVersionAndSN");
            msCVService.queryControllerVersionSN(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void getControllerUniqueID() {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getControllerUniqueID cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client getControllerUniqueID");
            msCVService.queryUniqueIdentifier();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void interruptStationPairMode() {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not interruptStationPairMode cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client interruptStationPairMode");
            msCVService.interruptPairMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to 0 rather than -1, whether unbound or on failure.
     */
    public static int getControllerAbility(int gamePadId) {
        int r = 0;
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getcontrollerdofability cause CvService not binded.");
            return r;
        }
        try {
            r = msCVService.GetControllerDofAbilityState(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static void getDeviceBleMac(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not getDeviceBleMac cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client getDeviceBleMac(" + gamePadId + ")");
            msCVService.getDeviceBleMac(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The product string is passed through to the service, as in the controller variant below.
     */
    public static void startCV2StationOtaUpdate(String product) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not startCV2StationOtaUpdate cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client startCV2StationOtaUpdate");
            msCVService.startCV2StationOtaUpdate(product);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void startCV2ControllerOtaUpdate(int cContollerServiceState, int gamePadId, String product) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not startCV2ControllerOtaUpdate cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client startCV2ControllerOtaUpdate(" + cContollerServiceState + "," + gamePadId + ")");
            msCVService.startCV2ControllerOtaUpdate(cContollerServiceState, gamePadId, product);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void resetStationPower() {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not ResetStationPower cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client ResetStationPower");
            msCVService.resetStationPower();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both strings are logged before they are passed on.
     */
    public static void enterUSBPairMode(String ble1, String ble2) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not enterUSBPairMode cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client enterUSBPairMode( bleMac1 " + ble1 + " bleMac2 " + ble2 + ")");
            msCVService.enterUSBPairMode(ble1, ble2);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seven zeros when unbound or on failure.
     */
    public static float[]  getController6dofPose(int index){
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && bound) {
            try {
                sensorData = msCVService.getController6dofPose(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  sensorData;
    }

    public static int getCV2ControllerConnectionState(int gamePadId) {
        if (msCVService != null && bound) {
            try {
                return msCVService.getCV2ControllerConnectionState(gamePadId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not get connectstate cause CvService not binded.");
        }
        return -1;
    }

    /**
     * Four zeros when unbound or on failure. getControllerKeyEventUnityExt appends this array
     * after the nine raw keys. A null result from the service is returned as it came.
     */
    public static int[] getCV2ControllerKeyEvent(int index) {
        int[] keyEvent = new int[]{0, 0, 0, 0};
        if (msCVService != null && bound) {
            try {
                keyEvent = msCVService.getCV2ControllerKeyEvent(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return keyEvent;
    }

    /**
     * Defaults to 3 and catches any Exception, not only RemoteException.
     * getControllerKeyEventUnityExt calls it on every poll and gives 4 special treatment.
     */
    public static int getType() {
        int type = 3;
        if (msCVService != null && bound) {
            try {
                type = msCVService.getType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    public static void startBlePacketLossRate(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not startBlePacketLossRate cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client startBlePacketLossRate(" + gamePadId + ")");
            msCVService.startBlePacketLossRate(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void stopBlePacketLossRate(int gamePadId) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not stopBlePacketLossRate cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client stopBlePacketLossRate(" + gamePadId + ")");
            msCVService.stopBlePacketLossRate(gamePadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void startCV2PairingMode(int index) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not startParingMode cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client startParingMode");
            msCVService.startPairingMode(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void stopCV2PairingMode(int index) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not stopParingMode cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client stopParingMode");
            msCVService.stopPairingMode(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also the fallback in SetHeadDataAndPreTime. Because it repeats the bound check, that
     * fallback does nothing if the client is no longer bound.
     */
    public static  void SetCenterTransfer(float[] offset,float[] playSpaceVector,int heartDevice) {
        if (msCVService == null || !bound) {
            Log.d(TAG,"Can not SetCenterTransfer cause CvService not binded.");
            return;
        }
        try {
            Log.d(TAG,"call client SetCenterTransfer");
            msCVService.SetCenterTransfer(offset, playSpaceVector, heartDevice);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the duration, strength and index in the order the service method takes them.
     */
    public static void vibrateCV2ControllerStrength(float time, int strength, int index) {
        Log.i(TAG,"vibrateCV2ControllerStrength called success");
        if (msCVService != null && bound) {
            try {
                msCVService.vibrateCV2ControllerStrength(time,strength,index);
                Log.i(TAG,"vibrateCV2ControllerStrength ++++");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not vibrateCV2ControllerStrength cause CvService not binded.");
        }
    }

    /**
     * Catches any Exception from the remote call, not only RemoteException.
     */
    public static void setUnityVersion(String version) {
        if (msCVService != null && bound) {
            try {
                msCVService.setUnityVersion(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setUnityVersion cause CvService not binded.");
        }
    }

    /**
     * -1 both when unbound and on any failure.
     */
    public static int getControllerChannel(int index) {
        int channel = -1;
        if (msCVService != null && bound) {
            try {
                channel = msCVService.getCtrChannel(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerChannel cause CvService not binded.");
        }
        return channel;
    }

    /**
     * Fallback target of getControllerSensorStateWithHeadDataAndPreTime; it returns seven zeros
     * when unbound or on failure.
     */
    public static float[] getControllerSensorStateWithTransfer(int index) {
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && bound) {
            try {
                sensorData = msCVService.getControllerSensorDataTransfer(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  sensorData;
    }

    /**
     * Unlike most void forwarders, this does nothing and logs nothing when unbound.
     */
    public static void setIsEnbleHomeKey(boolean status) {
        if (msCVService != null && bound) {
            try {
                msCVService.setIsEnbleHomeKey(status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static float[] getControllerFixedSensorState(final int index) {
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && bound) {
            try {
                sensorData = msCVService.getControllerFixedSensorState(index);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  sensorData;
    }

    /**
     * Three zeros when unbound or on failure.
     */
    public static float[] getControllerLinearVelocity(int index) {
        if (msCVService != null && bound) {
            try {
                return msCVService.getControllerLinearVelocity(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Can not get LinearVel cause CvService not binded.");
        }
        return new float[]{0, 0, 0};
    }

    /**
     * Both properties must read exactly 1. An unset or non-numeric property reads as 0 and returns
     * false, and the second property is not read if the first already fails.
     */
    public static boolean getBoundaryEnableStatus(){
        if (getSystemPropInt("persist.pvrcon.seethrough.enable") != 1) return false;
        if (getSystemPropInt("pvr.config.seethrough.enable") != 1) return false;
        return true;
    }

    /**
     * Reads a system property through reflection on SystemProperties.get(key, default), with "0"
     * as the default, and parses the text as an int. A non-numeric value makes parseInt throw,
     * which is caught and leaves 0; a value of "2" returns 2.
     */
    private static int getSystemPropInt(String propName) {
        int result = 0;
        try {
            @SuppressLint("PrivateApi") Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class, String.class);
            // The Class object is given as the receiver; it is ignored because get is static.
            result = Integer.parseInt((String) method.invoke(cls, propName, "0"));

            Log.i(TAG,propName + " is " +result);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // 其他错误同样返回当前值
        } finally {
            // The finally block logs the result on every path, including after a caught failure,
            // when it is still 0.
            Log.i(TAG,"getSystemprop "+result);

        }
        return result;
    }
}
