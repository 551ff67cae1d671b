/*
 * Connects a VR service manager and native code to the Android activity that hosts them. The
 * constructor keeps the context in a static field and registers a disconnect receiver when that
 * context is the Unity activity. When the config calls for the Java service, it also gets the
 * service manager, passing in the inner handler. Most instance methods forward to that manager and
 * return a default when it is absent. Service callbacks enter through onClientStatusChanged and
 * onDisplayInterrupt; status codes and key events are posted to MessageHandler, so key handling,
 * broadcasts and Unity messages run on the handler's thread. Two nested threads poll for a
 * permission screen and for low headset battery.
 */
package com.brilerel.vrlib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;

import com.brilerel.aosoperation.SysActivity;
import com.prilevik.pvrservice.BatteryInfo;
import com.prilevik.pvrservice.ClientStatusCallback;
import com.prilevik.pvrservice.DisplayInfo;
import com.prilevik.pvrservice.DisplayInterruptCallback;
import com.prilevik.pvrservice.LensParameters;
import com.prilevik.pvrservice.PvrServiceManager;
import com.prilevik.pvrservice.TrackingData;
import com.prilevik.pvrservice.VersionInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivityPico;

/**
 * Implements both service callback interfaces so that handler message 1 can register this instance
 * with the manager through setDisplayInterruptCallback and setClientStatusCallback.
 */
public class PvrClient implements ClientStatusCallback, DisplayInterruptCallback {
    public static final String TAG = "PvrClient";

    /**
     * Created in the constructor with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that builds the PvrClient; it also queues the delayed startUVR
     * runnable.
     */
    MessageHandler messageHandler;
    /**
     * Static, so every instance and every nested thread shares it, and each new PvrClient
     * overwrites it. Many paths cast it to Activity, so it must be an Activity there or the cast
     * throws.
     */
    static Context appContext;

    /**
     * Set only when VRConfigUtils.isJavaService() is true at construction; otherwise it keeps its
     * earlier value, which may be null. The guarded forwarders then return 0, and the try-wrapped
     * getters catch the resulting exception and return null.
     */
    public static PvrServiceManager mManager=null;

    /**
     * The package and action below address the service that handleKeyEvent starts with the
     * startBlackScreen extra.
     */
    public static final String servicePackageName = "com.quasavex.hummingbirdsvc";
    public static final String serviceClassName = "com.quasavex.picovrlib.hummingbird.HummingBirdControllerService";
    public static final String serviceAction = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";

    /**
     * Native battery level, polled by HmdBatteryCheckThread, where values from 1 to 5 count as
     * low.
     */
    public native static int getHmdBatteryLevel();
    public native static int getHmdBatteryStatus();
    /**
     * Called with 1 from handleKeyEvent when key 0 is released after a long hold.
     */
    public native static void resetTrackingForHmd(int keyAction);

    /**
     * this is current hmd and exist
     */
    public static final int PVR_CLIENT_STATUS_CONNECTED         = 0;
    /**
     * this is current hmd and remove
     */
    public static final int PVR_CLIENT_STATUS_DISCONNECTED      = 1;
    /**
     * this is push by performance level change
     */
    public static final int PVR_CLIENT_STATUS_PERFORMACE_CHANGE = 2;
    /**
     * this assert external hmd has connected
     */
    public static final int PVR_CLIENT_STATUS_EXTERNAL_HMD_CONNECTED = 3;
    /**
     * this assert external hmd has disconnected
     */
    public static final int PVR_CLIENT_STATUS_EXTERNAL_HMD_DISCONNECTED = 4;
    /**
     * this assert controller has connected
     */
    public static final int PVR_CLIENT_STATUS_CONTROLLER_CONNECTED = 5;
    /**
     * this assert controller has disconnected
     */
    public static final int PVR_CLIENT_STATUS_CONTROLLER_DISCONNECTED = 6;
    /**
     * this assert platform display on
     */
    public static final int PVR_CLIENT_STATUS_PLATFORM_DISPLAY_ON = 7;
    /**
     * this assert platform display off
     */
    public static final int PVR_CLIENT_STATUS_PLATFORM_DISPLAY_OFF = 8;
    /**
     * this assert platform receive wakeup
     */
    public static final int PVR_CLIENT_STATUS_PLATFORM_SYSTEM_WAKEUP = 9;
    /**
     * this assert platform enter sleep
     */
    public static final int PVR_CLIENT_STATUS_PLATFORM_SYSTEM_SLEEP = 10;
    /**
     * Head direction reset notification
     */
    public static final int PVR_CLIENT_STATUS_ORIENTATION_RESETTED = 11;

    /**
     * Status 12 carries a key event whose args1 array holds value, action and repeat count, in
     * that order.
     */
    public static final int PVR_CLIENT_STATUS_KEY_EVENT = 12;

    /**
     * Status 13 is only logged in onClientStatusChanged.
     */
    public static final int PVR_CLIENT_STATUS_PSENSOR_EVENT = 13;

    /**
     * Kept well away from the status codes 1, 4 and 11, which MessageHandler also uses as message
     * types, so a key event is never mistaken for a status message.
     */
    public static final int MSG_KEY_EVENT = 1000;

    /**
     * Compared with VRDataUtils.getDisplayType in getMainDisplayId to pick the built-in panel.
     */
    public static final int DISPLAY_TYPE_BUILT_IN = 1;

    /**
     * Starts at 0 and is returned by getPSensorStatus.
     */
    private static int pSensorStatus = 0;

    /**
     * Non-null only when the context is the Unity activity; onDestroy unregisters it under the
     * same check.
     */
    private PvrReceiver receiver = null;

    /**
     * Posted 400 ms after a key 0 press in bypass mode. It acts only if bypass_presentation is
     * still 1 when it runs: it starts the launcher activity on the built-in display, then finishes
     * the current activity. The finish sits outside the try, so it happens even if the launch
     * throws.
     */
    public Runnable startUVR = new Runnable() {
        @Override
        public void run() {
            if (UnityPlayerNativeActivityPico.bypass_presentation == 1) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClassName("com.lguplus.vr5gPicoHybrid", "com.lguplus.vr5gPicoHybrid.MainActivity");
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                try {
                    ActivityOptions activityOptions = ActivityOptions.makeBasic();
                    // getMainDisplayId falls back to display 0 when no built-in display is found.
                    int launchDisplayId = getMainDisplayId();
                    activityOptions.setLaunchDisplayId(launchDisplayId);
                    Log.d(TAG, "start launcher for mirroring");
                    appContext.startActivity(intent, activityOptions.toBundle());
                    Log.d(TAG, "mirroring - finish self");
                } catch (Exception e){
                    e.printStackTrace();
                }
                ((Activity) appContext).finish();
           }
        }
    };

    public PvrClient(Context context) {
        messageHandler = new MessageHandler();
        appContext = context;
        // Only the Unity activity listens for the disconnect broadcast that MessageHandler sends
        // for status 4.
        if (!this.isNotUnityActivity()) {
            this.receiver = new PvrReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("pvr.action.intent.hmd.disconnected");

            appContext .registerReceiver(this.receiver,filter);
        }
        // The handler passed here is how the manager reaches MessageHandler, whose case 1
        // completes callback registration.
        if (VRConfigUtils.isJavaService()) {
            mManager = PvrServiceManager.getInstance(context, messageHandler);
        }
    }

    /**
     * Any exception, including one from a null manager, is printed and yields null.
     */
    public DisplayInfo getDisplayInfo() {
        DisplayInfo ret = null;
        try {
            ret = mManager.getDisplayInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the descriptor number from the manager's shared-memory object. Any exception, such
     * as a null manager reaching the getFd call, is caught and leaves the result at 0.
     */
    public int getShareMemFd()
    {
        int ret = 0;
        try {
            Log.d(TAG,"getShareMemFd 00 ");
            if (mManager == null) {
                Log.d(TAG,"mManager is null ");
            } else {
                Log.d(TAG,"mManager is not null ");
                mManager.getShareMemoryFd();
                Log.d(TAG,"mManager is not null  2");
            }
            Log.d(TAG,"getShareMemFd 11 ");
            ret = mManager.getShareMemoryFd().getFd();
            Log.d(TAG,"getShareMemFd =" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public LensParameters getLensInfo() {
        LensParameters ret = null;
        try {
            ret = mManager.getLensInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public TrackingData getTrackingDataExt(long predictedDisplayTime) {
        TrackingData ret = null;
        try {
            ret = mManager.getTrackingDataExt(predictedDisplayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public VersionInfo getVersionInfo() {
        VersionInfo ret = null;
        try {
            ret = mManager.getVersionInfo();
            // If the manager returns null, toString throws; the catch prints it and null is still
            // returned.
            Log.d(TAG, "getVersionInfo " + ret.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public BatteryInfo getHmdBatteryInfo() {
        BatteryInfo ret = null;
        try {
            ret = mManager.getBatteryInfo();
            // As in getVersionInfo, a null result is logged through the catch and returned as
            // null.
            Log.d(TAG, "getBatteryInfo " + ret.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Called from MessageHandler case 1; it returns 0 when there is no manager, without
     * registering.
     */
    public int setDisplayInterruptCallback() {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.setDisplayInterruptCallback(this);
        }
    }

    public int setClientStatusCallback() {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.setClientStatusCallback(this);
        }
    }

    public int setTrackingMode(int mode) {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.setTrackingMode(mode);
        }
    }

    public int setUsbAudioStatus(int status) {
        if (mManager == null) {
            return 0;
        } else {
            Log.d(TAG, "setUsbAudioStatus called status = " + status);
            return mManager.setUsbAudioStatus(status);
        }
    }

    public int setThreadAffinity(int tid, int cpuSet, boolean isVrThread){
        if (mManager == null) {
            return 0;
        } else {
            return mManager.setThreadAffinity(tid, cpuSet, isVrThread);
        }
    }

    /**
     * schedClass is not used, and the nice value applied is fixed at -20 inside
     * setThreadNiceProperty, whatever prio is. The result is always 0.
     */
    public int setThreadPriority(int tid, int schedClass, int prio) {
        setThreadNiceProperty(tid,prio);
        return 0;
    }

    public int startVRMode() {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.startVRMode();
        }
    }

    public int stopVRMode() {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.stopVRMode();
        }
    }

    public int resetTracking(int type) {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.resetTracking(type);
        }
    }

    public int hmdIsExist() {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.hmdIsExist();
        }
    }

    public int hmdGetScreenBrightness() {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.hmdGetScreenBrightness();
        }
    }

    public int hmdGetProximitySensorStatus() {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.hmdGetProximitySensorStatus();
        }
    }

    public int hmdSetScreenBrightness(int brightness) {
        if (mManager == null) {
            return 0;
        } else {
            return mManager.hmdSetScreenBrightness(brightness);
        }
    }

    /**
     * Both steps share one try, so an exception from unregistering the receiver skips
     * mManager.onDestroy; the exception is only logged.
     */
    public void onDestroy() {
        Log.d(TAG, "PvrClient destroyed!");
        try {
            if (!this.isNotUnityActivity()) {
                Log.d(TAG, "PvrClient destroyed mReceiver!");
                appContext.unregisterReceiver(this.receiver);
            }
            if (mManager != null) {
                mManager.onDestroy();
            }
        } catch (Exception exception) {
            Log.d(TAG, exception.toString());
        }
    }

    public int setSensorEventCallback() {
        return 0;
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        if (mManager == null) {
            return;
        }
        mManager.onResume();
    }

    public void onPause() {
        Log.d(TAG, "onPause");
        if (mManager == null) {
            return;
        }
        mManager.onPause();
    }

    /**
     * Returns -1 when there is no manager, unlike the 0 returned by the other forwarders.
     */
    public int setParameter(String key, String value) {
        if (mManager == null) {
            return -1;
        } else {
            Log.d(TAG, "setParameter name = " + key + " value = " + value);
            return mManager.setParameter(key, value);
        }
    }

    /**
     * ptr is not passed on; only the key goes to the manager, and null is returned when there is
     * no manager.
     */
    public String getParameter(String key, long ptr) {
        if (mManager == null) {
            return null;
        } else {
            Log.d(TAG, "getParameter name = " + key);
            return mManager.getParameter(key);
        }
    }

    public TrackingData getTrackingData(long predictedDisplayTime) {
        return null;
    }

    public static int getPSensorStatus() {
        return pSensorStatus;
    }

    public void setPSensorStatus(int status) {
    }

    public native void initNative();

    public native void updateDisplayInfo();

    public native void displayInterrupt(long predictedDisplayTime);

    public native void clientStatusNotify(int args0, int[] args1, int args2);

    /**
     * Called directly by the service, not through the handler, so the native displayInterrupt runs
     * on whatever thread the service uses.
     */
    @Override
    public void onDisplayInterrupt(long predictedDisplayTime) {
        displayInterrupt(predictedDisplayTime);
    }

    /**
     * The cast to Activity runs before instanceof, so a context that is not an Activity throws
     * ClassCastException here rather than returning true.
     */
    private boolean isNotUnityActivity() {
        if ( (Activity) appContext instanceof UnityPlayerNativeActivityPico) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs on the handler thread for events that pass dispatchKeyEvent. Key values 0 to 4 have
     * behaviour; any other value is ignored.
     */
    public void handleKeyEvent(PvrKeyEvent pvrKeyEvent) {
        int keyEvent = pvrKeyEvent.keyValue;
        int keyAction = pvrKeyEvent.keyAction;
        int repeatCount = pvrKeyEvent.repeatCount;

        switch (keyEvent) {
            case 0: {
                // A release after a long hold fires at most one tracking reset, then sets reset.
                // For example, an UP with repeatCount 12 and reset false calls
                // resetTrackingForHmd(1), and the next DOWN only clears reset instead of launching
                // anything.
                if (keyAction == KeyEvent.ACTION_UP) {
                    if (repeatCount >= 10) {
                        if (!this.reset) {
                            this.reset = true;
                            this.resetTrackingForHmd(1);
                        }
                    }
                }

                if (keyAction == KeyEvent.ACTION_DOWN) {
                    if (!this.reset) {
                        // When the hosting app is itself the launcher package, the press does
                        // nothing.
                        if (this.appContext.getPackageName().equals("com.lguplus.vr5gPicoHybrid")) {
                            Log.d(TAG, "current is vr launcher,return");
                            return;
                        } else if (UnityPlayerNativeActivityPico.bypass_presentation == 1) {
                            Intent intent = new Intent();
                            intent.setAction(serviceAction);
                            intent.setPackage(servicePackageName);
                            intent.putExtra("startBlackScreen", true);
                            this.appContext.startService(intent);
                            Log.d(TAG, "post startUVR");
                            this.messageHandler.removeCallbacks(startUVR);
                            this.messageHandler.postDelayed(startUVR, 400);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.setClassName("com.lguplus.vr5gPicoHybrid", "com.lguplus.vr5gPicoHybrid.MainActivity");
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            try {
                                Log.d(TAG, "start launcher");
                                appContext.startActivity(intent);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        return;
                    } else {
                        this.reset = false;
                    }
                }
            }
            break;
            case 1:
            // Key 1 maps to BACK. Key 2 maps to BUTTON_A outside the Unity activity and to
            // DPAD_CENTER inside it.
            case 2: {
                int key;
                if (keyEvent == 1) {
                    key = KeyEvent.KEYCODE_BACK;
                } else if (this.isNotUnityActivity()) {
                    key = KeyEvent.KEYCODE_BUTTON_A;
                } else {
                    key = KeyEvent.KEYCODE_DPAD_CENTER;
                }
                // The service's action codes are opposite to Android's: (0 + 1) % 2 = 1, which is
                // ACTION_UP, and (1 + 1) % 2 = 0, which is ACTION_DOWN.
                final KeyEvent ke = new KeyEvent((keyAction + 1) % 2, key);
                ((Activity) this.appContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) appContext).dispatchKeyEvent(ke);
                    }
                });
            }
            break;
            case 3:
            case 4:
                // Volume steps only on releases whose repeat count is a multiple of 3, so counts
                // 0, 3 and 6 adjust while 1 and 2 do not. Key 3 raises and key 4 lowers the music
                // stream, showing the volume UI.
                if (keyAction == KeyEvent.ACTION_UP && repeatCount % 3 == 0) {
                    AudioManager audioManager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyEvent == 3 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                break;
        }
    }

    private static long lastEventTime = 0;
    /**
     * Set by a long-hold release of key 0 and cleared by the next key 0 press, which that press
     * then consumes.
     */
    public boolean reset = false;

    /**
     * Outside the Unity activity only key 2 passes; inside it, any key passes, but only in phone
     * HMD mode. For example, key 1 from a non-Unity activity is dropped. Accepted events are
     * queued so that handleKeyEvent runs on the handler thread, not the service callback thread.
     */
    public void dispatchKeyEvent(int keyValue, int keyAction, int repeatCount) {
        if ((this.isNotUnityActivity() && (keyValue != 2))
                    || (!this.isNotUnityActivity() && !VRConfigUtils.isPhoneHmdMode()) ) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_KEY_EVENT;
        msg.obj = new PvrKeyEvent(keyValue, keyAction, repeatCount);
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onClientStatusChanged(int args0, final int[] args1) {
        Log.d(TAG, "args0 = " + args0);
        switch (args0) {
            case 4:
                messageHandler.sendEmptyMessage(4);
                break;
            case 11:
                messageHandler.sendEmptyMessage(11);
                break;
            case 12:
                Log.d(TAG, "arg1[0] = " + args1[0] + "arg1[1] = " + args1[1]);
                dispatchKeyEvent(args1[0], args1[1], args1[2]);
                break;
            case 13:
                Log.d(TAG, "psensor status callback: " + args1[0]);
                break;
        }
    }

    /**
     * Immutable holder that carries one key event through a Message to handleKeyEvent.
     */
    public static class PvrKeyEvent {
        public final int keyValue;
        public final int keyAction;
        public final int repeatCount;

        public PvrKeyEvent(int value, int action, int count) {
            keyValue = value;
            keyAction = action;
            repeatCount = count;
        }
    }

    /**
     * Takes the top activity of the most recent task. It returns null when the call throws or the
     * list is empty, since get(0) then throws and the exception is caught.
     */
    public static ComponentName getCurrentActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = null;
        try {
            cn = am.getRunningTasks(1).get(0).topActivity;
        } catch (Exception e) {
            Log.d(TAG, "CheckThread " + e.toString());
        }
        return cn;
    }

    private static String installerPackageName = "com.google.android.packageinstaller";
    /**
     * CheckThread compares the top activity's class name with this value to detect the permission
     * dialog.
     */
    private static String permissionActivityName = "com.android.packageinstaller.permission.ui.GrantPermissionsActivity";

    /**
     * The owner controls the loop through setNeedWait, setNeedQuit and the shared waitLock. After
     * changing a flag, waitLock must be notified to wake a waiting thread.
     */
    public static class CheckThread extends Thread {
        private Context context;
        private boolean needQuit = false;
        private ComponentName currentComponent = null;
        private boolean needWait = true;
        private Object waitLock;
        public CheckThread(Context c, Object o) {
            context = c;
            waitLock = o;
        }

        public void setNeedQuit(boolean state) {
            needQuit = state;
        }

        public void setNeedWait(boolean state) {
            needWait = state;
        }

        @Override
        public void run() {
            // The thread ends at once in bypass mode or when no HDMI second screen is present.
            if (UnityPlayerNativeActivityPico.bypass_presentation == 1
                    || !VRDataUtils.isHDMISecondScreenExist(context)) {
                Log.d(TAG, "mirroring or not northwind return");
                return;
            }
            while (!needQuit) {
                currentComponent = PvrClient.getCurrentActivity(context);
                // When the permission dialog is on top, the activity brightness is reapplied on
                // the UI thread and the toast activity is started. needWait is then forced so the
                // loop sleeps until notified.
                if (currentComponent != null && currentComponent.getClassName().equals(permissionActivityName)) {
                    if (UnityPlayerNativeActivityPico.activitypico != null) {
                        UnityPlayerNativeActivityPico.activitypico.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Reads the brightness through SysActivity and passes it to
                                    // the app-level setter for the hosting activity. Failures are
                                    // only logged.
                                    int brightness = SysActivity.Pvr_GetScreen_Brightness(context);
                                    SysActivity.Pvr_setAPPScreen_Brightness((Activity) context, brightness);
                                } catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                }
                            }
                        });
                    }
                    UnityPlayerNativeActivityPico.startToastActivity((Activity) context, null, null, null, null);
                    Log.d(TAG, "go to toast");
                    needWait = true;
                }

                // Blocks until another thread notifies waitLock. An interrupt is swallowed and the
                // loop carries on.
                if (needWait) {
                    synchronized (waitLock) {
                        try {
                            Log.d(TAG, "wait start");
                            waitLock.wait();
                            Log.d(TAG, "wait end");
                        } catch (InterruptedException e) {
                            e.toString();
                        }
                    }
                }

                // Checked right after waking, so calling setNeedQuit(true) and then notifying ends
                // the thread without another poll.
                if (needQuit) {
                    Log.d(TAG, "go to quit");
                    break;
                }
            }
            Log.d(TAG, "CheckThread exit");
        }
    }

    /**
     * Sends a low-battery message to Unity while the headset battery is low, and checks less often
     * after a warning.
     */
    public static class HmdBatteryCheckThread extends Thread {

        public static final String TAG = "HmdBatteryCheckThread";

        private int sleepInterval = 1000 * 4;

        public boolean needQuit = false;

        public void setNeedQuit(boolean state) {
            needQuit = state;
        }
        public Context mContext;

        public HmdBatteryCheckThread(Context c) {
            mContext = c;
        }
        @Override
        public void run() {
            Log.d(TAG,"HmdBatteryCheckThread start");
            // Without an HDMI second screen the thread ends before polling starts; otherwise it
            // waits 4 s before the first check.
            if (!VRDataUtils.isHDMISecondScreenExist(mContext)) {
                Log.d(TAG,"HmdBatteryCheckThread return");
                return;
            }
            try {
                sleep(1000 * 4);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d(TAG,"HmdBatteryCheckThread start1");
            while(!needQuit) {
                int percentage = PvrClient.getHmdBatteryLevel();
                // A warning needs an active activity, a level from 1 to 5 and a non-empty Unity
                // object name. For example, a level of 3 sends hmdLowBatteryCallback with "5" and
                // stretches the interval to 60 s.
                if (UnityPlayerNativeActivityPico.isActivated && percentage <= 5 && percentage > 0
                        && HomeKeyReceiver.unityObjectName != null && !HomeKeyReceiver.unityObjectName.equals("")) {
                    Log.d(TAG, "hmd battery level = " + percentage + " Unity = " + HomeKeyReceiver.unityObjectName);
                    UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName, "hmdLowBatteryCallback", "5");
                    sleepInterval = 1000 * 60;
                }
                // Above 5 the interval returns to 4 s. A level of 0 or below leaves the interval
                // unchanged.
                if (percentage > 5) {
                    sleepInterval = 1000 * 4;
                }
                // needQuit is checked once per cycle, so setNeedQuit(true) can take up to 60 s to
                // act. An interrupt cuts the sleep short, because the exception is caught.
                try {
                    sleep(sleepInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG,"HmdBatteryCheckThread exit");
        }
    }

    /**
     * Returns the ID of the first display whose type is built-in, or 0 when none matches.
     */
    public int getMainDisplayId() {
        int result = 0;
        DisplayManager displayManager = (DisplayManager)appContext.getSystemService(Context.DISPLAY_SERVICE);
        for (Display display : displayManager.getDisplays()) {
            if (VRDataUtils.getDisplayType(display) == DISPLAY_TYPE_BUILT_IN) {
                result = display.getDisplayId();
                break;
            }
        }
        Log.d(TAG, "main display id is " + result);
        return result;
    }

    /**
     * Runs on the Looper it was created on. Message 1 registers both callbacks and then refreshes
     * the native display info; messages 4 and 11 come from onClientStatusChanged, and 1000 carries
     * key events.
     */
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:{
                    int ret = setDisplayInterruptCallback();
                    Log.d(TAG, "setDisplayInterruptCallback ret = " + ret);
                    ret = setClientStatusCallback();
                    Log.d(TAG, "setClientStatusCallback ret = " + ret);
                    updateDisplayInfo();
                }
                    break;
                case 4:
                    // The disconnect broadcast goes to PvrReceiver, which is registered only for
                    // the Unity activity and finishes it.
                    if ((appContext != null) &&
                            ((Activity)appContext instanceof UnityPlayerNativeActivityPico)) {
                        Log.d(TAG, "HMD_DISCONNECTED");
                        Intent intent = new Intent("pvr.action.intent.hmd.disconnected");
                        appContext.sendBroadcast(intent);
                    }
                    break;
                case 11:
                    // Unity is told about the orientation reset only once a non-empty Unity object
                    // name is known.
                    if((appContext != null) &&
                            (HomeKeyReceiver.unityObjectName != null)
                            && !HomeKeyReceiver.unityObjectName.isEmpty()) {
                        Log.d(TAG, "notify the orientation reseted");
                        UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName, "onHmdOrientationReseted", "");
                    }
                    break;
                case MSG_KEY_EVENT:
                    handleKeyEvent((PvrKeyEvent)msg.obj);
                    break;
            }
        }
    }

    public class PvrReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG,"onReceive = " + intent.getAction());
            if (intent.getAction().equals("pvr.action.intent.hmd.disconnected")
                    && (appContext != null)
                    && (appContext instanceof UnityPlayerNativeActivityPico)) {
               ((Activity) appContext).finish();
            }
        }
    }

    /**
     * Returns true whatever activity is passed.
     */
    public static boolean assertHmdConnect(Activity activity) {
        return true;
    }
    
    //for thread rt
    public void setThreadNiceProperty(int tid, int prio) {
        // On API 25 and above, the thread is first marked as the VR thread. Any exception is
        // printed, and the nice value is still applied afterwards.
        try {
            if (Build.VERSION.SDK_INT >= 25) {
                ActivityManager.setVrThread(tid);
            }
            Log.d(TAG, "setVrThread tid = " + tid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the nice value to -20, the highest priority, whatever prio the caller passed. This
        // call is outside the try, so its exceptions reach the caller.
        android.os.Process.setThreadPriority(tid, -20);
        Log.d(TAG, "setThreadNiceProperty tid = " + tid + " nice = " + -20);
    }
}
