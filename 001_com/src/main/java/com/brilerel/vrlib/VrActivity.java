/*
 * Hosts a VR surface and passes Android lifecycle and surface events to native code through the
 * native handle in appPtr. It also carries static helpers that work with the Unity player classes.
 * onCreate builds a sound cache and a bare SurfaceView whose holder callbacks feed
 * nativeSurfaceChanged and nativeSurfaceDestroyed. onResume and onPause register or clear this
 * activity as the VrApplication host around the native resume and pause calls, and onDestroy
 * zeroes appPtr before native teardown. The static helpers read system properties and
 * Settings.Global values, request app verification with an asynchronous reply to a Unity object,
 * turn touch events into gaze input, and keep one process-wide receiver for CLOSE_SYSTEM_DIALOGS.
 */
package com.brilerel.vrlib;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prilevik.verify.ICallback;
import com.prilevik.verify.IVerify;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class VrActivity extends ActivityGroup implements SurfaceHolder.Callback {
    public static final String TAG = "VrActivity";

    private static VrActivity instance = null;
    /**
     * Handle passed as the first argument of every native call here; onDestroy sets it to 0 before
     * handing the old value to nativeDestroy.
     */
    public long appPtr;

    /**
     * Sound cache: soundPaths and soundIds are parallel lists, so the id at index i belongs to the
     * path at index i, and both only grow until onDestroy clears them.
     */
    SoundPool soundPool;
    List<Integer> soundIds;
    List<String> soundPaths;
    /**
     * Replaced on every AmazonUtilsInit call that passes its checks; any earlier client is
     * dropped.
     */
    private static PvrClient pvrClient = null;
    /**
     * Mirrors the last value applied by SetSecure, updated only when a SurfaceView child was
     * actually found.
     */
    public static boolean secure = false;

    /**
     * Down time of the current synthetic gesture, set on each down event and reused by the move
     * and up events that follow it.
     */
    static long downTime;
    private static Timer timer = null;

    /**
     * Shared by the start and stop helpers; the flag guards against double registration and
     * against unregistering a receiver that was never registered.
     */
    static HomeKeyReceiverNative homeKeyReceiver = null;
    static boolean homeKeyReceiverRegistered = false;

    /**
     * 调用成功
     */
    public static final int CALL_SUCCESS = 0;
    /**
     * 参数错误
     */
    public static final int INVALID_PARAMS = -1;
    /**
     * 服务不存在
     */
    public static final int SERVICE_NOT_EXIST = -2;
    /**
     * 超时
     */
    public static final int TIME_OUT = -3;

    /**
     * Receives the verification result from the verify service and forwards the integer code as a
     * string to the Unity object named in HomeKeyReceiver.unityObjectName; the thread is logged
     * because the call arrives from outside the UI flow.
     */
    private static ICallback verifyCallback = new ICallback.Stub() {
        @Override
        public void callback(int code) throws RemoteException {
            Log.i(TAG, "callback# " + Thread.currentThread().toString());
            Log.i(TAG, "callback# code:" + code);
            if (HomeKeyReceiver.unityObjectName != null && HomeKeyReceiver.unityObjectName != "") {
                Log.d(TAG, "callback verify result");
                UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName, "verifyAPPCallback", "" + code);
            }
        }
    };

    public static native void nativeNewIntent(long appPtr, String urlPath, String uriPath, String type);

    public static native void nativeSurfaceChanged(long appPtr, Surface surface);

    public static native void nativeSurfaceDestroyed(long appPtr);

    public static native void nativePause(long appPtr);

    public static native void nativeResume(long appPtr);

    public static native void nativeDestroy(long appPtr);

    public static native void nativeKeyEvent(long appPtr, int keyCode, boolean down, int repeatCount);

    public static native void nativeJoypadAxis(long appPtr, float x, float y, float z, float rz);

    public static native void nativeTouch(long appPtr, int button, float x, float y);

    public static native SurfaceTexture nativeGetPopupSurfaceTexture(long appPtr);

    public static native void nativePopup(long appPtr, int command, int parameter0, float parameter1);

    /**
     * Linear search of the cache by exact path; a cached sound plays at once at full volume, once,
     * at normal rate, while a new one is only loaded here.
     */
    public void Pvr_PlaySoundPoolSound(String filePath) {
        int index = 0;
        for (; index < soundPaths.size(); ++index) {
            if (soundPaths.get(index).equals(filePath))
                break;
        }

        if (index < soundPaths.size()) {
            soundPool.play(soundIds.get(index), 1.0f, 1.0f, 1, 0, 1.0f);
        } else {
            int soundId = 0;

            // Raw-resource paths drop the first four characters and the last four, so
            // "res/raw/click.ogg" becomes "raw/click", a type/entry name looked up in this
            // package.
            if (filePath.indexOf("res/raw/") == 0) {
                String soundName = filePath.substring(4, filePath.length() - 4);
                int rawResourceId = getResources().getIdentifier(soundName, "raw", getPackageName());

                if (rawResourceId != 0) {
                    AssetFileDescriptor df = getResources().openRawResourceFd(rawResourceId);
                    soundId = soundPool.load(df, 1);
                }
            } else {
                //  文件存在asset文件夹
                try {
                    AssetFileDescriptor df = getAssets().openFd(filePath);
                    soundId = soundPool.load(df, 1);
                } catch (IOException e) {
                }
            }

            // 按文件路径加载
            if (soundId == 0) {
                soundId = soundPool.load(filePath, 1);
            }

            // The path is cached even when every load attempt returned 0, so later calls find it
            // and play that id instead of loading again.
            soundPaths.add(filePath);
            soundIds.add(soundId);

            // The first play happens in the load-complete listener set in onCreate.
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Only landscape surfaces are passed to native code.
        if (width < height)
            return;

        nativeSurfaceChanged(appPtr, surfaceHolder.getSurface());
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        nativeSurfaceDestroyed(appPtr);
    }

    /**
     * Lets native or Unity-side code close the activity without going through the lifecycle
     * methods.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * Returns {width px, height px, xdpi, ydpi, densityDpi} in that order; context must be an
     * Activity because it is cast for AmazonUtilsInit and the log.
     */
    public static double[] getDPIParameters(Context context) {
        AmazonUtilsInit((Activity) context);
        Log.d(TAG, "context = " + (Activity) context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        // getRealMetrics includes system decorations; the catch falls back to getMetrics on
        // platforms that lack the method.
        try {
            display.getRealMetrics(displayMetrics);
        } catch (NoSuchMethodError nsme) {
            display.getMetrics(displayMetrics);
        }

        double scWidth = (double) displayMetrics.widthPixels;
        double scHeight = (double) displayMetrics.heightPixels;
        double xdpi = (double) displayMetrics.xdpi;
        double ydpi = (double) displayMetrics.ydpi;
        double densityDpi = (double) displayMetrics.densityDpi;
        return new double[]{scWidth, scHeight, xdpi, ydpi, densityDpi};
    }

    /**
     * Does nothing for a UnityPlayerNativeActivityPico; otherwise a new PvrClient is created and
     * its native side initialised only when VRConfigUtils reports a Unity SDK build.
     */
    public static void AmazonUtilsInit(Activity activity) {
        if (activity instanceof UnityPlayerNativeActivityPico) {
            Log.d(TAG, "is pico ,return");
            return;
        }

        if (VRConfigUtils.isUnitySDK()) {
            pvrClient = new PvrClient(activity);
            pvrClient.initNative();
        }
    }

    /**
     * Reads the private mUnityPlayer field by reflection and applies setSecure to each direct
     * SurfaceView child of its view; nested views are not searched, and a null field or view
     * returns without touching the secure flag.
     */
    public static void SetSecure(Activity activity, boolean enabled) {
        Log.i(TAG, "SetSecure ContentProtect");

        UnityPlayer upt = (UnityPlayer) ReflectTool.getAllFields(activity, "mUnityPlayer");
        Log.i(TAG, "get mUnityPlayer " + upt);
        if (upt == null) {
            Log.i(TAG, "DISFT ContentProtect enable = 0");
            return;
        }
        ViewGroup vg = (ViewGroup) upt.getView();

        Log.i(TAG, "get ViewGroup " + vg);
        if (vg == null) {
            Log.i(TAG, "DISFT ContentProtect enable = 0");
            return;
        }
        for (int i = 0; i < vg.getChildCount(); i = i + 1) {
            View vw = vg.getChildAt(i);
            if (vw instanceof SurfaceView) {
                Log.i(TAG, vw + "DISFT ContentProtect enable = " + enabled);
                SurfaceView sv = (SurfaceView) vw;
                sv.setSecure(enabled);
                secure = enabled;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return super.onKeyUp(keyCode, event);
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

        long appPtr = this.appPtr;
        this.appPtr = 0;
        nativeDestroy(appPtr);
        soundPool.release();
        soundIds.clear();
        soundPaths.clear();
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

        // The device language is handed to VrLib before any other setup, so resources looked up
        // later use it.
        VrLib.setCurrentLanguage(Locale.getDefault().getLanguage());

        // Up to three streams play at once on the music stream; the listener below starts each
        // sound as soon as its load succeeds (status 0), which is how Pvr_PlaySoundPoolSound plays
        // a newly loaded file.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
        // A sound is first played once its asynchronous load has finished.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    pool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        });
        soundIds = new ArrayList<Integer>();
        soundPaths = new ArrayList<String>();

        // The SurfaceView is the whole content view, and its holder reports to this activity,
        // which forwards surface changes to native code.
        SurfaceView layout = new SurfaceView(this);
        setContentView(layout);

        SurfaceHolder holder = layout.getHolder();
        holder.addCallback(this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 最大亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A window brightness of 1.0 requests full brightness for this window only, on top of
        // FLAG_KEEP_SCREEN_ON.
        lp.screenBrightness = 1.0f;
        getWindow().setAttributes(lp);

    }

    @Override
    protected void onPause() {
        // The host is cleared before super.onPause and the native pause comes last, the reverse of
        // the order used in onResume.
        if (getApplication() instanceof VrApplication) {
            ((VrApplication) getApplication()).setHostActivity(null);
        }

        super.onPause();

        nativePause(appPtr);
    }

    @Override
    protected void onResume() {
        // The host is registered before super.onResume so VrApplication already sees this activity
        // when the native resume runs.
        if (getApplication() instanceof VrApplication) {
            ((VrApplication) getApplication()).setHostActivity(this);
        }

        super.onResume();

        nativeResume(appPtr);
    }

    /**
     * Builds a single-pointer finger touch event on the main looper and dispatches it to the
     * activity's decor view, so it can be called from any thread.
     */
    public static void gazeEventFromNative(float x, float y, boolean isDown, boolean isClick, Activity activity) {
        final boolean clickEvent = isClick;
        final float X = x, Y = y;
        final Activity VRActivity = activity;
        final boolean DownEvent = isDown;

        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                int action;
                // isDown takes precedence: (down) gives ACTION_DOWN and a new downTime, (not down,
                // click) gives ACTION_UP, and (not down, not click) gives ACTION_MOVE; moves and
                // ups reuse the last stored downTime.
                if (DownEvent) {
                    downTime = now;
                    action = MotionEvent.ACTION_DOWN;
                } else {
                    if (clickEvent) {
                        action = MotionEvent.ACTION_UP;
                    } else {
                        action = MotionEvent.ACTION_MOVE;
                    }
                }

                MotionEvent.PointerProperties pp1 = new MotionEvent.PointerProperties();
                pp1.id = 0;
                pp1.toolType = MotionEvent.TOOL_TYPE_FINGER;

                MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[1];
                pp[0] = pp1;

                MotionEvent.PointerCoords pc1 = new MotionEvent.PointerCoords();
                pc1.x = X;
                pc1.y = Y;

                MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[1];
                pc[0] = pc1;
                final MotionEvent event = MotionEvent.obtain(downTime, now,
                        action, 1, pp, pc, 0, 0, 1, 1,
                        10, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);

                VRActivity.getWindow().getDecorView().dispatchTouchEvent(event);
            }
        });
    }

    /**
     * 应用验证接口，验证结果通过 verifyAPPCallback 异步返回
     * @param activity
     * @param appId
     * @param appKey
     * @return CALL_SUCCESS、INVALID_PARAMS、SERVICE_NOT_EXIST 或 TIME_OUT
     */
    public static int verifyAPPExt(Activity activity, String appId, String appKey) {
        // Only the case where both appId and appKey are null is rejected; one null value is passed
        // on to the service.
        int result = CALL_SUCCESS;
        if (appId == null && appKey == null) {
            Log.d(TAG, "invalid params");
            return INVALID_PARAMS;
        }

        // The installed-package check comes first, so a missing service returns SERVICE_NOT_EXIST
        // without asking for the binder.
        boolean isVerifyServiceExist = VRDataUtils.checkAppInstalled(activity, "com.prilevik.verify");
        if (!isVerifyServiceExist) {
            Log.d(TAG, "verify service not exist");
            return SERVICE_NOT_EXIST;
        }

        IVerify verifyService = UnityPlayerNativeActivityPico.getVerifyService();

        // CALL_SUCCESS only means the request was sent; the verification result arrives later
        // through verifyCallback, while a null binder or a RemoteException is reported as
        // TIME_OUT.
        if (verifyService != null) {
            try {
                verifyService.verifyAsync(appId, activity.getPackageName(), appKey, verifyCallback);
                result = CALL_SUCCESS;
                Log.d(TAG, "result = " + result);
            } catch (RemoteException e) {
                result = TIME_OUT;
                e.printStackTrace();
            }
        } else {
            result = TIME_OUT;
            Log.d(TAG, "verify service is null");
        }
        return result;
    }

    /**
     * Returns true only when verifyAsync returned without a RemoteException; unlike verifyAPPExt
     * it skips the installed-package check, and false covers null parameters, a missing binder and
     * remote failures alike.
     */
    public static boolean verifyAPP(Activity activity, String appId, String appKey) {
        int result = CALL_SUCCESS;
        if (appId == null && appKey == null) {
            Log.d(TAG, "invalid params");
            return false;
        }

        IVerify verifyService = UnityPlayerNativeActivityPico.getVerifyService();

        if (verifyService != null) {
            try {
                verifyService.verifyAsync(appId, activity.getPackageName(), appKey, verifyCallback);
                result = 1;
                Log.d(TAG, "result = " + result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "verify service is null");
        }
        return (result == 1 ? true : false);
    }

    /**
     * Returns the string resource with the given name in the current configuration, or an empty
     * string when no such resource exists.
     */
    public String getLocalizedString(String str) {
        String temp = "";
        int id = getResources().getIdentifier(str, "string", getPackageName());
        if (id != 0) {
            if (id != 0)
                //  从资源字符串值以指定语言
                temp = getResources().getText(id).toString();
        }
        return temp;
    }

    /**
     * Only the first line of the getprop output is read; a null or empty line, or an IOException,
     * falls back to Build.MODEL.
     */
    public static String Pvr_GetBuildModel() {
        String result = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.quasavex.product.name");
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            result = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (result == null || result.isEmpty())
            return Build.MODEL;
        else
            return result;
    }

    /**
     * Returns the source directory of the first installed application whose lower-cased class name
     * or APK path contains packageName, or an empty string; the argument is not lower-cased, so
     * "foo" matches "/data/app/com.foo-1/base.apk".
     */
    public String getInstalledPackagePath(String packageName) {
        String path = "";
        List<ApplicationInfo> packageList = getPackageManager().getInstalledApplications(0);
        String className = "";
        String apkFilePath = "";
        boolean isFound = false;
        for (ApplicationInfo temp : packageList) {
            className = temp.className;
            apkFilePath = temp.sourceDir;
            if (className != null && className.toLowerCase().contains(packageName)) {
                isFound = true;
            }
            if (apkFilePath != null && apkFilePath.toLowerCase().contains(packageName)) {
                isFound = true;
            }

            if (isFound) {
                path = apkFilePath;
                break;
            }
        }

        return path;
    }


    /**
     * Both overloads read the same global setting and return 0 when it is not set.
     */
    public static int getPvrHandness(Activity activity) {
        return Settings.Global.getInt(activity.getContentResolver(), "pvr_handness", 0);
    }

    public static int getPvrHandness(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "pvr_handness", 0);
    }

    /**
     * Works on the EGL display and draw surface current on the calling thread; it returns early
     * when the activity is null or the screen is off.
     */
    public static void DestroyCurrentEgl(final Activity m_UnityActivity) {
        Log.d(TAG, "DestroyCurrentEgl");
        if (m_UnityActivity == null) {
            Log.e(TAG, "destroyCurrentEgl: m_UnityActivity null");
            return;
        }
        PowerManager pm = (PowerManager) m_UnityActivity.getSystemService(Context.POWER_SERVICE);
        if(!pm.isScreenOn()){
            //如果屏幕是息屏状态
            Log.e(TAG, "destroyCurrentEgl: is not ScreenOn");
            return;
        }

        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLSurface eglSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        // A missing draw surface is only logged; the unbind and destroy below still run when a
        // display is current.
        if (eglSurface == EGL14.EGL_NO_SURFACE)
            Log.e(TAG, "eglSurface is null");
        if (display != EGL14.EGL_NO_DISPLAY) {
            // The context is unbound from the thread before the surface is destroyed, and
            // eglGetError is read straight after so the logged code refers to eglDestroySurface.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
            int error = EGL14.eglGetError();
            if (error != EGL14.EGL_SUCCESS) {
                Log.e(TAG, "eglDestroySurface error : " + error);
            }
        } else {
            Log.e(TAG, "egldisplay is null");
        }
    }



    /**
     * Both model switches do nothing when no UnityPlayerNativeActivityPico instance is recorded in
     * activitypico.
     */
    public static void stopVRModel() {
        if(UnityPlayerNativeActivityPico.activitypico != null) {
            UnityPlayerNativeActivityPico.activitypico.PauseSurface();
        }
    }

    public static void startVRModel() {
        if(UnityPlayerNativeActivityPico.activitypico != null) {
            UnityPlayerNativeActivityPico.activitypico.resumeSurface();
        }
    }

    /**
     * Sends message 1 after a 200 ms delay, while showPlatformLogo sends message 2 at once;
     * neither does anything when the handler is null.
     */
    public static void removePlatformLogo() {
        if(UnityPlayerNativeActivityPico.mhandler != null) {
            UnityPlayerNativeActivityPico.mhandler.sendEmptyMessageDelayed(1, 200);

            Log.e(TAG,"removePlatformLogo, Send msg 1!");
        }

    }

    public static void showPlatformLogo() {
        if(UnityPlayerNativeActivityPico.mhandler != null) {
            UnityPlayerNativeActivityPico.mhandler.sendEmptyMessage(2);
        }
    }

    /**
     * Returns true only for instances of UnityPlayerNativeActivityPico, the same test
     * AmazonUtilsInit uses to skip setup.
     */
    public static boolean isPicoActivity(Activity activity) {
        if (activity instanceof UnityPlayerNativeActivityPico) {
            return true;
        }
        return false;
    }


    /**
     * Reads a global setting string and returns "CN" when it is null or empty, so the result is
     * never empty.
     */
    public static String getCountryCode(Context context) {
        String currentCountryCode = android.provider.Settings.Global.getString(
                  context.getContentResolver(), "user_settings_initialized");
        if(TextUtils.isEmpty(currentCountryCode)){
              Log.i("vrusercenter","currentCountryCode is null ,write default value CN");
              currentCountryCode = "CN";
         }
         Log.i("vrusercenter","currentCountryCode = "+currentCountryCode);
         return currentCountryCode;
     }

    /**
     * The static flag allows at most one registered receiver per process. It is registered on the
     * application context, so start and stop may be given different activities.
     */
    public static void Pvr_StartHomeKeyLongPressReceiver(Activity activity) {
        if (homeKeyReceiverRegistered == false) {
            Log.i("HomeKeyReceiverNative", "Pvr_StartHomeKeyLongPressReceiver");
            homeKeyReceiver = new HomeKeyReceiverNative();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            activity.getApplicationContext().registerReceiver(homeKeyReceiver, intentFilter);
            homeKeyReceiverRegistered = true;
        }
    }

    /**
     * Clears the receiver and the flag after unregistering, so a later start call registers a
     * fresh receiver.
     */
    public static void Pvr_StopHomeKeyLongPressReceiver(Activity activity) {
        if (homeKeyReceiverRegistered == true) {
            Log.i("HomeKeyReceiverNative", "Pvr_StopHomeKeyLongPressReceiver");
            activity.getApplicationContext().unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
            homeKeyReceiverRegistered = false;
        }
    }


    /**
     * Returns an empty string for a null or empty key, an IOException, or empty output; otherwise
     * the first line printed by getprop for that key.
     */
    public static String getSysprop(String systemPropKey) {
        String result = "";

        if(systemPropKey == null || systemPropKey.isEmpty()) {
            Log.i(TAG,"systemPropKey is null");
            return result;
        }
        Log.i(TAG,"systemPropKey is "+ systemPropKey);
        try {
            Process process = Runtime.getRuntime().exec("getprop " + systemPropKey);
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            result = bufferedReader.readLine();
            Log.i(TAG,"systemPropValue is "+ result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(result == null || result.isEmpty()) {
            result = "";
        }

        return result;
    }



    /**
     * Returns 0 when the property is unset or cannot be read; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public static int Pvr_GetWFDEnableStatus() {
        String tempWFDEnableStatus = null;
        int  WFDEnableStatus = 0;
        try {
            Process process = Runtime.getRuntime().exec("getprop persist.pvr.wfd.enable");
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            tempWFDEnableStatus = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (tempWFDEnableStatus == null || tempWFDEnableStatus.isEmpty()) {
            return WFDEnableStatus;
        } else {
            WFDEnableStatus =  Integer.parseInt(tempWFDEnableStatus);
        }
        return WFDEnableStatus;
    }

    /**
     * Both see-through launchers start the same explicit activity and differ only in
     * intent_extra_type, 1 here and 0 in Pvr_callOriginSeeThrough; startActivity throws
     * ActivityNotFoundException if that activity is not installed.
     */
    public static void Pvr_callRoomModeSeeThrough(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.prilevik.seethrough.setting", "com.prilevik.seethrough.setting.MainActivity");
        intent.putExtra("intent_extra_type",1);
        activity.startActivity(intent);
        Log.i("VrActivity","Boundary  call Pvr_callRoomModeSeeThrough()..");
    }

    public static void Pvr_callOriginSeeThrough(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.prilevik.seethrough.setting", "com.prilevik.seethrough.setting.MainActivity");
        intent.putExtra("intent_extra_type",0);
        activity.startActivity(intent);
        Log.i("VrActivity","Boundary  call Pvr_callOriginSeeThrough().");
    }

    /**
     * The remaining static getters delegate straight to VRResUtils so they can be called through
     * this class.
     */
    public static int getColorRes(String colorId){
        return VRResUtils.getColorRes(colorId);
    }

    public static int getConfigInt(String key){
        return VRResUtils.getConfigInt(key);
    }

    public static String getConfigString(String key){
        return VRResUtils.getConfigString(key);
    }

    public static String getDrawableLocation(String name){
        return VRResUtils.getDrawableLocation(name);
    }

    public static int getTextSize(String key){
        return VRResUtils.getTextSize(key);
    }

    public static String getLangString(String key){
        return VRResUtils.getLangString(key);
    }

    public static String getStringValue(String key , int index){
        return VRResUtils.getStringValue(key,index);
    }

    public static int getIntValue(String key , int index){
        return VRResUtils.getIntValue(key,index);
    }

    /**
     * The second argument to VRResUtils.getFloatValue is always 4 here.
     */
    public static float getFloatValue(String key){
        return VRResUtils.getFloatValue(key,4);
    }

    /**
     * Maps to VRResUtils.getObjectArray, passing the key and index unchanged.
     */
    public static String getObjectOrArray(String key , int index){
        return VRResUtils.getObjectArray(key,index);
    }

    public static int getCharSpace(String key){
        return VRResUtils.getCharSpace(key);
    }
}
