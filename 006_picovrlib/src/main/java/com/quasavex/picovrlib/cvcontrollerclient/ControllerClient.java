/*
 * A static client for a bound controller service: it reads controller pose, key, touch, grip and
 * IMU data, and forwards commands such as pairing, vibration, firmware update and power control.
 * Many readers take values from a read-only memory map of /sdcard/CtrlShareMem at fixed byte
 * offsets, with controller 1's fields 512 bytes after controller 0's, and fall back to remote AIDL
 * calls when shared memory is off or unmapped. Remote calls are guarded by msCVService being
 * non-null and msIsBinded being true, and return fixed defaults otherwise. The key, touch and
 * swipe methods keep previous states, timestamps and gesture helpers in static fields, so their
 * edge, long-press and swipe results depend on being called repeatedly.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.hummingbirdsvc.Utils;
import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService;
import com.quasavex.picovrlib.cvcontrollerlib.ImuDataQuality;
import com.quasavex.picovrlib.cvcontrollerlib.PControllerTrackingData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static, so the state below is process-wide and shared by all callers, and no
 * method here synchronizes access to it.
 */
public class ControllerClient {
    public static final String TAG = "ControllerClient";
    public static final String ACION_CONTROLLER_SERVICE_BINDED = "com.quasavex.picovrlib.broadcast.controller.service.binded";
    public static final String ACION_CONTROLLER_SERVICE_UNBINDED = "com.quasavex.picovrlib.broadcast.controller.service.unbinded";
    public static final String CONTROLLER_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerService";
    public static final String ACTION_CONTROLLER_SERVICE = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
    public static final String CONTROLLER_SERVICE_PACKAGE_NAME = "com.quasavex.picovrlib.cvcontroller";
    public static final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";
    /**
     * mapSharmemFile maps the first sharmemSize bytes of this file read-only; that mapping is what
     * the offset-based getters read.
     */
    public static final String SHARMEM_FILE_PATH = "/sdcard/CtrlShareMem";
    /**
     * Remote calls below check that this is non-null and that msIsBinded is true; this class
     * itself only clears msIsBinded, in unbindControllerService.
     */
    public static CVControllerAIDLService msCVService;
    public static boolean msIsBinded = false;
    public static Context mContext;
    static String gameObjectName = "";
    static BindControllerCallback bindCallback = null;
    private static AudioManager audioManager;
    /**
     * getControllerGripValue reads the grip value from shared memory or the service only when this
     * equals 5.
     */
    static int gripMode;
    /**
     * sharmemEnabled gates the shared-memory paths. imuSharmemEnabled must also be set for the
     * velocity and acceleration getters, and touchSharmemEnabled for the touch and grip getters.
     */
    static boolean sharmemEnabled = false;
    static boolean imuSharmemEnabled = false;
    static boolean touchSharmemEnabled = false;
    /**
     * Nine values per controller come from the service key event, four more from the CV2 key
     * event, giving 13 keys, and each key expands into 5 flags.
     */
    private static final int serviceKeyEventCounts = 9;
    private static final int unityKeyEventCountsExt = 13;
    private static final int keyEventFlagsCounts = 5;
    private static int[] serviceKeyEvents = new int[serviceKeyEventCounts];
    private static int[] keyEventResult = new int[serviceKeyEventCounts];
    private static int[] cv2KeyEventResult = new int[4];
    private static int[] unityKeyEvents = new int[unityKeyEventCountsExt];
    /**
     * Two controller blocks of 13 × 5 + 2 = 67 ints each, 134 in total, filled by
     * getDoubleControllerKeyEventUnityExtBySharmem.
     */
    private static int[] doubleUnityKeyEvents = new int[(unityKeyEventCountsExt * keyEventFlagsCounts + 2) * 2];
    private static int[] keyStateBuffer = new int[unityKeyEventCountsExt];
    /**
     * One controller block of 67 ints: 65 key flags, then the swipe code at index 65 and the
     * rocker code at index 66.
     */
    private static int[] unityKeyEventOut = new int[unityKeyEventCountsExt * keyEventFlagsCounts + 2];
    /**
     * Scratch arrays reused on each call; the getters return clones so callers never hold these
     * buffers.
     */
    private static float[] sensorStateResult = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    private static float[] fixedSensorResult = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    private static float[] sensorStateWithHead = {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    private static float[] angularVelocityResult = {0.0f, 0.0f, 0.0f};
    private static float[] linearVelocityResult = {0.0f, 0.0f, 0.0f};
    private static float[] angularAccelerationResult = {0.0f, 0.0f, 0.0f};
    private static float[] accelerationResult = {0.0f, 0.0f, 0.0f};
    /**
     * Four 7-float blocks: controller 0 fixed state, controller 0 sensor state, controller 1 fixed
     * state, controller 1 sensor state.
     */
    private static float[] dataInfoResult = new float[7 * 4];
    private static float[] dataInfoResultNoHead = new float[7 * 4];
    /**
     * Per key: [0] current value, [1] went from 0 to 1, [2] went from 1 to 0, [3] held for 500 ms
     * or more, [4] released within 500 ms of the press.
     */
    private static int[][] keyEventFlags = new int[unityKeyEventCountsExt][keyEventFlagsCounts];
    /**
     * Row 0 and row 1 hold the last key values for controller 0 and controller 1, and both the
     * single and the double key-event methods read and write these same rows.
     */
    private static int[][] previousKeyStates = new int[2][unityKeyEventCountsExt];
    private static int[][] doubleKeyEventFlags = new int[unityKeyEventCountsExt][keyEventFlagsCounts];
    /**
     * Press time in milliseconds per controller and key; 0 means no press is pending, so a long
     * press or a click can fire only once per press.
     */
    private static long[][] pressTimestamps = new long[2][unityKeyEventCountsExt];
    /**
     * Read with absolute getInt and getFloat, which leave the buffer position unchanged.
     * Controller 1 values sit 512 bytes after controller 0's, for example 60 and 572.
     */
    static MappedByteBuffer sharmemBuffer = null;
    static int deviceType;
    /**
     * 5 touch values × 3 flags (value, touch-down edge, touch-up edge) for controller 0;
     * touchFlagsOut2 and the other *2 fields hold the same for controller 1.
     */
    private static int[] touchFlagsOut = new int[15];
    /**
     * Indices 0 and 1 serve getControllerSwipeEvent by controller id, and indices 2 and 3 serve
     * getSwipeGesture as index + 2.
     */
    private static Utils.SwipeDataHelper[] swipeHelpers = new Utils.SwipeDataHelper[4];
    private static int[][] touchFlags = new int[5][3];
    private static int[] prevTouchValues = new int[5];
    private static int[] touchFlagsOut2 = new int[15];
    private static int[][] touchFlags2 = new int[5][3];
    private static int[] prevTouchValues2 = new int[5];
    /**
     * Raw trigger readings kept before thresholding, so the double key-event output can report the
     * unthresholded value in the trigger's flag slot.
     */
    private static int controller0Trigger = 0;
    private static int controller1Trigger = 0;

    static {
        // The helpers get different constructor arguments: 1 for the edge-zone swipe pair (0, 1)
        // and 0 for the timed swipe pair (2, 3).
        swipeHelpers[0] = new Utils.SwipeDataHelper(1);
        swipeHelpers[1] = new Utils.SwipeDataHelper(1);
        swipeHelpers[2] = new Utils.SwipeDataHelper(0);
        swipeHelpers[3] = new Utils.SwipeDataHelper(0);
    }

    /**
     * Returns true only when the buffer is mapped, sharmemEnabled is set, the service is bound and
     * it reports velocity shared-memory support; a RemoteException yields false.
     */
    static boolean isVelSharmemSupported() {
        if (null == ControllerClient.sharmemBuffer) {
            Log.d(TAG, "sharMemBuff is null ,don't support shareMem");
            return false;
        } else {
            if (sharmemEnabled && (null != msCVService) && msIsBinded) {
                try {
                    boolean ret = msCVService.supportVelSharmem();
                    Log.d(TAG, "shareVelMemA ablity is " + ret);
                    return ret;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                Log.d(TAG, "Can not supportSharmem cause CvService not binded.");
                return false;
            }
        }
    }

    /**
     * Same chain of checks as isVelSharmemSupported, but asks the service about touch-value shared
     * memory.
     */
    static boolean isTouchSharmemSupported() {
        if (null == ControllerClient.sharmemBuffer) {
            Log.d(TAG, "sharMemBuff is null ,don't support shareMem");
            return false;
        } else {
            if (sharmemEnabled && (null != msCVService) && msIsBinded) {
                try {
                    boolean ret = msCVService.supportTouchValueSharmem();
                    Log.d(TAG, "shareTouchMem ablity is " + ret);
                    return ret;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                Log.d(TAG, "Can not supportSharmem cause CvService not binded.");
                return false;
            }
        }
    }

    /**
     * Unlike the two checks above, this one does not require sharmemEnabled; it needs only a
     * mapped buffer and a bound service.
     */
    public static boolean supportSharmem() {
        if (null == ControllerClient.sharmemBuffer) {
            Log.d(TAG, "sharMemBuff is null ,don't support shareMem");
            return false;
        } else {
            if ((null != msCVService) && msIsBinded) {
                try {
                    boolean ret = msCVService.supportSharmem();
                    Log.d(TAG, "sharMemBuff ablity is " + ret);
                    return ret;
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                Log.d(TAG, "Can not supportSharmem cause CvService not binded.");
                return false;
            }
        }
    }

    /**
     * Returns true once the service call succeeds; the velocity and acceleration getters store
     * this in velSharmemFlagWritten, so the call repeats on later reads until it succeeds.
     */
    private static boolean enableVelSharmemFlag(boolean enabled) {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.setIsWriteVelSharmemFlag(true);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Log.d(TAG, "Can not setIsWriteVelSharmemFlag cause CvService not binded.");
            return false;
        }
    }

    /**
     * Returns null when the file does not exist or when opening or mapping it fails. No byte order
     * is set here, so the returned buffer starts in ByteBuffer's default big-endian order.
     */
    static MappedByteBuffer mapSharmemFile() {
        String path = SHARMEM_FILE_PATH;
        MappedByteBuffer shareMemoryMappedFile = null;
        RandomAccessFile memoryMappedFile = null;
        File memoryFile = new File(path);
        if (memoryFile.exists()) {
            try {
                // Read-only mode is enough because the mapping below is READ_ONLY.
                memoryMappedFile = new RandomAccessFile(path, "r");
                Log.d(TAG, "shareMemoryMappedFile = " + memoryMappedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (null != memoryMappedFile) {
                    // sharmemSize is 1024 bytes, which covers the highest field read in this
                    // class: the int at offset 832, ending at 836.
                    shareMemoryMappedFile = memoryMappedFile.getChannel()
                            .map(FileChannel.MapMode.READ_ONLY, 0, sharmemSize);
                    Log.d(TAG, "shareMemoryMappedFile sharebuffer = "+ shareMemoryMappedFile);
                    // Closing the file after mapping is fine, because a mapped buffer stays valid
                    // independently of the channel that created it.
                    memoryMappedFile.close();
                    Log.d(TAG, "shareMemoryMappedFile.close()");
                } else {
                    Log.d(TAG, "memoryMappedFile is null");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "memoryFile is not exits!");
        }
        return shareMemoryMappedFile;
    }

    /**
     * Goes through getControllerSensorStateBySharmem, which reads shared memory when it is enabled
     * and otherwise asks the service.
     */
    public static float[] getControllerSensorState(int controllerIndex) {
        return getControllerSensorStateBySharmem(controllerIndex);
    }

    public static float[] getControllerSensorState(int controllerIndex, float[] headData) {
        return getControllerSensorStateBySharmem(controllerIndex, headData);
    }

    /**
     * The head pose and prediction time must reach the service first, because the getter called
     * next takes only the controller index.
     */
    public static float[] getControllerSensorState(int controllerIndex, float[] headData, float pretime) {
        ControllerClient.SetHeadDataAndPreTime(headData, pretime);

        return getControllerSensorStateWithHeadDataAndPreTime(controllerIndex);
    }

    /**
     * Returns 9 ints. The shared-memory path needs sharmemEnabled, a bound service and a mapped
     * buffer; controller 0 reads offsets 104 to 128 and controller 1 the same fields plus 512.
     * Other ids return nine zeros on this path.
     */
    public static int[] getControllerKeyEvent(int controllerIndex) {
        Arrays.fill(keyEventResult, 0);
        if (sharmemEnabled && (null != msCVService) && msIsBinded && (null != sharmemBuffer)) {
            if (0 == controllerIndex) {
                // Slot 0 takes the int at 108 and slot 1 the int at 104, and slots 5 and 6 are set
                // to 0 rather than read.
                keyEventResult[0] = sharmemBuffer.getInt(108);
                keyEventResult[1] = sharmemBuffer.getInt(104);
                keyEventResult[2] = sharmemBuffer.getInt(112);
                keyEventResult[3] = sharmemBuffer.getInt(116);
                keyEventResult[4] = sharmemBuffer.getInt(120);
                keyEventResult[5] = 0;
                keyEventResult[6] = 0;
                keyEventResult[7] = sharmemBuffer.getInt(124);
                keyEventResult[8] = sharmemBuffer.getInt(128);
            } else if (1 == controllerIndex) {
                keyEventResult[0] = sharmemBuffer.getInt(620);
                keyEventResult[1] = sharmemBuffer.getInt(616);
                keyEventResult[2] = sharmemBuffer.getInt(624);
                keyEventResult[3] = sharmemBuffer.getInt(628);
                keyEventResult[4] = sharmemBuffer.getInt(632);
                keyEventResult[5] = 0;
                keyEventResult[6] = 0;
                keyEventResult[7] = sharmemBuffer.getInt(636);
                keyEventResult[8] = sharmemBuffer.getInt(640);
            }
            // Cloned so the caller cannot alter the scratch array reused by the next call.
            return keyEventResult.clone();
        }

        if ((null != msCVService) && msIsBinded) {
            try {
                // A null reply is replaced by nine zeros before the swap, so the swap below never
                // sees null.
                keyEventResult = msCVService.getControllerKeyEvent(controllerIndex);
                if (keyEventResult == null) {
                    keyEventResult = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
                }
                // Exchanges the first two entries of the service reply before it is returned.
                int key = keyEventResult[0];
                keyEventResult[0] = keyEventResult[1];
                keyEventResult[1] = key;
                return keyEventResult.clone();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Nine zeros when the service is unbound or the remote call failed.
        return new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Builds the 67-int block for one controller: keys 0 to 8 from the remote service key event,
     * keys 9 to 12 from getCV2ControllerKeyEvent, each expanded into 5 flags at i × 5 + j, then
     * the swipe code at 65 and the rocker code at 66. The service keys are always fetched remotely
     * here, while the CV2 keys may come from shared memory.
     */
    public static int[] getControllerKeyEventUnityExt(int controllerIndex) {
        // Any id other than 0 uses row 1 of the per-controller state.
        int index = controllerIndex == 0 ? 0 : 1;
        Arrays.fill(serviceKeyEvents, 0);
        Arrays.fill(unityKeyEvents, 0);
        Arrays.fill(unityKeyEventOut, 0);
        // The flags are rebuilt from scratch on each call; the state that carries over lives in
        // previousKeyStates and pressTimestamps.
        for (int[] keyEventFlags : keyEventFlags) {
            Arrays.fill(keyEventFlags, 0);
        }

        if ((null != msCVService) && msIsBinded) {
            try {
                // If the remote call throws, serviceKeyEvents keeps the zeros written above, so
                // this call reports all keys as released.
                serviceKeyEvents = msCVService.getControllerKeyEvent(controllerIndex);
                if (serviceKeyEvents == null) {
                    serviceKeyEvents = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
                }
                int key = serviceKeyEvents[0];
                serviceKeyEvents[0] = serviceKeyEvents[1];
                serviceKeyEvents[1] = key;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // The CV2 values are copied after the service values, so with a 9-int service reply they
        // land in slots 9 to 12.
        int[] cv2KeyEvent = getCV2ControllerKeyEvent(controllerIndex);

        System.arraycopy(serviceKeyEvents, 0, unityKeyEvents, 0, serviceKeyEvents.length);
        if (cv2KeyEvent.length > 0) {
            System.arraycopy(cv2KeyEvent, 0, unityKeyEvents, serviceKeyEvents.length, cv2KeyEvent.length);
        }

        // the trigger value counts as pressed above 170
        if (unityKeyEvents[7] > 170){
            unityKeyEvents[7] = 1;
        }else{
            unityKeyEvents[7] = 0;
        }

        for (int i = 0; i < unityKeyEvents.length; ++i) {
            keyEventFlags[i][0] = unityKeyEvents[i];
            // Slots 0, 1 and the last service slot (8 for a 9-int reply) get only their raw value
            // in flag [0], with no edge or timing flags; their values are still stored for the
            // next call.
            if ((i == 0) || (i == 1) || (i == serviceKeyEvents.length - 1)) {
                continue;
            }

            // A value counts as pressed only when it equals exactly 1, so raw readings other than
            // 0 and 1 produce no edges; this is why the trigger was thresholded to 0 or 1 above.
            keyEventFlags[i][1] = previousKeyStates[index][i] == 0 && unityKeyEvents[i] == 1 ? 1 : 0;
            keyEventFlags[i][2] = previousKeyStates[index][i] == 1 && unityKeyEvents[i] == 0 ? 1 : 0;

            // Stamps the press time; the 500 ms checks below compare against it.
            if (keyEventFlags[i][1] == 1) {
                pressTimestamps[index][i] = System.currentTimeMillis();
            }

            long currentTime = System.currentTimeMillis();
            if (keyEventFlags[i][2] == 1) {
                // Example: pressed at t = 1000, released and polled at t = 1300; 300 < 500, so
                // flag [4] is set, the stamp is cleared and flag [2] also stays 1.
                if (pressTimestamps[index][i] != 0 && (currentTime - pressTimestamps[index][i]) < 500) {
                    keyEventFlags[i][4] = 1;
                    pressTimestamps[index][i] = 0;
                } else {
                    // Reached when the stamp was already cleared by a long press; the release
                    // keeps flag [2] = 1 and sets no click flag.
                    if (pressTimestamps[index][i] == 0) {
                        keyEventFlags[i][2] = 1;
                        pressTimestamps[index][i] = 0;
                    }
                }
            }

            // Example: pressed at t = 1000 and still held when polled at t = 1520; 520 ≥ 500 sets
            // flag [3] once and clears the stamp, so the later release cannot also count as a
            // click. The long press fires on the first poll at or past 500 ms.
            if ((pressTimestamps[index][i] != 0) && (currentTime - pressTimestamps[index][i] >= 500)) {
                keyEventFlags[i][3] = 1;
                pressTimestamps[index][i] = 0;
            }
        }

        // Stores this call's values, with the trigger as 0 or 1, as the baseline for the next call
        // on the same controller.
        System.arraycopy(unityKeyEvents, 0, previousKeyStates[index], 0, unityKeyEvents.length);

        //Swipe gesture detection
        int swipeGesture;
        // getType is a remote call made on each invocation; type 4 uses the edge-zone swipe with
        // helpers 0 and 1, other types use the timed swipe with helpers 2 and 3. Slot 1 is passed
        // as x and slot 0 as y.
        if (getType() == 4) {
            swipeGesture = getControllerSwipeEvent(serviceKeyEvents[1], serviceKeyEvents[0], index);
        } else {
            swipeGesture = getSwipeGesture(serviceKeyEvents[1], serviceKeyEvents[0], index);
        }

        //rocker gesture detection
        int rockerGesture = getRockerDirection(serviceKeyEvents[4], serviceKeyEvents[1], serviceKeyEvents[0]);

        // Flattens the 13 × 5 flag table row by row into the output.
        for (int i = 0; i < unityKeyEventCountsExt; ++i) {
            for (int j = 0; j < keyEventFlagsCounts; ++j) {
                unityKeyEventOut[i * keyEventFlagsCounts + j] = keyEventFlags[i][j];
            }
        }
        // The last two entries hold the swipe and rocker codes, after the 65 flag entries.
        unityKeyEventOut[unityKeyEventOut.length - 2] = swipeGesture;
        unityKeyEventOut[unityKeyEventOut.length - 1] = rockerGesture;
        return unityKeyEventOut.clone();
    }

    /**
     * Returns 0 when status (slot 4 at the caller) is 0. Otherwise it maps the point to 1 to 4
     * using bands 0 to 82, 82 to 172 and 172 to 255. The checks overlap at 82 and 172 and the
     * first match wins, and any point outside the four bands, such as (100, 100), returns 0.
     */
    private static int getRockerDirection(int status, int x, int y){
        int result = 0;
        if (status == 0) {
            return result;
        }
        // Example: x = 200, y = 100 falls in 172..255 by 82..172 and returns 1; x = 82, y = 82
        // matches the second test before the third and returns 2.
        if (x >= 172 && x <= 255 && y >=82 && y <=172 ) {
            return 1;
        }
        if (x >= 0 && x <= 82 && y >=82 && y <=172 ) {
            return 2;
        }
        if (x >= 82 && x <= 172 && y >=0 && y <=82 ) {
            return 3;
        }
        if (x >= 82 && x <= 172 && y >=172 && y <=255 ) {
            return 4;
        }

        return result;
    }


    /**
     * A sample-by-sample state machine: nonzero positions extend a touch, and the first zero
     * position ends it and may yield a gesture code of 1 to 4. It returns 0 on every sample while
     * the touch is still in progress.
     */
    private static int getSwipeGesture(int x, int y, int index) {
        swipeHelpers[index + 2].touchPosition.x = x;
        swipeHelpers[index + 2].touchPosition.y = y;
        int ret = 0;

        // The first nonzero sample of a touch latches the start time and down position; touchClock
        // stops later samples from moving them.
        if (!swipeHelpers[index + 2].touchPosition.isZeroValue()) {
            if (!swipeHelpers[index + 2].touchClock) {
                swipeHelpers[index + 2].startTime = System.currentTimeMillis();
                swipeHelpers[index + 2].touchDownPosition.x = x;
                swipeHelpers[index + 2].touchDownPosition.y = y;
                swipeHelpers[index + 2].touchClock = true;
            }

            // The up position follows the latest nonzero sample, so on release it holds the last
            // point touched.
            swipeHelpers[index + 2].touchUpPosition.x = x;
            swipeHelpers[index + 2].touchUpPosition.y = y;

        } else {
            // A zero sample ends the touch, and the duration is measured from the latched start
            // time.
            swipeHelpers[index + 2].endTime = System.currentTimeMillis();
            Long type = swipeHelpers[index + 2].endTime - swipeHelpers[index + 2].startTime;
            // Only touches of 270 ms or less produce a gesture. Example: start 1000 and end 1250
            // gives 250, which is evaluated; end 1300 gives 300, which returns 0 and only resets.
            if (type <= 270) {
                // The delta is up minus down. Example: down (100, 100), up (130, 105) gives (30,
                // 5).
                swipeHelpers[index + 2].swipeData = swipeHelpers[index + 2].touchUpPosition
                        .sub(swipeHelpers[index + 2].touchDownPosition);

                // Orientation is decided only when either delta exceeds 10. Otherwise isVertical and
                // isHorizontal keep whatever reset() left, and the result depends on those values.
                if ((Math.abs(swipeHelpers[index + 2].swipeData.x) > 10)
                        || (Math.abs(swipeHelpers[index + 2].swipeData.y) > 10)) {
                    // 1.732 is about tan 60°. A dx of 0 gives an infinite ratio, marked horizontal.
                    // The ratio is compared by magnitude, so the signs of dy and dx do not matter.
                    // Example: dx 20, dy 40 gives 2.0, which is marked horizontal and returns 4;
                    // dx -20, dy 40 also gives 2.0, which is marked horizontal and returns 4.
                    if (Math.abs((float) swipeHelpers[index + 2].swipeData.y
                            / swipeHelpers[index + 2].swipeData.x) >= 1.732) {
                        swipeHelpers[index + 2].isVertical = false;
                        swipeHelpers[index + 2].isHorizontal = true;
                    } else {
                        swipeHelpers[index + 2].isVertical = true;
                        swipeHelpers[index + 2].isHorizontal = false;
                    }
                }

                // Continuing the example: |5 / 30| ≈ 0.17 < 1.732 sets isVertical, and x = 30 > 0
                // returns 1; a negative x would return 2, and on the isHorizontal side y > 0
                // returns 4 and y < 0 returns 3.
                if ((swipeHelpers[index + 2].swipeData.x > 0)
                        && swipeHelpers[index + 2].isVertical) {
                    ret = 1;
                } else if ((swipeHelpers[index + 2].swipeData.x < 0)
                        && swipeHelpers[index + 2].isVertical) {
                    ret = 2;
                } else if ((swipeHelpers[index + 2].swipeData.y > 0)
                        && swipeHelpers[index + 2].isHorizontal) {
                    ret = 4;
                } else if ((swipeHelpers[index + 2].swipeData.y < 0)
                        && swipeHelpers[index + 2].isHorizontal) {
                    ret = 3;
                }
            }
            // reset
            swipeHelpers[index + 2].reset();
        }
        // Nonzero only on the release sample of a short touch; the helper is reset on each release
        // regardless.
        return ret;
    }


    /**
     * controllerId indexes swipeHelpers directly, so it must be 0 or 1; 2 and 3 would share
     * getSwipeGesture's helpers, and larger values are outside the array. While touching, it emits
     * repeating edge-zone codes; on a release within 500 ms, it returns the latched direction.
     */
    public static int getControllerSwipeEvent(int x, int y, int controllerId) {
        int result = 0;
        swipeHelpers[controllerId].touchPosition.x = x;
        swipeHelpers[controllerId].touchPosition.y = y;

        if (!swipeHelpers[controllerId].touchPosition.isZeroValue()) { //touch down
            if (!swipeHelpers[controllerId].touchClock) {
                swipeHelpers[controllerId].startTime = System.currentTimeMillis();
                swipeHelpers[controllerId].touchDownPosition.x = x;
                swipeHelpers[controllerId].touchDownPosition.y = y;
                swipeHelpers[controllerId].touchClock = true;
            }

            swipeHelpers[controllerId].touchUpPosition.x = x;
            swipeHelpers[controllerId].touchUpPosition.y = y;

            // The edge zones are tested in the order y ≥ 225 (4), y ≤ 30 (3), x ≥ 225 (1), x ≤ 30
            // (2). Example: (240, 20) returns 3, because the y test comes first even though x is
            // also at an edge.
            if (swipeHelpers[controllerId].touchUpPosition.y >= 225) {
                swipeHelpers[controllerId].swipeDirectionState = 4;
                // rockerState latches once any edge zone is reached, so moving back to the centre
                // keeps the last edge direction for the release.
                swipeHelpers[controllerId].rockerState = true;
            } else if (swipeHelpers[controllerId].touchUpPosition.y <= 30) {
                swipeHelpers[controllerId].swipeDirectionState = 3;
                swipeHelpers[controllerId].rockerState = true;
            } else if (swipeHelpers[controllerId].touchUpPosition.x >= 225) {
                swipeHelpers[controllerId].swipeDirectionState = 1;
                swipeHelpers[controllerId].rockerState = true;
            } else if (swipeHelpers[controllerId].touchUpPosition.x <= 30) {
                swipeHelpers[controllerId].swipeDirectionState = 2;
                swipeHelpers[controllerId].rockerState = true;
            } else {
                // In the centre, the direction is cleared only if no edge zone has been touched
                // yet during this touch.
                if (!swipeHelpers[controllerId].rockerState) {
                    swipeHelpers[controllerId].swipeDirectionState = 0;
                }
            }

            // A repeat timer drops by 0.015 per touched call and fires when it reaches 0 or less,
            // then restarts at 0.5. From 0.5, the 34th call fires (33 × 0.015 = 0.495 leaves
            // 0.005), and it emits the current edge zone, or 0 in the centre.
            swipeHelpers[controllerId].rtime -= 0.015f;
            if (swipeHelpers[controllerId].rtime <= 0) {
                swipeHelpers[controllerId].rtime = 0.5f;
                if (swipeHelpers[controllerId].touchUpPosition.y >= 225) {
                    result = 4;
                } else if (swipeHelpers[controllerId].touchUpPosition.y <= 30) {
                    result = 3;
                } else if (swipeHelpers[controllerId].touchUpPosition.x >= 225) {
                    result = 1;
                } else if (swipeHelpers[controllerId].touchUpPosition.x <= 30) {
                    result = 2;
                }
            }

        } else { // up
            // On release, the latched direction is returned only if the touch lasted 500 ms or
            // less and a nonzero down position was recorded. Example: start 1000, edge at y = 240,
            // release at 1400 returns 4; a 600 ms hold returns 0 on release, though repeats may
            // have fired while it was held.
            swipeHelpers[controllerId].endTime = System.currentTimeMillis();
            Long type = swipeHelpers[controllerId].endTime - swipeHelpers[controllerId].startTime;
            if (type <= 500 && !swipeHelpers[controllerId].touchDownPosition.isZeroValue()) {
                result = swipeHelpers[controllerId].swipeDirectionState;
            }
            swipeHelpers[controllerId].reset();
        }
        return result;
    }

    /**
     * Three zeros when the service is unbound or the remote call fails.
     */
    public static float[] getControllerDistanceInfo(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getControllerDistanceInfo(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return new float[]{0.0f, 0.0f, 0.0f};
    }

    /**
     * Replaces any previously registered callback; passing null clears it.
     */
    public static void registerBindCallback(BindControllerCallback cb) {
        ControllerClient.bindCallback = cb;
        Log.i(TAG, "register bind callback");
    }

    public static void setGameObjectCallback(String gobjectName) {
        gameObjectName = gobjectName;
        Log.d(TAG, "unityObjectName = " + gameObjectName);
    }

    /**
     * 1024 bytes, which is two 512-byte controller blocks; used as the mapping length in
     * mapSharmemFile.
     */
    private static int sharmemSize = 512 * 2;


    /**
     * Stores the context for startLauncher and binds by explicit package. Binding completes
     * asynchronously through serviceConnection, so the remote-backed getters return their defaults
     * until it connects.
     */
    public static void bindControllerService(Context context) {
        mContext = context;
        Intent mIntent = new Intent(ACTION_CONTROLLER_SERVICE);
        mIntent.setPackage(CONTROLLER_SERVICE_PACKAGE_NAME);
        context.bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "Bind CVControllerAIDLService.");
    }


    /**
     * Unbinds only when msIsBinded is set. msCVService is left as it is, but the guards also test
     * msIsBinded, so remote calls stop after this.
     */
    public static void unbindControllerService(Context context) {
        mContext = context;
        if (msIsBinded) {
            context.unbindService(serviceConnection);
            msIsBinded = false;
            Log.d(TAG, "unBind CVControllerAIDLService.");
        } else {
            Log.d(TAG, "CVControllerAIDLService already unbinded.");
        }
    }

    /**
     * One connection object is shared by bind and unbind, because unbindService must receive the
     * same instance that was passed to bindService.
     */
    private static ServiceConnection serviceConnection = new ControllerServiceConnection();

    public static void resetControllerSensorState(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.resetControllerSensor(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not reset cause CvService not binded.");
        }
    }

    /**
     * The shared-memory path needs only sharmemEnabled and a mapped buffer, not a bound service,
     * and ids other than 0 and 1 yield seven zeros there. On the service path the field is
     * replaced by the reply array, which later calls then refill.
     */
    public static float[] getControllerSensorStateBySharmem(int controllerId) {
        Arrays.fill(sensorStateResult, 0.0f);

        if (sharmemEnabled && (null != sharmemBuffer)) {
            if (controllerId == 0) {
                // Slots 0 to 2 come from 60 to 68 and slot 3 from 56, so the four consecutive
                // floats at 56..68 are rotated so that the one at 56 goes last; slots 4 to 6 come
                // from 44 to 52.
                sensorStateResult[0] = sharmemBuffer.getFloat(60);
                sensorStateResult[1] = sharmemBuffer.getFloat(64);
                sensorStateResult[2] = sharmemBuffer.getFloat(68);
                sensorStateResult[3] = sharmemBuffer.getFloat(56);

                sensorStateResult[4] = sharmemBuffer.getFloat(44);
                sensorStateResult[5] = sharmemBuffer.getFloat(48);
                sensorStateResult[6] = sharmemBuffer.getFloat(52);
            } else if (controllerId == 1) {
                // The same layout for controller 1, shifted by 512 bytes.
                sensorStateResult[0] = sharmemBuffer.getFloat(572);
                sensorStateResult[1] = sharmemBuffer.getFloat(576);
                sensorStateResult[2] = sharmemBuffer.getFloat(580);
                sensorStateResult[3] = sharmemBuffer.getFloat(568);

                sensorStateResult[4] = sharmemBuffer.getFloat(556);
                sensorStateResult[5] = sharmemBuffer.getFloat(560);
                sensorStateResult[6] = sharmemBuffer.getFloat(564);
            }
        } else if ((null != msCVService) && msIsBinded) {
            try {
                sensorStateResult = msCVService.getControllerSensorState(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // A clone, so the caller never holds the reused field.
        return sensorStateResult.clone();
    }

    /**
     * On the shared-memory path, headData must have at least 6 elements, because slot 5 is
     * adjusted with headData[5]; on the service path the array is passed through unchanged.
     */
    public static float[] getControllerSensorStateBySharmem(int controllerId, float[] headData) {
        Arrays.fill(sensorStateWithHead, 0.0f);

        if (sharmemEnabled && (null != sharmemBuffer)) {
            // A single float at offset 84 serves both controllers (controller 1 does not add 512),
            // and it is subtracted from slot 5.
            float curHeadPredicitonTime = sharmemBuffer.getFloat(84);
            if (0 == controllerId) {
                sensorStateWithHead[0] = sharmemBuffer.getFloat(60);
                sensorStateWithHead[1] = sharmemBuffer.getFloat(64);
                sensorStateWithHead[2] = sharmemBuffer.getFloat(68);
                sensorStateWithHead[3] = sharmemBuffer.getFloat(56);
                sensorStateWithHead[4] = sharmemBuffer.getFloat(44);
                // Slot 5 equals raw + headData[5] × 1000 − float@84. Example: raw 1.5, headData[5]
                // = 0.002 and float@84 = 1.0 give 1.5 + 2 − 1.0 = 2.5.
                sensorStateWithHead[5] = sharmemBuffer.getFloat(48) + headData[5] * 1000 - curHeadPredicitonTime;
                sensorStateWithHead[6] = sharmemBuffer.getFloat(52);
            } else if (1 == controllerId) {
                sensorStateWithHead[0] = sharmemBuffer.getFloat(572);
                sensorStateWithHead[1] = sharmemBuffer.getFloat(576);
                sensorStateWithHead[2] = sharmemBuffer.getFloat(580);
                sensorStateWithHead[3] = sharmemBuffer.getFloat(568);
                sensorStateWithHead[4] = sharmemBuffer.getFloat(556);
                sensorStateWithHead[5] = sharmemBuffer.getFloat(560) + headData[5] * 1000 - curHeadPredicitonTime;
                sensorStateWithHead[6] = sharmemBuffer.getFloat(564);
            }
        } else if ((null != msCVService) && msIsBinded) {
            try {
                sensorStateWithHead = msCVService.getControllerSensorData(controllerId, headData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return sensorStateWithHead.clone();
    }

    /**
     * Depends on SetHeadDataAndPreTime having sent the head data earlier; a RemoteException is
     * swallowed and seven zeros are returned.
     */
    public static float[] getControllerSensorStateWithHeadDataAndPreTime(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getControllerSensorStateWithHeadDataAndPreTime(controllerId);
            } catch (RemoteException e) {
            }
        }

        return new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    }

    public static int getControllerSensorStatus(int controllerId) {
        return getControllerSensorStatusBySharmem(controllerId);
    }

    /**
     * Unlike getControllerSensorStateBySharmem, the shared-memory path here also needs a bound
     * service. Controller 0 reads offsets 4 to 28 and controller 1 the same fields plus 512.
     */
    public static float[] getControllerFixedSensorState(int controllerId) {
        if (sharmemEnabled && (null != msCVService) && msIsBinded && (null != sharmemBuffer)) {
            Arrays.fill(fixedSensorResult, 0.0f);

            if (controllerId == 0) {
                // Same rotation as the sensor state: the floats at 20..28 go into slots 0 to 2 and
                // the float at 16 into slot 3; slots 4 to 6 come from 4 to 12.
                fixedSensorResult[0] = sharmemBuffer.getFloat(20);
                fixedSensorResult[1] = sharmemBuffer.getFloat(24);
                fixedSensorResult[2] = sharmemBuffer.getFloat(28);
                fixedSensorResult[3] = sharmemBuffer.getFloat(16);

                fixedSensorResult[4] = sharmemBuffer.getFloat(4);
                fixedSensorResult[5] = sharmemBuffer.getFloat(8);
                fixedSensorResult[6] = sharmemBuffer.getFloat(12);
            } else if (controllerId == 1) {
                fixedSensorResult[0] = sharmemBuffer.getFloat(532);
                fixedSensorResult[1] = sharmemBuffer.getFloat(536);
                fixedSensorResult[2] = sharmemBuffer.getFloat(540);
                fixedSensorResult[3] = sharmemBuffer.getFloat(528);

                fixedSensorResult[4] = sharmemBuffer.getFloat(516);
                fixedSensorResult[5] = sharmemBuffer.getFloat(520);
                fixedSensorResult[6] = sharmemBuffer.getFloat(524);
            }
            return fixedSensorResult.clone();
        } else if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getControllerFixedSensorState(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Seven zeros when unbound or when the remote call fails.
        return new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    }

    /**
     * Shared memory is used only when sharmemEnabled, imuSharmemEnabled, a mapped buffer and a
     * bound service all hold; otherwise the service is asked, and an unbound service gives three
     * zeros.
     */
    public static float[] getControllerAngularVelocity(int controllerId) {
        if (!sharmemEnabled || !imuSharmemEnabled || (null == sharmemBuffer) || (null == msCVService) || !msIsBinded) {
            if ((null != msCVService) && msIsBinded) {
                try {
                    return msCVService.getControllerAngularVelocity(controllerId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "Can not get gyro cause CvService not binded.");
            }

            return new float[]{0.0f, 0.0f, 0.0f};
        } else {

            // The write flag is sent once; the result is stored so a failed attempt is retried on
            // the next read, and startControllerThread clears it so the flag is sent again after a
            // restart.
            if (!velSharmemFlagWritten) {
                velSharmemFlagWritten = enableVelSharmemFlag(true);
            }

            Arrays.fill(angularVelocityResult, 0.0f);
            if (controllerId == 0) {
                // Angular velocity sits at 228..236 for controller 0 and 740..748 for controller
                // 1; other ids return zeros.
                angularVelocityResult[0] = sharmemBuffer.getFloat(228);
                angularVelocityResult[1] = sharmemBuffer.getFloat(232);
                angularVelocityResult[2] = sharmemBuffer.getFloat(236);
            } else if (controllerId == 1) {
                angularVelocityResult[0] = sharmemBuffer.getFloat(740);
                angularVelocityResult[1] = sharmemBuffer.getFloat(744);
                angularVelocityResult[2] = sharmemBuffer.getFloat(748);
            }

            return angularVelocityResult.clone();
        }
    }

    /**
     * Same gating and flag handling as getControllerAngularVelocity, reading linear velocity at
     * 204..212 and 716..724.
     */
    public static float[] getControllerLinearVelocity(int controllerId) {
        if (!sharmemEnabled || !imuSharmemEnabled || (null == sharmemBuffer) || (null == msCVService) || !msIsBinded) {
            if ((null != msCVService) && msIsBinded) {
                try {
                    return msCVService.getControllerLinearVelocity(controllerId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "Can not get LinearVelocity cause CvService not binded.");
            }

            return new float[]{0.0f, 0.0f, 0.0f};
        }

        if (!velSharmemFlagWritten) {
            velSharmemFlagWritten = enableVelSharmemFlag(true);
        }

        Arrays.fill(linearVelocityResult, 0.0f);
        if (controllerId == 0) {
            linearVelocityResult[0] = sharmemBuffer.getFloat(204);
            linearVelocityResult[1] = sharmemBuffer.getFloat(208);
            linearVelocityResult[2] = sharmemBuffer.getFloat(212);
        } else if (controllerId == 1) {
            linearVelocityResult[0] = sharmemBuffer.getFloat(716);
            linearVelocityResult[1] = sharmemBuffer.getFloat(720);
            linearVelocityResult[2] = sharmemBuffer.getFloat(724);
        }

        return linearVelocityResult.clone();
    }

    /**
     * Same pattern, reading angular acceleration at 240..248 and 752..760.
     */
    public static float[] getControllerAngularAcceleration(int controllerId) {
        if (!sharmemEnabled || !imuSharmemEnabled || (null == sharmemBuffer) || (null == msCVService) || !msIsBinded) {
            if ((null != msCVService) && msIsBinded) {
                try {
                    return msCVService.getControllerAngularAcceleration(controllerId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "Can not get AngularAcceleration cause CvService not binded.");
            }

            return new float[]{0.0f, 0.0f, 0.0f};
        }

        if (!velSharmemFlagWritten) {
            velSharmemFlagWritten = enableVelSharmemFlag(true);
        }

        Arrays.fill(angularAccelerationResult, 0.0f);
        if (controllerId == 0) {
            angularAccelerationResult[0] = sharmemBuffer.getFloat(240);
            angularAccelerationResult[1] = sharmemBuffer.getFloat(244);
            angularAccelerationResult[2] = sharmemBuffer.getFloat(248);
        } else if (controllerId == 1) {
            angularAccelerationResult[0] = sharmemBuffer.getFloat(752);
            angularAccelerationResult[1] = sharmemBuffer.getFloat(756);
            angularAccelerationResult[2] = sharmemBuffer.getFloat(760);
        }

        return angularAccelerationResult.clone();
    }

    /**
     * Same pattern, reading acceleration at 216..224 and 728..736.
     */
    public static float[] getControllerAcceleration(int controllerId) {
        if (!sharmemEnabled || !imuSharmemEnabled || (null == sharmemBuffer) || (null == msCVService) || !msIsBinded) {
            if ((null != msCVService) && msIsBinded) {
                try {
                    return msCVService.getControllerAcceleration(controllerId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.d(TAG, "Can not get acc cause CvService not binded.");
            }

            return new float[]{0.0f, 0.0f, 0.0f};
        }

        if (!velSharmemFlagWritten) {
            velSharmemFlagWritten = enableVelSharmemFlag(true);
        }

        Arrays.fill(accelerationResult, 0.0f);
        if (controllerId == 0) {
            accelerationResult[0] = sharmemBuffer.getFloat(216);
            accelerationResult[1] = sharmemBuffer.getFloat(220);
            accelerationResult[2] = sharmemBuffer.getFloat(224);
        } else if (controllerId == 1) {
            accelerationResult[0] = sharmemBuffer.getFloat(728);
            accelerationResult[1] = sharmemBuffer.getFloat(732);
            accelerationResult[2] = sharmemBuffer.getFloat(736);
        }

        return accelerationResult.clone();
    }

    public static boolean isEnbleTrigger() {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.isEnbleTrigger();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get isEnbleTrigger cause CvService not binded.");
        }
        return false;
    }

    /**
     * -1 means unbound or a failed remote call, not a state reported by the service.
     */
    public static int getControllerConnectionState(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getControllerConnectionState(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get connectstate cause CvService not binded.");
        }
        return -1;
    }

    public static int getControllerFakeConnectionState(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getControllerFakeConnectionState(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can't get controller fake connection state cause CvService not binded.");
        }

        return -1;
    }

    /**
     * Checks only that the service package is installed, not that the service is running;
     * isServiceExisted checks that.
     */
    public static boolean isControllerServiceExisted(Context context) {
        return isPackageInstalled(context, CONTROLLER_SERVICE_PACKAGE_NAME);
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName.isEmpty()) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * Scans the running services and needs an exact match on both class name and package name; an
     * empty list returns false.
     */
    public static boolean isServiceExisted(Context context, String serviceClassName, String servicePkgName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
            ComponentName serviceName = serviceInfo.service;
            if (serviceName.getClassName().equals(serviceClassName) && (serviceName.getPackageName().equals(servicePkgName))) {
                Log.d(TAG, "Controller Service Class Name=" + serviceName.getClassName());
                Log.d(TAG, "Controller Service Package Name=" + serviceName.getPackageName());
                return true;
            }
        }
        return false;
    }


    /**
     * On success, clears velSharmemFlagWritten so the next shared-memory velocity or acceleration
     * read sends the write flag again.
     */
    public static void startControllerThread(int type,int channel) {

        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client startControllerThread(" + type +","+ channel +")");
                msCVService.startCVControllerThread(type,channel);
                velSharmemFlagWritten = false;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startControllerThread cause CvService not binded.");
        }
    }

    public static void stopControllerThread(int type,int channel) {

        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client stopControllerThread(" + type +","+ channel +")");
                msCVService.stopCVControllerThread(type,channel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not stopControllerThread cause CvService not binded.");
        }
    }

    public static void vibrateControllerStrength(int controllerId, int strength) {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.vibrateControllerStrength(controllerId, strength);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not vibrateControllerStrength cause CvService not binded.");
        }
    }

    /**
     * Needs mContext, which only bindControllerService or unbindControllerService set.
     * FLAG_ACTIVITY_NEW_TASK allows starting the home activity from a non-activity context.
     */
    public static void startLauncher() {
        Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>Launcher will be launched.");

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The home-key extra goes on a copy of the base intent, and that copy is what gets
        // started.
        Intent intentStartHome = new Intent(intent);
        intentStartHome.putExtra(EXTRA_FROM_HOME_KEY, true);

        mContext.startActivity(intentStartHome);
    }


    /**
     * The AudioManager is cached from the first context passed in, and later contexts are ignored.
     * Each call raises the music stream by one step with sound feedback.
     */
    public static void turnUpVolume(Context context) {
        if (null == audioManager) {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (null != audioManager) {
            Log.d(TAG, " Volume Up ");
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        } else {
            Log.d(TAG, "  AudioManager is NULL.");
        }
    }

    /**
     * Lowers the music stream by one step, using the same cached AudioManager as turnUpVolume.
     */
    public static void turnDownVolume(Context context) {
        if (null == audioManager) {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (null != audioManager) {
            Log.d(TAG, " Volume Down ");
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
        } else {
            Log.d(TAG, "  AudioManager is NULL.");
        }
    }

    public static void setMainController(int serialNum) {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.setMainControllerSerialNum(serialNum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setMainController cause CvService not binded.");
        }
    }

    /**
     * Returns the serial number from the service, or -1 when unbound or the remote call fails.
     */
    public static int getMainControllerIndex() {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getMainControllerSerialNum();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getMainControllerIndex cause CvService not binded.");
        }

        return -1;
    }

    public static void resetHeadSensorForController() {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.resetHeadSensorForController();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not resetHeadSensorForController cause CvService not binded.");
        }
    }


    /**
     * Returns nothing itself; the call only passes the request on to the service.
     */
    public static void getDeviceVersion(int ndi_ctl_index) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getDeviceVersion(" + ndi_ctl_index + ")");
                msCVService.getDeviceVersion(ndi_ctl_index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getDeviceVersion cause CvService not binded.");
        }
    }
    public static void getControllerSnCode(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getControllerSnCode(" + controllerId + ")");
                msCVService.getControllerSn(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not resetHeadSensorForController cause CvService not binded.");
        }
    }

    public static void setControllerUnbind(int ndi_ctl_index) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client setControllerUnbind(" + ndi_ctl_index + ")");
                msCVService.setControllerUnbind(ndi_ctl_index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setControllerUnbind cause CvService not binded.");
        }
    }

    public static void setRFFixedFrequency(int channel) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client setRFFixedFrequency");
                msCVService.setRFFixedFrequency(channel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setRFFixedFrequency cause CvService not binded.");
        }
    }

    public static void setStationRestart() {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client setStationRestart");
                msCVService.setStationRestart();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setStationRestart cause CvService not binded.");
        }
    }

    public static void startStationOtaUpdate() {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client startStationOtaUpdate");
                msCVService.startStationOtaUpdate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startStationOtaUpdate cause CvService not binded.");
        }
    }

    public static void startControllerOtaUpdate(int controllerId, int binNumber) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client startControllerOtaUpdate(" + controllerId + "," + binNumber + ")");
                msCVService.startControllerOtaUpdate(controllerId, binNumber);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startControllerOtaUpdate cause CvService not binded.");
        }
    }

    public static void enterPairMode(int ndi_ctl_index) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client enterPairMode(" + ndi_ctl_index + ")");
                msCVService.enterPairMode(ndi_ctl_index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not enterPairMode cause CvService not binded.");
        }
    }

    public static void setControllerShutdown(int ndi_ctl_index) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client setControllerShutdown(" + ndi_ctl_index + ")");
                msCVService.setControllerShutdown(ndi_ctl_index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setControllerShutdown cause CvService not binded.");
        }
    }

    /**
     * -1 when the service is unbound or the remote call fails.
     */
    public static int getStationPairState() {
        int pairState = -1;
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getStationPairState");
                pairState = msCVService.getStationPairState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getStationPairState cause CvService not binded.");
        }
        return pairState;
    }

    /**
     * -1 when unbound or on failure, so it cannot be mistaken for a percentage.
     */
    public static int getStationOtaUpdateProgress() {
        int percentage = -1;
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getStationOtaUpdateProgress");
                percentage = msCVService.getStationOtaUpdateProgress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getStationOtaUpdateProgress cause CvService not binded.");
        }
        return percentage;
    }

    public static int getControllerOtaUpdateProgress() {
        int percentage = -1;
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getControllerOtaUpdateProgress");
                percentage = msCVService.getControllerOtaUpdateProgress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerOtaUpdateProgress cause CvService not binded.");
        }
        return percentage;
    }

    public static void getControllerVersionAndSN(int index) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getControllerVersionAndSN");
                msCVService.queryControllerVersionSN(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerVersionAndSN cause CvService not binded.");
        }
    }

    public static void getControllerUniqueID() {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getControllerUniqueID");
                msCVService.queryUniqueIdentifier();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerUniqueID cause CvService not binded.");
        }
    }

    public static void interruptStationPairMode() {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client interruptStationPairMode");
                msCVService.interruptPairMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not interruptStationPairMode cause CvService not binded.");
        }
    }

    /**
     * Defaults to 0 when the service is unbound or the call fails.
     */
    public static int getControllerAbility(int controllerId) {
        int ability = 0;
        if ((null != msCVService) && msIsBinded) {
            try {
                ability = msCVService.GetControllerDofAbilityState(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getcontrollerdofability cause CvService not binded.");
        }

        return ability;
    }

    public static void getDeviceBleMac(int ndi_ctl_index) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getDeviceBleMac(" + ndi_ctl_index + ")");
                msCVService.getDeviceBleMac(ndi_ctl_index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getDeviceBleMac cause CvService not binded.");
        }
    }

    public static void startCV2StationOtaUpdate(String filePath) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client startCV2StationOtaUpdate");
                msCVService.startCV2StationOtaUpdate(filePath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startCV2StationOtaUpdate cause CvService not binded.");
        }
    }

    public static void startCV2ControllerOtaUpdate(int controllerId, int binNumber, String zipFilePath) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client startCV2ControllerOtaUpdate(" + controllerId + "," + binNumber + ")");
                msCVService.startCV2ControllerOtaUpdate(controllerId, binNumber, zipFilePath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startCV2ControllerOtaUpdate cause CvService not binded.");
        }
    }

    public static void resetStationPower() {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client ResetStationPower");
                msCVService.resetStationPower();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not ResetStationPower cause CvService not binded.");
        }
    }

    /**
     * Both addresses are logged before being passed on unchanged.
     */
    public static void enterUSBPairMode(String macAdd1, String macAdd2) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client enterUSBPairMode( bleMac1 " + macAdd1 + " bleMac2 " + macAdd2 + ")");
                msCVService.enterUSBPairMode(macAdd1, macAdd2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not enterUSBPairMode cause CvService not binded.");
        }
    }

    /**
     * Seven zeros when unbound or the remote call fails.
     */
    public static float[] getController6dofPose(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getController6dofPose(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    }

    public static int getCV2ControllerConnectionState(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getCV2ControllerConnectionState(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get connectstate cause CvService not binded.");
        }
        return -1;
    }

    /**
     * Returns 4 ints. Shared memory reads offsets 132..144 for controller 0 and 644..656 for
     * controller 1, and other ids give zeros; the service reply is returned directly, without a
     * copy.
     */
    public static int[] getCV2ControllerKeyEvent(int controllerId) {
        if (sharmemEnabled && (null != msCVService) && msIsBinded && (null != sharmemBuffer)) {
            Arrays.fill(cv2KeyEventResult, 0);
            if (controllerId == 0) {
                cv2KeyEventResult[0] = sharmemBuffer.getInt(132);
                cv2KeyEventResult[1] = sharmemBuffer.getInt(136);
                cv2KeyEventResult[2] = sharmemBuffer.getInt(140);
                cv2KeyEventResult[3] = sharmemBuffer.getInt(144);

            } else if (controllerId == 1) {

                cv2KeyEventResult[0] = sharmemBuffer.getInt(644);
                cv2KeyEventResult[1] = sharmemBuffer.getInt(648);
                cv2KeyEventResult[2] = sharmemBuffer.getInt(652);
                cv2KeyEventResult[3] = sharmemBuffer.getInt(656);

            }
            return cv2KeyEventResult.clone();
        }

        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getCV2ControllerKeyEvent(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Four zeros when unbound or the remote call fails, so callers can still copy four
        // entries.
        return new int[4];
    }

    //isChargeing
    public static boolean isChargeing(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client isChargeing(" + controllerId + ")");
                return msCVService.isChargeing(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Defaults to 3 when unbound; any Exception from the remote call, not only RemoteException,
     * also leaves 3.
     */
    public static int getType() {
        int result = 3;

        if ((null != msCVService) && msIsBinded) {
            try {
                result = msCVService.getType();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static void startBlePacketLossRate(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client startBlePacketLossRate(" + controllerId + ")");
                msCVService.startBlePacketLossRate(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startBlePacketLossRate cause CvService not binded.");
        }

    }

    public static void stopBlePacketLossRate(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client stopBlePacketLossRate(" + controllerId + ")");
                msCVService.stopBlePacketLossRate(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not stopBlePacketLossRate cause CvService not binded.");
        }
    }

    public static void startCV2PairingMode(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client startParingMode");
                msCVService.startPairingMode(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startParingMode cause CvService not binded.");
        }
    }

    public static void stopCV2PairingMode(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client stopParingMode");
                msCVService.stopPairingMode(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not stopParingMode cause CvService not binded.");
        }
    }

    public static void SetCenterTransfer(float[] pose, float[] centerShift, int contollerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client SetCenterTransfer");
                msCVService.SetCenterTransfer(pose, centerShift, contollerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not SetCenterTransfer cause CvService not binded.");
        }
    }

    /**
     * Sends nothing for percentages below 0.01 or for controller ids of 0 or less, so controller 0
     * never vibrates through this method.
     */
    public static void vibrateCV2ControllerStrength(float percentage, int contollerID, int hapticType) {
        if (percentage < 0.01 || contollerID <= 0) {
            return;
        }
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.vibrateCV2ControllerStrength(percentage, contollerID, hapticType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not vibrateCV2ControllerStrength cause CvService not binded.");
        }
    }

    public static void setUnityVersion(String version) {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.setUnityVersion(version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setUnityVersion cause CvService not binded.");
        }
    }

    public static float[] getControllerSensorStateWithTransfer(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getControllerSensorDataTransfer(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
    }

    /**
     * Does nothing, and logs nothing, when the service is unbound.
     */
    public static void setIsEnbleHomeKey(boolean enabled) {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.setIsEnbleHomeKey(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    //Get Station Whilte List
    public static void getStationWhiteListNumber() {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getStationWhiteListNumber");
                msCVService.getStationWhiteListNumber();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getStationWhiteListNumber cause CvService not binded.");
        }
    }

    public static int getControllerBindingState(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getControllerBindingState(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get ControllerBindingState cause CvService not binded.");
        }
        return -1;
    }

    /**
     * On a RemoteException, it instead sends a zero pose, headData as the centre shift, and
     * controller id 3 through SetCenterTransfer.
     */
    public static void SetHeadDataAndPreTime(float[] headData, float preTime) {
        if ((null != msCVService) && msIsBinded) {
            try {
                msCVService.SetHeadDataAndPreTime(headData, preTime);
            } catch (RemoteException e) {
                // That call goes through the same binding guard and catches its own
                // RemoteException, so a second failure is only logged.
                ControllerClient.SetCenterTransfer(new float[]{0.0f, 0.0f, 0.0f}, headData, 3);
            }

        } else {
            Log.d(TAG, "Can not SetHeadDataAndPreTime cause CvService not binded.");
        }
    }

    /**
     * -1 when unbound or when the remote call fails.
     */
    public static int getControllerChannel(int controllerId) {
        int channel;
        if ((null != msCVService) && msIsBinded) {
            try {
                channel = msCVService.getCtrChannel(controllerId);
                return channel;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerChannel cause CvService not binded.");
        }
        return -1;
    }

    public static void getNDIVersion(int controllerId) {
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client getNDIVersion(" + controllerId + ")");
                msCVService.getNDIVersion(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getNDIVersion cause CvService not binded.");
        }
    }

    /**
     * The shared-memory path reads the int at 72 for controller 0 or 584 for controller 1; other
     * ids return -1 there, without falling back to the service.
     */
    public static int getControllerSensorStatusBySharmem(int controllerId) {
        if ((null != msCVService) && msIsBinded && sharmemEnabled && (null != sharmemBuffer)) {
            if (controllerId == 0) {
                return sharmemBuffer.getInt(72);
            } else if (controllerId == 1) {
                return sharmemBuffer.getInt(584);
            }
        } else if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getCtrlerPoseStateStatus(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Returns the 28-float layout described at dataInfoResult. If sharmemEnabled is set but the
     * service is unbound or the buffer unmapped, it returns zeros with no service fallback.
     */
    public static float[] getControllerDataInfoBySharmem(float[] headData) {
        Arrays.fill(dataInfoResult, 0.0f);

        if (sharmemEnabled) {
            if (((null == msCVService) || !msIsBinded || (null == sharmemBuffer))) {
                return dataInfoResult.clone();
            }
            if (null == headData) {
                // A null head pose becomes a pose whose slot 5 is 0, so the slot-12 and slot-26
                // adjustment reduces to subtracting the float at 84.
                headData = new float[]{1.0f, 0, 0, 0, 0, 0, 0};
            }

            float curHeadPredicitonTime = sharmemBuffer.getFloat(84);

            dataInfoResult[0] = sharmemBuffer.getFloat(20);
            dataInfoResult[1] = sharmemBuffer.getFloat(24);
            dataInfoResult[2] = sharmemBuffer.getFloat(28);
            dataInfoResult[3] = sharmemBuffer.getFloat(16);

            dataInfoResult[4] = sharmemBuffer.getFloat(4);
            dataInfoResult[5] = sharmemBuffer.getFloat(8);
            dataInfoResult[6] = sharmemBuffer.getFloat(12);

            dataInfoResult[7] = sharmemBuffer.getFloat(60);
            dataInfoResult[8] = sharmemBuffer.getFloat(64);
            dataInfoResult[9] = sharmemBuffer.getFloat(68);
            dataInfoResult[10] = sharmemBuffer.getFloat(56);

            dataInfoResult[11] = sharmemBuffer.getFloat(44);
            // Same head adjustment as getControllerSensorStateBySharmem: raw + headData[5] × 1000
            // − float@84.
            dataInfoResult[12] = sharmemBuffer.getFloat(48) + headData[5] * 1000 - curHeadPredicitonTime;
            dataInfoResult[13] = sharmemBuffer.getFloat(52);

            dataInfoResult[14] = sharmemBuffer.getFloat(532);
            dataInfoResult[15] = sharmemBuffer.getFloat(536);
            dataInfoResult[16] = sharmemBuffer.getFloat(540);
            dataInfoResult[17] = sharmemBuffer.getFloat(528);

            dataInfoResult[18] = sharmemBuffer.getFloat(516);
            dataInfoResult[19] = sharmemBuffer.getFloat(520);
            dataInfoResult[20] = sharmemBuffer.getFloat(524);

            dataInfoResult[21] = sharmemBuffer.getFloat(572);
            dataInfoResult[22] = sharmemBuffer.getFloat(576);
            dataInfoResult[23] = sharmemBuffer.getFloat(580);
            dataInfoResult[24] = sharmemBuffer.getFloat(568);

            dataInfoResult[25] = sharmemBuffer.getFloat(556);
            dataInfoResult[26] = sharmemBuffer.getFloat(560) + headData[5] * 1000 - curHeadPredicitonTime;
            dataInfoResult[27] = sharmemBuffer.getFloat(564);
        } else {
            // With sharmemEnabled off, the same layout is assembled from four getter calls, each
            // of which takes its service path; headData is passed on as given, including null.
            int offset = 0;
            float[] dataControllerFixedSensorState;
            dataControllerFixedSensorState = getControllerFixedSensorState(0);
            System.arraycopy(dataControllerFixedSensorState, 0, dataInfoResult, offset, dataControllerFixedSensorState.length);
            offset += dataControllerFixedSensorState.length;

            float[] dataControllerSensorState;
            dataControllerSensorState = getControllerSensorState(0, headData);
            System.arraycopy(dataControllerSensorState, 0, dataInfoResult, offset, dataControllerSensorState.length);
            offset += dataControllerSensorState.length;

            dataControllerFixedSensorState = getControllerFixedSensorState(1);
            System.arraycopy(dataControllerFixedSensorState, 0, dataInfoResult, offset, dataControllerFixedSensorState.length);
            offset += dataControllerFixedSensorState.length;

            dataControllerSensorState = getControllerSensorState(1, headData);
            System.arraycopy(dataControllerSensorState, 0, dataInfoResult, offset, dataControllerSensorState.length);
            offset += dataControllerSensorState.length;
        }

        return dataInfoResult.clone();
    }


    /**
     * Same 28-float layout as the head-pose version, but slots 12 and 26 carry the raw floats at
     * 48 and 560 without any adjustment.
     */
    public static float[] getControllerDataInfoBySharmem() {
        Arrays.fill(dataInfoResultNoHead, 0.0f);

        if (sharmemEnabled) {
            if (((null == msCVService) || !msIsBinded || (null == sharmemBuffer))) {
                return dataInfoResultNoHead.clone();
            }

            dataInfoResultNoHead[0] = sharmemBuffer.getFloat(20);
            dataInfoResultNoHead[1] = sharmemBuffer.getFloat(24);
            dataInfoResultNoHead[2] = sharmemBuffer.getFloat(28);
            dataInfoResultNoHead[3] = sharmemBuffer.getFloat(16);

            dataInfoResultNoHead[4] = sharmemBuffer.getFloat(4);
            dataInfoResultNoHead[5] = sharmemBuffer.getFloat(8);
            dataInfoResultNoHead[6] = sharmemBuffer.getFloat(12);

            dataInfoResultNoHead[7] = sharmemBuffer.getFloat(60);
            dataInfoResultNoHead[8] = sharmemBuffer.getFloat(64);
            dataInfoResultNoHead[9] = sharmemBuffer.getFloat(68);
            dataInfoResultNoHead[10] = sharmemBuffer.getFloat(56);

            dataInfoResultNoHead[11] = sharmemBuffer.getFloat(44);
            dataInfoResultNoHead[12] = sharmemBuffer.getFloat(48);
            dataInfoResultNoHead[13] = sharmemBuffer.getFloat(52);

            dataInfoResultNoHead[14] = sharmemBuffer.getFloat(532);
            dataInfoResultNoHead[15] = sharmemBuffer.getFloat(536);
            dataInfoResultNoHead[16] = sharmemBuffer.getFloat(540);
            dataInfoResultNoHead[17] = sharmemBuffer.getFloat(528);

            dataInfoResultNoHead[18] = sharmemBuffer.getFloat(516);
            dataInfoResultNoHead[19] = sharmemBuffer.getFloat(520);
            dataInfoResultNoHead[20] = sharmemBuffer.getFloat(524);

            dataInfoResultNoHead[21] = sharmemBuffer.getFloat(572);
            dataInfoResultNoHead[22] = sharmemBuffer.getFloat(576);
            dataInfoResultNoHead[23] = sharmemBuffer.getFloat(580);
            dataInfoResultNoHead[24] = sharmemBuffer.getFloat(568);

            dataInfoResultNoHead[25] = sharmemBuffer.getFloat(556);
            dataInfoResultNoHead[26] = sharmemBuffer.getFloat(560);
            dataInfoResultNoHead[27] = sharmemBuffer.getFloat(564);
        } else {
            int offset = 0;
            float[] dataControllerFixedSensorState;
            dataControllerFixedSensorState = getControllerFixedSensorState(0);
            System.arraycopy(dataControllerFixedSensorState, 0, dataInfoResultNoHead, offset, dataControllerFixedSensorState.length);
            offset += dataControllerFixedSensorState.length;

            float[] dataControllerSensorState;
            dataControllerSensorState = getControllerSensorState(0);
            System.arraycopy(dataControllerSensorState, 0, dataInfoResultNoHead, offset, dataControllerSensorState.length);
            offset += dataControllerSensorState.length;

            dataControllerFixedSensorState = getControllerFixedSensorState(1);
            System.arraycopy(dataControllerFixedSensorState, 0, dataInfoResultNoHead, offset, dataControllerFixedSensorState.length);
            offset += dataControllerFixedSensorState.length;

            dataControllerSensorState = getControllerSensorState(1);
            System.arraycopy(dataControllerSensorState, 0, dataInfoResultNoHead, offset, dataControllerSensorState.length);
            offset += dataControllerSensorState.length;
        }

        return dataInfoResultNoHead.clone();
    }

    /**
     * With shared memory enabled, both controllers are processed as in
     * getControllerKeyEventUnityExt, but all 13 values are read from shared memory. Flag [0] of
     * key 7 carries the raw trigger value, and the swipe choice uses the deviceType field instead
     * of getType. The same previousKeyStates and pressTimestamps rows are updated as in the
     * single-controller method.
     */
    public static int[] getDoubleControllerKeyEventUnityExtBySharmem() {
        Arrays.fill(doubleUnityKeyEvents, 0);
        if (sharmemEnabled) {
            Arrays.fill(keyStateBuffer, 0);
            //contoller 0
            if ((null != msCVService) && msIsBinded && (null != sharmemBuffer)) {
                keyStateBuffer[0] = sharmemBuffer.getInt(108);
                keyStateBuffer[1] = sharmemBuffer.getInt(104);
                keyStateBuffer[2] = sharmemBuffer.getInt(112);
                keyStateBuffer[3] = sharmemBuffer.getInt(116);
                keyStateBuffer[4] = sharmemBuffer.getInt(120);
                keyStateBuffer[5] = 0;
                keyStateBuffer[6] = 0;
                keyStateBuffer[7] = sharmemBuffer.getInt(124);
                keyStateBuffer[8] = sharmemBuffer.getInt(128);
                keyStateBuffer[9] = sharmemBuffer.getInt(132);
                keyStateBuffer[10] = sharmemBuffer.getInt(136);
                keyStateBuffer[11] = sharmemBuffer.getInt(140);
                keyStateBuffer[12] = sharmemBuffer.getInt(144);
            }
            // keep the raw trigger value, the flags use it as pressed above 170
            controller0Trigger = keyStateBuffer[7];
            if (keyStateBuffer[7] > 170){
                keyStateBuffer[7] = 1;
            }else{
                keyStateBuffer[7] = 0;
            }

            for (int[] keyEventFlags : doubleKeyEventFlags) {
                Arrays.fill(keyEventFlags, 0);
            }

            int previousKeyStatesControllerIndex = 0;
            for (int i = 0; i < keyStateBuffer.length; ++i) {
                doubleKeyEventFlags[i][0] = keyStateBuffer[i];
                if ((i == 0) || (i == 1)) {
                    continue;
                }
                // 13 − 1 − 4 = 8, the same key the single-controller method skips; it gets only
                // its raw value in flag [0].
                if (i == keyStateBuffer.length - 1 - 4) {
                    continue;
                }

                doubleKeyEventFlags[i][1] = (previousKeyStates[previousKeyStatesControllerIndex][i] == 0) && (keyStateBuffer[i] == 1) ? 1 : 0;
                doubleKeyEventFlags[i][2] = (previousKeyStates[previousKeyStatesControllerIndex][i] == 1) && (keyStateBuffer[i] == 0) ? 1 : 0;

                if (doubleKeyEventFlags[i][1] == 1) {
                    pressTimestamps[previousKeyStatesControllerIndex][i] = System.currentTimeMillis(); // record down time
                }

                long currentTime = System.currentTimeMillis();
                if (doubleKeyEventFlags[i][2] == 1) {
                    if (pressTimestamps[previousKeyStatesControllerIndex][i] != 0 && (currentTime - pressTimestamps[previousKeyStatesControllerIndex][i]) < 500) {
                        pressTimestamps[previousKeyStatesControllerIndex][i] = 0;
                        doubleKeyEventFlags[i][4] = 1;
                    } else {
                        if (pressTimestamps[previousKeyStatesControllerIndex][i] == 0) {
                            doubleKeyEventFlags[i][2] = 1;
                            pressTimestamps[previousKeyStatesControllerIndex][i] = 0;
                        }
                    }
                }

                if ((pressTimestamps[previousKeyStatesControllerIndex][i] != 0) && (currentTime - pressTimestamps[previousKeyStatesControllerIndex][i] >= 500)) {
                    doubleKeyEventFlags[i][3] = 1;
                    pressTimestamps[previousKeyStatesControllerIndex][i] = 0;
                }
                // Set after the edge logic, so edges use the thresholded value while flag [0]
                // reports the raw reading. Example: raw 200 becomes 1 for the 0-to-1 edge, and
                // flag [0] reads 200.
                if(i == 7){
                    doubleKeyEventFlags[i][0] = controller0Trigger;
                }
            }

            // Stores the thresholded values, so the trigger baseline is 0 or 1, as in the
            // single-controller method.
            System.arraycopy(keyStateBuffer, 0, previousKeyStates[previousKeyStatesControllerIndex], 0, keyStateBuffer.length);

            int swipeGesture;
            // The deviceType field is read here instead of calling getType remotely.
            if (deviceType == 4) {
                swipeGesture = getControllerSwipeEvent(keyStateBuffer[1], keyStateBuffer[0], 0);
            } else {
                swipeGesture = getSwipeGesture(keyStateBuffer[1], keyStateBuffer[0], 0);
            }

            int rockerGesture = getRockerDirection(keyStateBuffer[4], keyStateBuffer[1], keyStateBuffer[0]);

            for (int i = 0; i < unityKeyEventCountsExt; ++i) {
                for (int j = 0; j < keyEventFlagsCounts; ++j) {
                    doubleUnityKeyEvents[i * keyEventFlagsCounts + j] = doubleKeyEventFlags[i][j];
                }
            }
            // 134 / 2 − 2 = 65 and 66: controller 0's swipe and rocker codes close the first
            // 67-int block.
            doubleUnityKeyEvents[doubleUnityKeyEvents.length / 2 - 2] = swipeGesture;
            doubleUnityKeyEvents[doubleUnityKeyEvents.length / 2 - 1] = rockerGesture;

            //contoller 1
            if (sharmemEnabled && (null != msCVService) && msIsBinded && (null != sharmemBuffer)) {
                keyStateBuffer[0] = sharmemBuffer.getInt(620);
                keyStateBuffer[1] = sharmemBuffer.getInt(616);
                keyStateBuffer[2] = sharmemBuffer.getInt(624);
                keyStateBuffer[3] = sharmemBuffer.getInt(628);
                keyStateBuffer[4] = sharmemBuffer.getInt(632);
                keyStateBuffer[5] = 0;
                keyStateBuffer[6] = 0;
                keyStateBuffer[7] = sharmemBuffer.getInt(636);
                keyStateBuffer[8] = sharmemBuffer.getInt(640);
                keyStateBuffer[9] = sharmemBuffer.getInt(644);
                keyStateBuffer[10] = sharmemBuffer.getInt(648);
                keyStateBuffer[11] = sharmemBuffer.getInt(652);
                keyStateBuffer[12] = sharmemBuffer.getInt(656);

            }
            controller1Trigger = keyStateBuffer[7];
            if (keyStateBuffer[7] > 170){
                keyStateBuffer[7] = 1;
            }else{
                keyStateBuffer[7] = 0;
            }
            // The flags are cleared again so that controller 1's table does not inherit controller
            // 0's edges.
            for (int[] keyEventFlags1 : doubleKeyEventFlags) {
                Arrays.fill(keyEventFlags1, 0);
            }

            int previousKeyStatesControllerIndex1 = 1;
            for (int i = 0; i < keyStateBuffer.length; ++i) {
                doubleKeyEventFlags[i][0] = keyStateBuffer[i];
                if ((i == 0) || (i == 1)) {
                    continue;
                }
                if (i == keyStateBuffer.length - 1 - 4) {
                    continue;
                }

                doubleKeyEventFlags[i][1] = (previousKeyStates[previousKeyStatesControllerIndex1][i] == 0) && (keyStateBuffer[i] == 1) ? 1 : 0;
                doubleKeyEventFlags[i][2] = (previousKeyStates[previousKeyStatesControllerIndex1][i] == 1) && (keyStateBuffer[i] == 0) ? 1 : 0;

                if (doubleKeyEventFlags[i][1] == 1) {
                    pressTimestamps[previousKeyStatesControllerIndex1][i] = System.currentTimeMillis(); // record down time
                }

                long currentTime = System.currentTimeMillis();
                if (doubleKeyEventFlags[i][2] == 1) {
                    if (pressTimestamps[previousKeyStatesControllerIndex1][i] != 0 && (currentTime - pressTimestamps[previousKeyStatesControllerIndex1][i]) < 500) {
                        pressTimestamps[previousKeyStatesControllerIndex1][i] = 0;
                        doubleKeyEventFlags[i][4] = 1;
                    } else {
                        if (pressTimestamps[previousKeyStatesControllerIndex1][i] == 0) {
                            doubleKeyEventFlags[i][2] = 1;
                            pressTimestamps[previousKeyStatesControllerIndex1][i] = 0;
                        }
                    }
                }

                if ((pressTimestamps[previousKeyStatesControllerIndex1][i] != 0) && (currentTime - pressTimestamps[previousKeyStatesControllerIndex1][i] >= 500)) {
                    doubleKeyEventFlags[i][3] = 1;
                    pressTimestamps[previousKeyStatesControllerIndex1][i] = 0;
                }
                if(i == 7){
                    doubleKeyEventFlags[i][0] = controller1Trigger;
                }
            }

            System.arraycopy(keyStateBuffer, 0, previousKeyStates[previousKeyStatesControllerIndex1], 0, keyStateBuffer.length);

            int swipeGesture1;
            if (deviceType == 4) {
                swipeGesture1 = getControllerSwipeEvent(keyStateBuffer[1], keyStateBuffer[0], 1);
            } else {
                swipeGesture1 = getSwipeGesture(keyStateBuffer[1], keyStateBuffer[0], 1);
            }

            int rockerGesture1 = getRockerDirection(keyStateBuffer[4], keyStateBuffer[1], keyStateBuffer[0]);

            for (int i = 0; i < unityKeyEventCountsExt; ++i) {
                for (int j = 0; j < keyEventFlagsCounts; ++j) {
                    // Shifted by 134 / 2 = 67, so controller 1's flags fill indices 67 to 131.
                    doubleUnityKeyEvents[i * keyEventFlagsCounts + j + doubleUnityKeyEvents.length / 2] = doubleKeyEventFlags[i][j];
                }
            }
            // Indices 132 and 133 hold controller 1's swipe and rocker codes.
            doubleUnityKeyEvents[doubleUnityKeyEvents.length - 2] = swipeGesture1;
            doubleUnityKeyEvents[doubleUnityKeyEvents.length - 1] = rockerGesture1;

        } else {
            // With shared memory off, the two single-controller blocks of 67 ints each are
            // concatenated in the same positions.
            int offset = 0;
            int[] dataControllerUnityKeyEvents;

            dataControllerUnityKeyEvents = getControllerKeyEventUnityExt(0);
            System.arraycopy(dataControllerUnityKeyEvents, 0, doubleUnityKeyEvents, offset, dataControllerUnityKeyEvents.length);

            offset += dataControllerUnityKeyEvents.length;

            dataControllerUnityKeyEvents = getControllerKeyEventUnityExt(1);
            System.arraycopy(dataControllerUnityKeyEvents, 0, doubleUnityKeyEvents, offset, dataControllerUnityKeyEvents.length);
        }
        return doubleUnityKeyEvents.clone();
    }

    /**
     * Returns a one-element array when unbound or on failure, unlike the seven zeros of
     * getControllerSensorStatePredict.
     */
    public static float[] getControllerSensorDataPredict(int controllerId, float[] headPose, float headPredicitonTime){
        float []ret = new float[]{0};

        if ((null != msCVService) && msIsBinded) {
            try {
                ret = msCVService.getControllerSensorDataPredict(controllerId, headPose, headPredicitonTime);
                return ret;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Same remote call as getControllerSensorDataPredict, but the failure default here is seven
     * zeros.
     */
    public static float[] getControllerSensorStatePredict(int index, float[] head_data,float pre_time) {
        float[] sensorData = {0,0,0,0,0,0,0};
        if (msCVService != null && msIsBinded) {
            try {
                sensorData = msCVService.getControllerSensorDataPredict(index, head_data, pre_time);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return  sensorData;
    }

    /**
     * Cleared by startControllerThread and set once enableVelSharmemFlag succeeds.
     */
    static private boolean velSharmemFlagWritten = false;
    /**
     * Returns 15 ints: value, touch-down edge and touch-up edge for each of 5 touch values. Edge
     * state is kept separately for controllers 0 and 1, and other ids get fresh zeros without any
     * state change.
     */
    public static int[] getControllerTouchEvent(int controllerId){
        int []touchValues = new int[5];
        Arrays.fill(touchValues, 0);
        // Shared memory also needs touchSharmemEnabled; it reads offsets 304..320 for controller 0
        // and 816..832 for controller 1.
        if ((null != msCVService) && msIsBinded && sharmemEnabled && (null != sharmemBuffer) && touchSharmemEnabled) {
            if (controllerId == 0){
                touchValues[0] = sharmemBuffer.getInt(304);
                touchValues[1] = sharmemBuffer.getInt(308);
                touchValues[2] = sharmemBuffer.getInt(312);
                touchValues[3] = sharmemBuffer.getInt(316);
                touchValues[4] = sharmemBuffer.getInt(320);
            }else if (controllerId == 1){
                touchValues[0] = sharmemBuffer.getInt(816);
                touchValues[1] = sharmemBuffer.getInt(820);
                touchValues[2] = sharmemBuffer.getInt(824);
                touchValues[3] = sharmemBuffer.getInt(828);
                touchValues[4] = sharmemBuffer.getInt(832);
            }
        } else if ((null != msCVService) && msIsBinded) {
            try {
                touchValues = msCVService.getControllerTouchValue(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        if (controllerId == 0){
            Arrays.fill(touchFlagsOut,0);
            for (int[] keyEventFlags : touchFlags){
                Arrays.fill(keyEventFlags, 0);
            }
            for (int i = 0; i < touchValues.length; ++i ) {
                touchFlags[i][0] = touchValues[i];
                // Only a value of exactly 1 counts as touched when edges are computed.
                touchFlags[i][1] = (prevTouchValues[i] == 0) && (touchValues[i] == 1) ? 1 : 0;
                touchFlags[i][2] = (prevTouchValues[i] == 1) && (touchValues[i] == 0) ? 1 : 0;
            }

            // Stores this call's values as the baseline for the next call on this controller.
            System.arraycopy(touchValues, 0, prevTouchValues, 0, touchValues.length);
            for (int i = 0; i < touchValues.length; ++i) {
                for( int j = 0; j < 3; ++j) {
                    touchFlagsOut[i * 3 + j] = touchFlags[i][j];
                }
            }
            // Returns the static buffer itself rather than a copy, so the next call for controller
            // 0 overwrites what the caller holds.
            return touchFlagsOut;
        }else if (controllerId == 1){
            Arrays.fill(touchFlagsOut2,0);
            for (int[] keyEventFlags : touchFlags2){
                Arrays.fill(keyEventFlags, 0);
            }
            for (int i = 0; i < touchValues.length; ++i ) {
                touchFlags2[i][0] = touchValues[i];
                touchFlags2[i][1] = (prevTouchValues2[i] == 0) && (touchValues[i] == 1) ? 1 : 0;
                touchFlags2[i][2] = (prevTouchValues2[i] == 1) && (touchValues[i] == 0) ? 1 : 0;
            }

            System.arraycopy(touchValues, 0, prevTouchValues2, 0, touchValues.length);
            for (int i = 0; i < touchValues.length; ++i) {
                for( int j = 0; j < 3; ++j) {
                    touchFlagsOut2[i * 3 + j] = touchFlags2[i][j];
                }
            }
            return touchFlagsOut2;
        }
        return new int[15];
    }

    /**
     * Returns the 5 raw touch values, with the same source selection as getControllerTouchEvent
     * but no edge state; other ids on the shared-memory path give zeros.
     */
    public static int[] getControllerTouchValue(int controllerId){
        int []touchValues = new int[5];
        Arrays.fill(touchValues,0);
        if ((null != msCVService) && msIsBinded && sharmemEnabled && (null != sharmemBuffer) && touchSharmemEnabled) {
            if (controllerId == 0){
                touchValues[0] = sharmemBuffer.getInt(304);
                touchValues[1] = sharmemBuffer.getInt(308);
                touchValues[2] = sharmemBuffer.getInt(312);
                touchValues[3] = sharmemBuffer.getInt(316);
                touchValues[4] = sharmemBuffer.getInt(320);
            }else if (controllerId == 1){
                touchValues[0] = sharmemBuffer.getInt(816);
                touchValues[1] = sharmemBuffer.getInt(820);
                touchValues[2] = sharmemBuffer.getInt(824);
                touchValues[3] = sharmemBuffer.getInt(828);
                touchValues[4] = sharmemBuffer.getInt(832);
            }
        } else if ((null != msCVService) && msIsBinded) {
            try {
                touchValues = msCVService.getControllerTouchValue(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return touchValues;
    }

    /**
     * Returns 0 unless the service is bound and either gripMode is 5 or deviceType is 4.
     */
    public static int getControllerGripValue(int controllerId){
        int gripValue = 0;
        if ((null != msCVService) && msIsBinded) {
            try {
                if (ControllerClient.gripMode == 5) {
                    // With gripMode 5, the grip value comes from the int at 148 or 660 when touch
                    // shared memory is on, and otherwise from the service.
                    if (ControllerClient.sharmemEnabled && (null != sharmemBuffer) && touchSharmemEnabled){
                        if (controllerId == 0){
                            gripValue = sharmemBuffer.getInt(148);
                        }else if (controllerId == 1){
                            gripValue = sharmemBuffer.getInt(660);
                        }
                    }else {
                        gripValue = msCVService.getControllerGripValue(controllerId);
                    }
                } else if(ControllerClient.deviceType == 4){
                    // This branch tests only for a mapped buffer and does not check
                    // sharmemEnabled.
                    if ((null != msCVService) && msIsBinded && (null != sharmemBuffer)){
                        // Grip is reported as 255 or 0: controller 0 tests CV2 slot 3 (offset
                        // 144), and controller 1 tests slot 2 of its block (offset 652).
                        if ((controllerId == 0 && sharmemBuffer.getInt(144) == 1) || (controllerId == 1 && sharmemBuffer.getInt(652) == 1) ){
                            gripValue = 255;
                        }else{
                            gripValue = 0;
                        }
                    } else if ((null != msCVService) && msIsBinded) {
                        // The service fallback tests the same CV2 slots as the shared-memory check
                        // above: index 3 for controller 0 and index 2 for controller 1.
                        int[] keyResult = msCVService.getCV2ControllerKeyEvent(controllerId);
                        if ((controllerId == 0 && keyResult[3] == 1) || (controllerId == 1 && keyResult[2] == 1) ){
                            gripValue = 255;
                        }else{
                            gripValue = 0;
                        }
                    }

                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return gripValue;
    }
    /**
     * Returns null when unbound or when the remote call fails.
     */
    public static ImuDataQuality getControllerImuDataQuality(int controllerId) {
        ImuDataQuality result = null;
        if ((null != msCVService) && msIsBinded) {
            try {
                result = msCVService.getControllerImuDataQuality(controllerId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * 0 when the service is unbound, -1 when the remote call fails.
     */
    public static int getControllerType() {
        int controllerType = 0;
        if ((null != msCVService) && msIsBinded) {
            try {
                controllerType = msCVService.getControllerType();
            } catch (RemoteException e) {
                e.printStackTrace();
                controllerType = -1;
            }

        }
        Log.d(TAG, "CVClient getControllerType:" + controllerType);
        return controllerType;
    }

    /**
     * -1 when unbound or when the remote call fails.
     */
    public static int controllerUpgrade(int type, int mode, String filePath, String snCode) {
        int result = -1;
        if ((null != msCVService) && msIsBinded) {
            try {
                Log.d(TAG, "call client controllerUpgrade(" + type + "," + mode + "," + filePath + "," + snCode + ")");
                result = msCVService.controllerUpgrade(type, mode, filePath, snCode);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not controllerUpgrade cause CvService not binded.");

        }
        return result;
    }

    /**
     * Seven zeros when unbound or the remote call fails.
     */
    public static float[] getControllerShoulderPose() {
        if ((null != msCVService) && msIsBinded) {
            try {
                return msCVService.getShoulderPose();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerShoulderPose cause CvService not binded.");

        }
        return new float[]{0,0,0,0,0,0,0};
    }
    /**
     * Returns null when unbound or when the remote call fails.
     */
    public static PControllerTrackingData getControllerTrackingData(int controllerId, long timeStamp){
        PControllerTrackingData result = null;
        if ((null != msCVService) && msIsBinded) {
            try {
                result = msCVService.getControllerTrackingData(controllerId,timeStamp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Both properties must read exactly 1; the first one that does not returns false before the
     * second is read.
     */
    public static boolean getBoundaryEnableStatus(){
        if (getSystemPropInt("persist.pvrcon.seethrough.enable") != 1) return false;
        if (getSystemPropInt("pvr.config.seethrough.enable") != 1) return false;
        return true;
    }

    /**
     * Reads a system property through reflection and returns 0 when it is missing, not numeric, or
     * the lookup fails.
     */
    private static int getSystemPropInt(String propName) {
        int result = 0;
        try {
            @SuppressLint("PrivateApi") Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", String.class, String.class);
            // The default "0" makes a missing property parse to 0, and a non-numeric value throws
            // NumberFormatException, which leaves result at 0. The receiver passed to invoke is
            // ignored for a static method.
            result = Integer.parseInt((String) method.invoke(cls, propName, "0"));

            Log.i(TAG,propName + " is " +result);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // 其他错误同样返回当前值
        } finally {
            // Runs on success and on failure, so the logged value is also the one returned.
            Log.i(TAG,"getSystemprop "+result);

        }
        return result;
    }
}
