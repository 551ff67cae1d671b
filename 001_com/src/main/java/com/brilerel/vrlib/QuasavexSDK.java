/*
 * Exposes a native VR runtime to Java through static methods, with no instances needed. The static
 * initializer loads the Pvr_NativeSDK library, and the native declarations bind to its symbols.
 * Capitalized wrappers forward to those natives, and two of them allocate output arrays for the
 * main-sensor query and repack what it fills. Apart from state held on the native side, the only
 * mutable state here is the public isunitylogo field.
 */
package com.brilerel.vrlib;

public class QuasavexSDK
{

        /**
         * Public, non-final and initially false, so any code may change it; nothing in this class
         * reads it.
         */
        public static boolean isunitylogo = false;

        /**
         * Ordinals follow declaration order, so inserting or reordering constants changes any
         * value derived from ordinal().
         */
        public enum DeviceTypes
        {
        UNKONWN,
                SAMSUNG_GEARVR2,
                QUASAVEX_I,
                SAMSUNG_GEARVR1,
                ANTVR_JT1,
                MOJING_2,
                MOJING_3,
                FALCON,
                PICO1S,
                PICO2
        }

public static final String PHONE_BATTERY_SHOW_FLAG = "phoneBatteryFlag";
public static final String PHONE_OVERHEAT_SHOW_FLAG = "phoneOverheatFlag";
public static final String HMD_BATTERY_SHOW_FLAG = "hmdBatteryFlag";

public static final String ACTION_HMD_DISCONNECTED = "pvr.action.intent.hmd.disconnected";

    /**
     * Each native method is linked on its first call to a symbol in the loaded library; if that
     * symbol is absent, the call throws UnsatisfiedLinkError.
     */
    public native static int getIntConfig( int type );
    public native static float getFloatConfig( int type );
    public native static int getDialogState();
    public native static int getDeviceTrackingStatus();

    public native static void setCpuLevel( int cpu_level );
    public native static int getCpuLevel();
    public native static void setGpuLevel( int gpu_level );
    public native static int getGpuLevel();
    public native static void setSingleBuffer( int single );

    public native static int setShowFlag(String key, boolean value);
    public native static boolean getShowFlag(String key);
    public native static void setParameter(String key, boolean value);
    public native static int startSensor(int controller_index);
    public native static int stopSensor(int controller_index );
    public native static int resetSensor(int controller_index );
    public native static int resetSensorWithOption(int type, int resetroom, int resetauto);
    public native static int getPsensorState();
    public native static int getCurrentPlatformType();

    /**
     * The caller allocates all four arrays and the native code writes into them; the wrappers
     * below pass lengths 4, 3, 1 and 1.
     */
    public native static void getMainSensorState(float[] sensorpose, float[] velocity, float[] angularVelocity, int[] buttonstate);
    public native static int enable6DofModule(boolean enable);

    // controller
    public native static boolean hasControllerVibrator();
    public native static void setControllerVibrateMode(int[] params);
    public native static void setControllerVibrateTime(int time_ms_one_cycle);
    public native static void cancelControllerVibrate();

    public native static void setControllerData(float[] poseMatrix, float[] rotationMatrix, float[] angleVelocity, int[] buttonAndTouch);
    public native static void setConnectState( int status);

    //arm model
    public native static void setArmModelParameter(int batchIndex, int index, float x, float y, float z);
    public native static void calcArmModelParameters();

    public native static void getPointerPose(float[] translation, float[] rotation);
    public native static void getWristPose(float[] translation, float[] rotation);
    public native static void getElbowPose(float[] translation, float[] rotation);
    public native static void getShoulderPose(float[] translation, float[] rotation);

    public static native void pauseUnity();

    public native static void nativeInitPortalSdk(int screenType);
    public native static void changeHeadwear(int headwear);
    public native static void setProjectionFov(float L, float B);
    public native static void setPupillaryPoint(boolean flag);
    public native static void nativeEnableDevice();
    public native static void nativeDisableDevice();
    public native static void nativeawStartHeadTracker();
    public native static void nativeawStopHeadTracker();
    public native static void nativeDisplayAdded();

    public native static boolean isHmdExist();
    public native static int getHmdScreenBrightness();
    public native static boolean setHmdScreenBrightness(int brightness);
    public native static String getSDKVersion();
    public native static void ChangeScreenParameters(String psnid, int BlackAreaW, int BlackAreaH, double Oritation, double scaleX, double scaleY);
    public native static void disableBoundarySystem();
    public native static String[] gethmdVersioninfo();
    public native static float[] getHmdPose(float timeout);
    public native static int deInitConfigs();

    public native static void SetEyeBufferSize(int width, int height);
    public native static int GetEyeBufferWidth();
    public native static int GetEyeBufferHeight();



    public static final String VR_LAUNCHER_PACKAGE_NAME = "com.lguplus.vr5gPicoHybrid";
    /**
     * Built by concatenating compile-time constants, so it stays a constant and always equals the
     * package name followed by ".MainActivity".
     */
    public static final String VR_LAUNCHER_CLASS_NAME = VR_LAUNCHER_PACKAGE_NAME + ".MainActivity";
    public static final String KEY_SAFETY_TIP = "ShowSafetyTip";

    static {

        // Runs once during class initialization, before any method here can execute, so every
        // native call has its library loaded. If loading fails, the error aborts initialization
        // and the class becomes unusable.
        System.loadLibrary("Pvr_NativeSDK");
    }

    /**
     * This wrapper and the ones after it pass arguments and results through unchanged.
     */
    public static int GetIntConfig(int type) {
        return getIntConfig(type);
    }

    public static float GetFloatConfig(int type) {
        return getFloatConfig(type);
    }

    public static int GetDialogState() {
        return getDialogState();
    }

    public static int GetDeviceTrackingStatus() {
        return getDeviceTrackingStatus();
    }

    public static void SetCpuLevel(int cpu_level){
        setCpuLevel(cpu_level);
    }

    public static void SetSingleBuffer(int single) {
        setSingleBuffer(single);
    }

    /**
     * New buffers are allocated on every call, so callers may keep the returned array. Only the
     * four quaternion values come back; the other three buffers are discarded.
     */
    public static float[] GetMainSensorOrientation(){
        float[] quat = new float[4];
        float[] velocity = new float[3];
        float[] timesta  = new float[1];
        int[]   btnstate = new int[1];
        getMainSensorState(quat, velocity, timesta, btnstate);
        return quat;
    }
    public static float[] GetMainSensor(){
        float[] quat = new float[4];
        float[] velocity = new float[3];
        float[] timest  = new float[1];
        int[]   btnst = new int[1];
        getMainSensorState(quat, velocity, timest, btnst);
        // Repacks the results into one seven-element array: indices 0 to 3 hold the quaternion and
        // indices 4 to 6 the velocity. The third and fourth buffers are dropped.
        return new float[]{quat[0], quat[1], quat[2], quat[3], velocity[0], velocity[1], velocity[2]};
    }

    /**
     * Simply forwards to the native pauseUnity; the difference in name does not change the call.
     */
    public static void PauseATWThread() {
        pauseUnity();
    }

}
