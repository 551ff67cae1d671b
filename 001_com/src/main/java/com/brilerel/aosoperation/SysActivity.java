/*
 * Exposes device controls to callers through static methods: music volume, screen brightness,
 * proximity state, power actions and a few system properties. Pvr_InitAudioDevice must run first.
 * It fills the AudioManager that every volume method uses, plus either the ViewerManager or the
 * PvrManager, depending on whether GetIntConfig(33) returns 1; the brightness-level methods choose
 * between those two managers with the same test. Proximity follows the same split: initPsensor
 * registers either a PSensorReceiver that writes pSensorstate or a sensor listener that writes
 * proximityValue, getPsensorState reads whichever one matches, and unregisterListener undoes the
 * registration. The property checks run getprop in a child process and pass values back through
 * PvrManager.setSystemFeatures.
 */
package com.brilerel.aosoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.quasavex.ViewerManager;
import com.brilerel.vrlib.QuasavexSDK;
import com.prilevik.PvrManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class SysActivity {
    /**
     * Set by Pvr_InitAudioDevice; every volume method dereferences it, so those methods need that
     * call first.
     */
    private static AudioManager audioManager = null;
    private static PvrManager pvrManager = null;

    /**
     * Pvr_InitAudioDevice fills only one of these two managers, chosen by GetIntConfig(33); the
     * other stays null, and the brightness-level methods log an error when the one they need is
     * missing.
     */
    private static ViewerManager viewerManager = null;
    private static SensorManager sensorManager;

    private static Sensor proximitySensor = null;
    /**
     * Last proximity reading truncated to int; -1 until mSensorListener receives its first event.
     */
    private static int proximityValue = -1;

    private static PSensorReceiver pSensorReceiver;
    /**
     * The activity that registered pSensorReceiver, kept so that unregisterListener unregisters
     * from the same context.
     */
    private static Context context = null;
    /**
     * 1 for far, 0 for near, and -1 before any broadcast or after unregisterListener on the
     * broadcast path.
     */
    public static int pSensorstate = -1;
    /**
     * Extra settings key that is written alongside the standard brightness when GetIntConfig(33)
     * is 1.
     */
    public static final String SCREEN_BRIGHTNESS_FOR_VR = "screen_brightness_for_vr";

    /**
     * Clamps value into 0 to the music stream's maximum before setting it: with a maximum of 15,
     * -3 sets 0, 20 sets 15 and 7 sets 7.
     */
    public static void Pvr_ChangeAudio(int value) {
        int num = Pvr_GetMaxAudionumber();
        if (value < 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        } else {
            if (value >= num) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, num, AudioManager.FLAG_PLAY_SOUND);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND);
            }
        }
    }

    /**
     * Moves the music stream one step up; Pvr_DownAudio below moves it one step down. Both play
     * the feedback sound.
     */
    public static void Pvr_UpAudio() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
    }

    public static void Pvr_DownAudio() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
    }

    public static int Pvr_GetAudionumber() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int Pvr_GetMaxAudionumber() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Reads the system-wide brightness setting; if the setting is not found, the exception is
     * printed and 0 is returned.
     */
    public static int Pvr_GetScreen_Brightness(Context context) {
        Log.i("SysActivity", "============get current birghtness==========");
        int current_value = 0;
        try {
            current_value = android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return current_value;


    }

    /**
     * Changes brightness for this activity's window only, mapping 0..255 onto the 0..1 float the
     * window uses: 128 gives about 0.502. The edited attributes take effect only once they are
     * written back with setAttributes.
     */
    public static void Pvr_setAPPScreen_Brightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float value = Float.valueOf(brightness) * (1.0f / 255.0f);
        lp.screenBrightness = value;
        Log.d("SysActivity", "set  lp.screenBrightness == " + lp.screenBrightness);
        activity.getWindow().setAttributes(lp);    //修改属性

    }

    /**
     * Writes the system brightness clamped to 0..255, so 300 writes 255 and -5 writes 0. When
     * GetIntConfig(33) is 1, the same value is also written to SCREEN_BRIGHTNESS_FOR_VR.
     */
    public static void Pvr_SetScreen_Brightness(int value, Context context) {
        // From API 23, writing system settings needs a user grant. When it is missing, the
        // settings screen is opened and the method returns without writing.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean settingsCanWrite = Settings.System.canWrite(context);
            if (!settingsCanWrite) {
                Intent changeSetting = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                changeSetting.setData(Uri.parse("package:" + context.getPackageName()));
                changeSetting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(changeSetting);
                return;
            }
        }
        Log.i("SysActivity", "============set screen birghtness========== " + value);
        if (value >= 0 && value <= 255)
        {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            if (QuasavexSDK.GetIntConfig(33) == 1) {
                Settings.System.putInt(context.getContentResolver(), SCREEN_BRIGHTNESS_FOR_VR, value);
            }
        }
        else if (value < 0)
        {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
            if (QuasavexSDK.GetIntConfig(33) == 1) {
                Settings.System.putInt(context.getContentResolver(), SCREEN_BRIGHTNESS_FOR_VR, 0);
            }
        }
        else if (value > 255)
        {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
            if (QuasavexSDK.GetIntConfig(33) == 1) {
                Settings.System.putInt(context.getContentResolver(), SCREEN_BRIGHTNESS_FOR_VR, 255);
            }
        }
    }

    /**
     * Returns the brightness-level array from the manager that matches GetIntConfig(33), or null
     * when Pvr_InitAudioDevice never filled that manager.
     */
    public static int[] getScreenBrightnessLevel() {
        Log.i("SysActivity", "============get current birghtnesslevel==========");
        int brightLevel[] = null;
        if (QuasavexSDK.GetIntConfig(33) == 1) {
            if (viewerManager != null) {
                brightLevel = viewerManager.getScreenBrightnessLevel();
            } else {
                Log.e("SysActivity", "getScreenBrightnessLevel, ViewerManager is null.");
            }
        } else {
            if (pvrManager != null) {
                brightLevel = pvrManager.getScreenbBrightnessLevel();
            } else {
                Log.e("SysActivity", "getScreenBrightnessLevel, PvrManager is null.");
            }
        }

        return brightLevel;
    }

    /**
     * ViewerManager receives both the current and the maximum level. PvrManager receives a fixed
     * first argument of 1 and the current level, so maxBrightnessLevel is not passed on that path.
     */
    public static void setScreenBrightnessLevel(int currentBrightnessLevel, int maxBrightnessLevel) {
        Log.i("SysActivity", "============set current birghtnesslevel========== " + currentBrightnessLevel + "," + maxBrightnessLevel);
        if (QuasavexSDK.GetIntConfig(33) == 1) {
            if (viewerManager != null) {
                viewerManager.setCurrentScreenBrightnessLevel(currentBrightnessLevel, maxBrightnessLevel);
            } else {
                Log.e("SysActivity", "setScreenBrightnessLevel, ViewerManager is null.");
            }
        } else {
            if (pvrManager != null) {
                pvrManager.setCurrentScreenBrightnessLevel(1, currentBrightnessLevel);
            } else {
                Log.e("SysActivity", "setScreenBrightnessLevel, PvrManager is null.");
            }
        }
    }

    /**
     * Call this before the volume and brightness-level methods; it fills audioManager and the one
     * device manager that matches GetIntConfig(33).
     */
    public static void Pvr_InitAudioDevice(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (QuasavexSDK.GetIntConfig(33) == 1) {
            viewerManager = ViewerManager.getInstance(context);
        } else {
            pvrManager = PvrManager.getInstance(context);
        }
    }

    public static String getDeviceSN() {
        return android.os.Build.SERIAL;
    }

    /**
     * With a headset present, brightness is set through QuasavexSDK and its result is returned.
     * Otherwise the system setting path is taken and true is returned, including when that path
     * only opened the write-permission screen.
     */
    public static boolean Pvr_SetCommonBrightness(int value, Context context) {
        boolean bRet = false;
        if (QuasavexSDK.isHmdExist()) {
            bRet = QuasavexSDK.setHmdScreenBrightness(value);
        } else {
            Pvr_SetScreen_Brightness(value, context);
            bRet = true;
        }
        return bRet;
    }

    /**
     * Both branches overwrite the initial -1 with the headset or system brightness.
     */
    public static int Pvr_GetCommonBrightness(Context context) {
        int bRet = -1;
        if (QuasavexSDK.isHmdExist()) {
            bRet = QuasavexSDK.getHmdScreenBrightness();
        } else {
            bRet = Pvr_GetScreen_Brightness(context);
        }
        return bRet;
    }

    /**
     * Reaches the power service through reflection. ServiceManager.getService("power") returns a
     * binder, and IPowerManager.Stub.asInterface wraps it in a proxy whose shutdown method is then
     * called. Any exception thrown along the way is caught and ignored.
     */
    public static void Pvr_ShutDown() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method method = serviceManagerClass.getMethod("getService", String.class);
            Object obj = method.invoke(null, "power");
            Class<?> iPowerManagerClass = Class.forName("android.os.IPowerManager$Stub");
            method = iPowerManagerClass.getMethod("asInterface", IBinder.class);
            obj = method.invoke(null, obj);

            // The shutdown signature depends on the platform version: above API 23 it takes
            // boolean, String, boolean, and the call passes false, an empty string and true;
            // earlier versions take two booleans, false and true.
            if (Build.VERSION.SDK_INT > 23)
                obj.getClass().getMethod("shutdown", boolean.class, String.class, boolean.class).invoke(obj, false, "", true);
            else
                obj.getClass().getMethod("shutdown", boolean.class, boolean.class).invoke(obj, false, true);

        } catch (Exception e) {

        }
    }

    /**
     * Reboots through PowerManager with an empty reason; any exception, including a missing reboot
     * permission, is caught and ignored.
     */
    public static void Pvr_Reboot(Activity act) {
        try {
            PowerManager pm = (PowerManager) act.getSystemService(Context.POWER_SERVICE);
            pm.reboot("");  //重启
        } catch (Exception e) {

        }
    }

    public static void Pvr_Sleep() {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method method = serviceManagerClass.getMethod("getService", String.class);
            Object obj = method.invoke(null, "power");

            Class<?> iPowerManagerClass = Class.forName("android.os.IPowerManager$Stub");
            method = iPowerManagerClass.getMethod("asInterface", IBinder.class);
            obj = method.invoke(null, obj);

            // Same reflection path as Pvr_ShutDown, but it calls goToSleep with the current uptime
            // as the time and zero for both int arguments.
            obj.getClass().getMethod("goToSleep", long.class, int.class, int.class).invoke(obj, SystemClock.uptimeMillis(), 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * When GetIntConfig(33) is 1, proximity comes from broadcasts: a new PSensorReceiver is
     * registered on the activity, and the activity is kept in context for unregistering. Otherwise
     * mSensorListener is registered on the default proximity sensor at UI rate.
     */
    public static void initPsensor(Activity mainActivity) {
        int iLogicFlow = QuasavexSDK.GetIntConfig(33);
        Log.i("SysActivity", "initPsensor get iLogicFlow = " + iLogicFlow);
        if (QuasavexSDK.GetIntConfig(33) == 1) {
            context = mainActivity;
            pSensorReceiver = new PSensorReceiver();
            IntentFilter Psensorfilter = new IntentFilter();
            Psensorfilter.addAction("com.softwinner.vr.action.psensor_far");
            Psensorfilter.addAction("com.softwinner.vr.action.psensor_near");
            Log.i("SysActivity", "initPsensor===");
            try {
                mainActivity.registerReceiver(pSensorReceiver, Psensorfilter);
            } catch (Exception e) {
                Log.e("SysActivity", "error: ", e);
            }

        } else {
            // The manager and the sensor are cached across calls, so a repeated init only
            // registers the listener again.
            if (sensorManager == null) {
                sensorManager = (SensorManager) mainActivity.getSystemService(Context.SENSOR_SERVICE);
            }
            if (proximitySensor == null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            }
            sensorManager.registerListener(mSensorListener, proximitySensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Reads the source that initPsensor set up for the same config: pSensorstate (1 far, 0 near)
     * when it is 1, otherwise the truncated sensor reading. -1 means no value has arrived yet.
     */
    public static int getPsensorState() {
        int iLogicFlow = QuasavexSDK.GetIntConfig(33);
        Log.i("SysActivity", "getPsensorState get iLogicFlow = " + iLogicFlow);
        int nRet = -1;

        if (QuasavexSDK.GetIntConfig(33) == 1) {
            nRet = pSensorstate;
        } else {
            nRet = proximityValue;
        }

        return nRet;
    }

    /**
     * Undoes initPsensor for the current config. On the broadcast path, an unregister failure (for
     * example, a receiver that was never registered) is logged, and pSensorstate resets to -1. On
     * the sensor path only the listener is removed, and proximityValue keeps its last reading.
     */
    public static void unregisterListener() {
        int iLogicFlow = QuasavexSDK.GetIntConfig(33);
        Log.i("SysActivity", "unregisterListener get iLogicFlow = " + iLogicFlow);
        if (QuasavexSDK.GetIntConfig(33) == 1) {
            if (pSensorReceiver != null && context != null) {
                try {
                    // 注销广播
                    Log.i("SysActivity", "nunregisterListener==111=");
                    context.unregisterReceiver(pSensorReceiver);
                } catch (Exception e) {
                    Log.i("SysActivity", "nunregisterListener==222=");
                    Log.e("SysActivity", "error: ", e);
                }
            }
            pSensorstate = -1;
        }else{
            if (sensorManager != null) {
                sensorManager.unregisterListener(mSensorListener);
            }
        }
    }

    /**
     * One shared listener instance, so unregisterListener can remove exactly what initPsensor
     * registered. It keeps only the first value of each proximity event, truncated to int, so 5.0
     * becomes 5.
     */
    public static SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(final SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_PROXIMITY:
                    float[] values = event.values;
                    proximityValue = (int) values[0];
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    //--vc6dof
    public static boolean isService6dofStopped(Context context) {
        // A case-insensitive true reading, such as "True", triggers setDof6Stopped, which passes
        // the property name paired with false to PvrManager.setSystemFeatures before this method
        // returns true.
        String isStopped = readDof6StoppedProp();
        if ("true".equalsIgnoreCase(isStopped)) {
            setDof6Stopped(context);
            return true;
        }

        return false;
    }

    private static void setDof6Stopped(Context context) {
        PvrManager mPvrManager = PvrManager.getInstance(context);
        if (mPvrManager != null) {
            // The first argument 100 is the same value that all three property writers in this
            // class pass.
            mPvrManager.setSystemFeatures(100, "pvr.service.6dof.stopped,false");
            Log.e("SysActivity", "Boundary6Dof stopped mPvrManager.setSystemFeatures.");
        } else {
            Log.e("SysActivity", "PvrManager getInstance fail");
            Log.e("SysActivity", "Boundary6Dof not stopped mPvrManager.setSystemFeatures.");
        }
    }

    /**
     * Runs getprop as a child process and takes the first line of its output; an empty line or a
     * failed exec returns null.
     */
    private static String readDof6StoppedProp() {
        Process process = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec("getprop pvr.service.6dof.stopped");
            InputStreamReader is = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(is);
            result = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (result == null || result.isEmpty()) {
            return null;
        }
        return result;
    }

    public static boolean isHead6dofReset(Context context) {

        // Same read-then-reset pattern as isService6dofStopped, using the pxr-prefixed restarted
        // property for both the read and the write.
        String isReset = readDof6RestartedProp();
        if ("true".equalsIgnoreCase(isReset)) {
            setDof6Restarted(context);
            return true;
        }

        return false;
    }

    private static void setDof6Restarted(Context context) {

        PvrManager mPvrManager = PvrManager.getInstance(context);
        if (mPvrManager != null) {
            mPvrManager.setSystemFeatures(100, "pxr.service.6dof.restarted,false");
        } else {
            Log.e("SysActivity", "PvrManager getInstance fail");
        }
    }

    private static String readDof6RestartedProp() {
        Process process = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec("getprop pxr.service.6dof.restarted");
            InputStreamReader is = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(is);
            result = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (result == null || result.isEmpty()) {
            return null;
        }
        return result;
    }

    //--检测是否是第一次启动
    public static boolean isLaunched(Context context) {
        // If the property already reads true, this returns true. Otherwise it passes the property
        // paired with true to setSystemFeatures and returns false, so only a call that finds it
        // unset reports a first launch.
        String isLaunched = readSysLaunchedProp();
        if ("true".equalsIgnoreCase(isLaunched)) {
            return true;
        }
        setSysLaunched(context);

        return false;
    }

    private static String readSysLaunchedProp() {
        Process process = null;
        String result = null;
        try {
            // Same single-line getprop read as readDof6StoppedProp, for the launched property.
            process = Runtime.getRuntime().exec("getprop pvr.sdk.syslaunched");
            InputStreamReader is = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(is);
            result = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (result == null || result.isEmpty()) {
            return null;
        }
        return result;
    }

    private static void setSysLaunched(Context context) {
        PvrManager mPvrManager = PvrManager.getInstance(context);
        if (mPvrManager != null) {
            mPvrManager.setSystemFeatures(100, "pvr.sdk.syslaunched,true");
        } else {
            Log.e("SysActivity", "PvrManager getInstance fail");
        }
    }

}
