/*
 * Gives names to the integer keys used in QuasavexSDK configuration reads, and wraps single reads
 * in boolean tests or raw getters. Most flag methods read one key and compare it to one exact
 * value, so any other value, including an unexpected one, yields false. The SDK checks compare
 * QuasavexSDK.getCurrentPlatformType() instead. The CPU/GPU level methods share two static fields,
 * so saveCpuGpuLevel must run before restoreCpuGpuLevel for the restore to bring back real levels,
 * with resetCpuGpuLevel in between to drop both levels to 0.
 */
package com.brilerel.vrlib;

import android.util.Log;

/**
 * Named keys for QuasavexSDK config reads, plus helpers that turn single config values into flags.
 * The class calls both GetIntConfig and getIntConfig, which Java treats as separate methods.
 */
public class VRConfigUtils {
    /**
     * Log tag used by the level save, reset and restore messages below.
     */
    public static final String TAG = "VRConfigUtils";

    /**
     * Keys for integer config reads. They run from 0 to 52 with no gaps.
     */
    public static final int HMD_TYPE = 0;
    public static final int DISTORTION_EQN_TYPE = 1;
    public static final int EYE_TEXTURE_RESOLUTION0 = 2;
    public static final int EYE_TEXTURE_RESOLUTION1 = 3;
    public static final int WIDTH_PIXELS = 4;
    public static final int HEIGHT_PIXELS = 5;
    public static final int SCREEN_REFRESH_DIRECTION = 6;
    public static final int SCREEN_SETUP_DIRECTION = 7;
    public static final int ASYNC = 8;
    public static final int SINGLE_BUFFER = 9;
    public static final int VSYNC_SOURCE = 10;
    public static final int LINE_POINTER_NUMBER = 11;
    public static final int RENDER_THREAD_PRIORITY = 12;
    public static final int RENDER_THREAD_CORE = 13;
    public static final int SENSOR_MODE = 14;
    public static final int FUSION_MODE = 15;
    public static final int PLATFORM_TYPE = 16;
    public static final int SENSOR_COUNT = 17;
    public static final int SECOND_SENSOR_MODE = 18;
    public static final int HUMING_BIRD_SOURCE = 19;
    public static final int ENABLE_6DOF = 20;
    public static final int SOURCE_6DOF = 21;
    public static final int DISTORTION_MODE = 22;
    public static final int RENDER_ANGLE = 23;
    public static final int DUAL_SCREEN_DIFFERENT_VIEW = 24;
    public static final int VSYNC_COUNT = 25;
    public static final int TRACKING_MODE = 26;

    public static final int LOG_LEVEL = 27;
    public static final int ALG_LOG_LEVEL = 28;
    public static final int ENBLE_HAND6DOF_BY_HEAD = 29;
    public static final int ENBLE_6DOF_GLOBAL_TRACKING = 30;
    public static final int TARGET_FRAME_RATE = 31;
    public static final int SHOW_FPS = 32;
    public static final int LOGIC_FLOW = 33;
    public static final int EYE_TEXTURE_RES_HIGH = 34;
    public static final int EYE_TEXTURE_RES_NORMAL = 35;
    public static final int MIRACAST_SKIP_FRAME = 36;

    public static final int ENABLE_CHROMATIC = 37;
    public static final int CTRL_MODEL_LOADING_PRI = 38;

    public static final int MINIVSYNC_BACKSTEP = 39;
    public static final int FORCE_USE_RENDERANGLE = 40;

    public static final int MIRACAST_MODE = 41;
    public static final int MULTI_SAMPLES = 42;
    public static final int PHONE_HMD_MODE_ENABLED = 43;
    public static final int PHONE_NO_HMD_APP_LAUNCH_ALLOWED = 44;
    public static final int PHONE_DISPLAY_SHOW_MODE = 45;
    public static final int PHONE_BRIGHTNESS_DISABLED = 46;
    public static final int PHONE_MIRRORING_BYPASS_PRESENTATION = 47;
    public static final int PHONE_FORCE_CANCEL_UNITY_PAUSE = 48;
    public static final int SERVICE_LOAD_ORDER = 49;
    public static final int USE_SERVICE_PARAMETERS = 50;
    public static final int ENABLE_BOUNDARY = 51;
    public static final int ENABLE_BACK = 52;

    /**
     * ACTIVITY_ROTATION jumps to 61, so 53 to 60 have no names in this class.
     */
    public static final int ACTIVITY_ROTATION = 61;

    /**
     * A second key set restarts at 0, so its values collide with the first set.
     * HORIZONTAL_OFFSET_METERS and HMD_TYPE are both 0, and DISTORTION_TYPE and ASYNC are both 7.
     * The int alone cannot show which set it came from, so callers must keep the two sets apart.
     */
    public static final int HORIZONTAL_OFFSET_METERS = 0;
    public static final int DISPLAY_REFRESH_RATE = 1;
    public static final int LENS_SEPARATION = 2;
    public static final int METERS_PER_TAN_ANGLE_AT_CENTER = 3;
    public static final int MAX_R = 4;
    public static final int INV_K = 5;
    public static final int MAX_INV_R = 6;
    public static final int DISTORTION_TYPE = 7;
    public static final int CHROMATIC_ABERRATION_0 = 8;
    public static final int CHROMATIC_ABERRATION_1 = 9;
    public static final int CHROMATIC_ABERRATION_2 = 10;
    public static final int EYE_TEXTURE_FOV_0 = 11;
    public static final int EYE_TEXTURE_FOV_1 = 12;
    public static final int DISTORTION_C10_K_0 = 13;
    public static final int DISTORTION_C10_K_1 = 14;
    public static final int DISTORTION_C10_K_2 = 15;
    public static final int DISTORTION_C10_K_3 = 16;
    public static final int DISTORTION_C10_K_4 = 17;
    public static final int DISTORTION_C10_K_5 = 18;
    public static final int DISTORTION_C10_K_6 = 19;
    public static final int DISTORTION_C10_K_7 = 20;
    public static final int DISTORTION_C10_K_8 = 21;
    public static final int DISTORTION_C10_K_9 = 22;
    public static final int DISTORTION_C10_K_10 = 23;
    public static final int SCREEN_XPPI = 24;
    public static final int SCREEN_YPPI = 25;
    public static final int WIDTH_METERS = 26;
    public static final int HEIGHT_METERS = 27;
    public static final int CHROMATIC_ABERRATION_3 = 28;
    public static final int DISTORTION_C10_K = 29;
    public static final int SCREEN_GAP = 30;
    public static final int NECK_MODEL_X = 31;
    public static final int NECK_MODEL_Y = 32;
    public static final int NECK_MODEL_Z = 33;
    public static final int PREDICT_LEFT_START = 34;
    public static final int PREDICT_LEFT_END = 35;
    public static final int PREDICT_RIGHT_START = 36;
    public static final int PREDICT_RIGHT_END = 37;
    public static final int CHROMATIC_ABERRATION_4 = 38;
    public static final int CHROMATIC_ABERRATION_5 = 39;
    public static final int OPTICAL_OFFSET_LEFT_X = 40;
    public static final int OPTICAL_OFFSET_LEFT_Y = 41;
    public static final int OPTICAL_OFFSET_RIGHT_X = 42;
    public static final int OPTICAL_OFFSET_RIGHT_Y = 43;
    public static final int COORD_GRID_WIDTH_SCALE = 44;
    public static final int COORD_GRID_HEIGHT_SCALE = 45;
    public static final int COORD_GRID_IPD = 46;
    public static final int DISTANCE_TO_SHOW_ROOM_BOUNDARY = 47;
    public static final int DISTANCE_TO_SHOW_ROOM_BOUNDARY_COMPLETELY = 48;
    public static final int DISTANCE_TO_SHOW_POINT_BOUNDARY = 49;
    public static final int DISTANCE_TO_SHOW_POINT_BOUNDARY_COMPLETELY = 50;
    public static final int DISTANCE_TO_SHOW_SEE_THROUGH = 51;
    public static final int DISTANCE_TO_SHOW_SEE_THROUGH_COMPLETELY = 52;
    public static final int DISTANCE_TO_SHOW_DIALOG1 = 53;
    public static final int DISTANCE_TO_BLACK_SEE_THROUGH = 54;
    public static final int DISTANCE_TO_BLACK_SEE_THROUGH_COMPLETELY = 55;
    public static final int DISTANCE_TO_SHOW_DIALOG3 = 56;
    public static final int UNITY_PREDICT = 57;

    /**
     * Levels captured by the last saveCpuGpuLevel call. They stay 0 until the first save, and
     * because they are static every caller shares them.
     */
    private static int cpuLevel = 0;
    private static int gpuLevel = 0;

    /**
     * Reads the raw key 33, the same number as LOGIC_FLOW, through GetIntConfig. Only the exact
     * value 1 gives true.
     */
    public static boolean isVR9() {
        return (QuasavexSDK.GetIntConfig(33) == 1);
    }

    /**
     * True if PHONE_HMD_MODE_ENABLED reads 1 or PLATFORM_TYPE reads 300. The || short-circuits, so
     * PLATFORM_TYPE is not read when the first check already passes.
     */
    public static boolean isPhoneHmdMode() {
        return (QuasavexSDK.getIntConfig(PHONE_HMD_MODE_ENABLED) == 1 ||
                QuasavexSDK.getIntConfig(PLATFORM_TYPE) == 300);
    }

    /**
     * This test does not exclude isPhoneHmdMode. With PLATFORM_TYPE 0 and PHONE_HMD_MODE_ENABLED
     * 1, both methods return true.
     */
    public static boolean isPhoneMode() {
        return (QuasavexSDK.getIntConfig(PLATFORM_TYPE) == 0);
    }

    public static boolean isBrightnessAdjustable() {
        return QuasavexSDK.GetIntConfig(PHONE_BRIGHTNESS_DISABLED) == 1;
    }

    public static boolean isUseRenderAngle() {
        return QuasavexSDK.GetIntConfig(FORCE_USE_RENDERANGLE) == 1;
    }

    public static boolean isLaunchAppNoHmd() {
        return QuasavexSDK.GetIntConfig(PHONE_NO_HMD_APP_LAUNCH_ALLOWED) == 0;
    }

    /**
     * isBlackScreen and isHintScreen read the same key. A value of 0 selects black and 1 selects
     * hint, while any other value, such as 2, makes both return false.
     */
    public static boolean isBlackScreen() {
        return QuasavexSDK.GetIntConfig(PHONE_DISPLAY_SHOW_MODE) == 0;
    }

    public static boolean isHintScreen() {
        return QuasavexSDK.GetIntConfig(PHONE_DISPLAY_SHOW_MODE) == 1;
    }

    /**
     * These three checks read getCurrentPlatformType rather than the PLATFORM_TYPE config key. The
     * values 1, 0 and 2 each match exactly one method, and any other value matches none.
     */
    public static boolean isUnrealSDK() {
        return QuasavexSDK.getCurrentPlatformType() == 1;
    }

    public static boolean isUnitySDK() {
        return QuasavexSDK.getCurrentPlatformType() == 0;
    }

    public static boolean isNativeSDK() {
        return QuasavexSDK.getCurrentPlatformType() == 2;
    }

    /**
     * True only when SERVICE_LOAD_ORDER reads exactly 2.
     */
    public static boolean isJavaService() {
        return QuasavexSDK.getIntConfig(SERVICE_LOAD_ORDER) == 2;
    }

    public static boolean isActivityRotationEnable() {
        return QuasavexSDK.getIntConfig(ACTIVITY_ROTATION) == 1;
    }

    /**
     * Returns the stored integer as read, with no range check or conversion. The next two getters
     * work the same way for their keys.
     */
    public static int getRenderAngle() {
        return QuasavexSDK.GetIntConfig(VRConfigUtils.RENDER_ANGLE);
    }

    public static int getScreenSetupDirection() {
        return QuasavexSDK.GetIntConfig(VRConfigUtils.SCREEN_SETUP_DIRECTION);
    }

    public static int getSingleBuffer() {
        return QuasavexSDK.GetIntConfig(VRConfigUtils.SINGLE_BUFFER);
    }

    /**
     * Each call overwrites the earlier save. The log joins the two numbers with no separator, so
     * levels 3 and 2 print as "save level 32".
     */
    public static void saveCpuGpuLevel() {
        cpuLevel = QuasavexSDK.getCpuLevel();
        gpuLevel = QuasavexSDK.getGpuLevel();
        Log.d(TAG, "save level "+cpuLevel+gpuLevel);
    }

    /**
     * Sets both live levels to 0 but leaves the saved fields untouched, so a later restore can
     * still return to them.
     */
    public static void resetCpuGpuLevel() {
        Log.d(TAG, "reset level");
        QuasavexSDK.setCpuLevel(0);
        QuasavexSDK.setGpuLevel(0);
    }

    /**
     * Writes the GPU level before the CPU level, the reverse of the order used in save. With no
     * earlier save, both fields are 0, and the call has the same effect as resetCpuGpuLevel apart
     * from the log text.
     */
    public static void restoreCpuGpuLevel() {
        Log.d(TAG, "restore level"+cpuLevel+gpuLevel);
        QuasavexSDK.setGpuLevel(gpuLevel);
        QuasavexSDK.setCpuLevel(cpuLevel);
    }

    /**
     * Passes the flag to QuasavexSDK.setParameter under the name "ShowSafetyTip". This class keeps
     * no copy of the value, so it cannot report the current setting.
     */
    public static void enableSafetyTip(boolean enable) {
        QuasavexSDK.setParameter("ShowSafetyTip", enable);
    }
}
