/*
 * Static bridge that lets Java and Unity callers query and drive a Hummingbird BLE controller
 * through the HummingBirdAIDLService binder held in msHbService. Most methods follow one pattern:
 * check hbServiceBound and msHbService, forward the call, print any RemoteException and return a
 * fixed default. bindHbService and startPico2Service record the caller's context in mContext and
 * bind with the single shared hbServiceConnection, which unbindHbService later releases.
 * isServiceExisted scans the running services, and autoConnectHbController and isHbServiceExisted
 * build on it; isHbServiceExisted also reports service status to HbStatusCb and to a Unity object.
 * isEnbleTrigger and getDeviceType fall back to ControllerClient when the Hummingbird service is
 * not bound.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService;
import com.quasavex.picovrlib.hummingbird.HummingBirdControllerService;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity whose instance only records the application context; all other state is static, so
 * every caller in the process shares one binding, one context and one AudioManager.
 */
public class HbClientActivity extends Activity {
    public static final String TAG = "HbClientActivity";

    /**
     * Gate checked together with msHbService before every remote call; bindHbService refuses to
     * bind again while it is true, and unbindHbService clears it.
     */
    static boolean hbServiceBound = false;
    /**
     * Holds the callback most recently passed to registerBindCallback; a later registration
     * replaces the earlier one.
     */
    static BindCallback bindCallback = null;
    /**
     * Set in onCreate to the application context, which outlives this activity instance.
     */
    public static Context msAppContext = null;

    /**Service Intent Action**/
    public static final String ACTION_HB_SERVICE = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";
    /**
     * Action of the intent autoConnectHbController sends; the intent is limited to
     * HB_SERVICE_PACKAGE_NAME before it is started.
     */
    public static final String ACTION_AUTO_CONNECT_SERVICE = "com.quasavex.hummingbirdsvc.AutoConnectService";

    /**Service Class Name**/
    public static final String HB_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.hummingbird.HummingBirdControllerService";
    /**
     * Matched against running services in isAutoConnectServiceExisted; the package must match
     * HB_SERVICE_PACKAGE_NAME as well.
     */
    public static final String AUTO_CONNECT_SERVICE_CLASS_NAME = "com.quasavex.hummingbirdsvc.AutoConnectService";

    /**Service Package Name**/
    public static final String HB_SERVICE_PACKAGE_NAME = "com.quasavex.hummingbirdsvc";

    /** Hummingbird BLE service interface **/
    public static HummingBirdAIDLService msHbService = null;

    /**
     * Context saved by startPico2Service and bindHbService; autoConnectHbController does nothing
     * while it is null, and startLauncher starts the home activity through it.
     */
    public static Context mContext = null;

    public static final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";
    public static final String ACION_BLE_HBSERVICE_BINDED = "com.quasavex.wing.ble.broadcast.hbservice.binded";
    public static final String ACION_BLE_HBSERVICE_UNBINDED = "com.quasavex.wing.ble.broadcast.hbservice.unbinded";
    /**
     * Stays -1 until setPlatformType runs; isHbServiceExisted treats 0 as the phone case and tries
     * to launch the controller app there instead of just reporting.
     */
    public static int platformTypeMode = -1;

    /**
     * Status codes given to HbStatusCb.ServiceStateCallback and sent to Unity as decimal strings
     * by isHbServiceExisted.
     */
    public static final int HB_NOTRUN_NOTPHONE = 0;
    public static final int HB_NOTRUN_TRY_START_ON_PHONE = 1;
    public static final int HB_NOT_INSTALLED_ON_PHONE = 2;

    /**
     * Fetched lazily from the first context passed to turnUpVolume or turnDownVolume and reused by
     * both afterwards.
     */
    private static AudioManager audioManager = null;

    static boolean hbBindEnabled = true;


    /**
     * Forwards to the service only when bound; otherwise it silently does nothing, and remote
     * failures are printed, not rethrown.
     */
    public static void setBootReconnect(){
        if (hbServiceBound && (msHbService != null)) {
            try {
                msHbService.setBootReconnect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setcalibrationIsEnable(boolean value){
        if (hbServiceBound && (msHbService != null)) {
            try {
                msHbService.setcalibrationIsEnable(value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the service is unbound or the remote call fails, so callers must handle
     * null.
     */
    public static String getHBServiceVersion() {
        String result = null;
        if (hbServiceBound && (msHbService != null)) {
            try {
                result = msHbService.getHBServiceVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns 0 both when unbound and when the remote call fails, so 0 cannot be told apart from a
     * missing service.
     */
    public static int getHBServiceVersionCode(){
        int version = 0;
        if (hbServiceBound && (msHbService != null)) {
            try {
                version = msHbService.getHBServiceVersionCode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Copies the service's float array into a JSON array string such as "[0.5,1,0]". Each float
     * widens to double, and JSONArray.put rejects NaN or infinite values with JSONException;
     * either exception leaves the result null.
     */
    public static String getHBSensorState() {
        String result = null;
        if (hbServiceBound && (msHbService != null)) {
            try {
                JSONArray jsonArr = new JSONArray();
                for (float v : msHbService.getHBSensorState()) {
                    jsonArr.put(v);
                }
                result = jsonArr.toString();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Serialises the service's key array as a JSON string, for example keys {1, 0, 2} become
     * "[1,0,2]"; null when unbound or on remote failure.
     */
    public static String getHBKeyEvent() {
        String result = null;
        if (hbServiceBound && (msHbService != null)) {
            try {
                JSONArray jsonArr = new JSONArray();
                for (int key : msHbService.getHBKeyEvent()) {
                    jsonArr.put(key);
                }
                result = jsonArr.toString();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns 0 when unbound or when the remote call fails.
     */
    public static int getTriggerKeyEvent() {
        int keyEvent = 0;
        if (hbServiceBound && (msHbService != null)) {
            try {
                keyEvent = msHbService.getTriggerKeyEvent();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return keyEvent;
    }

    /**
     * Returns 0 when unbound or when the remote call fails.
     */
    public static int getTemperature(){
        int temperature = 0;
        if (hbServiceBound && (msHbService != null)) {
            try {
                temperature = msHbService.getTemperature();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return temperature;
    }

    /**
     * Prefers the Hummingbird service and falls back to ControllerClient only when the Hummingbird
     * service is not bound. A remote failure while bound does not fall back and yields false.
     */
    public static boolean isEnbleTrigger(){
        boolean result=false;

        if (hbServiceBound && (msHbService != null)) {
            try {
                result =  msHbService.isEnbleTrigger();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else if (ControllerClient.msCVService != null && ControllerClient.msIsBinded) {
            result =  ControllerClient.isEnbleTrigger();
        }

        return result;
    }

    /**
     * With the Hummingbird service bound, its value 2 is remapped to 3 and other values pass
     * through, so 2 is only produced by the ControllerClient branch. That branch returns 2 when
     * either slot 0 or slot 1 reports state 1, for example left 1 and right 0 gives 2; otherwise
     * 0.
     */
    public static int getDeviceType() {
        int type = 0;
        if (hbServiceBound && (msHbService != null)) {
            try {
                type = msHbService.getDeviceType();
                if (type == 2)
                    type = 3;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else if (ControllerClient.msCVService != null && ControllerClient.msIsBinded){
            int leftStatues = ControllerClient.getControllerConnectionState(0);
            int rightStatues = ControllerClient.getControllerConnectionState(1);
            if (leftStatues == 1 || rightStatues == 1)
                type = 2;
        }
        return type;
    }

    /**
     * Uses the fixed object name string so Java callers need not supply one.
     */
    public static void autoConnectHbControllerForJava(int scanTimeMs){
        String unityObjName = "mPrivateUnityObjectName";
        autoConnectHbController(scanTimeMs, unityObjName);
    }

    /**
     * Starts the auto-connect intent only when mContext is set and AutoConnectService is already
     * running, so startService delivers the extras AutoConnect, ScanTimeMs and UnityObjName to the
     * live instance. If the service is not running, nothing is started and only logs record it.
     */
    public static void autoConnectHbController(int scanTimeMs, String unityObjName){
        Log.d(TAG, "Auto connect Hb controller begin");
        if (mContext != null) {
            Log.d(TAG, "mContext is not null.");
            Intent intent = new Intent(ACTION_AUTO_CONNECT_SERVICE);
            intent.setPackage(HB_SERVICE_PACKAGE_NAME);
            intent.putExtra("AutoConnect", true);
            intent.putExtra("ScanTimeMs", scanTimeMs);
            intent.putExtra("UnityObjName", unityObjName);
            if (isAutoConnectServiceExisted(mContext)) {
                Log.d(TAG, "AutoConnectService exists, invoke onStartCommand");
                mContext.startService(intent);
            }
        }
    }

    /**
     * Passes the enable flag straight to the service's BLE scan; logs and returns when unbound.
     */
    public static void scanHbDevice(boolean enable) {
        if (hbServiceBound && (msHbService != null)){
            try {
                Log.i(TAG, "Scanning Hummingbird devices.");
                msHbService.scanBleDevice(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else
            Log.i(TAG, "Can not scan cause HbService not binded.");
    }

    /**
     * Hands the MAC string to the service as given, with no format check here; logs and returns
     * when unbound.
     */
    public static void connectHbController(String mac) {
        if (hbServiceBound && (msHbService != null)){
            try {
                Log.i(TAG, "Connecting Hummingbird Controller.");
                msHbService.connectHummingBird(mac);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else
            Log.i(TAG, "Can not connect cause HbService not binded.");
    }

    /**
     * Asks the service to drop the current controller link; logs and returns when unbound.
     */
    public static void disconnectHbController() {
        if (hbServiceBound && (msHbService != null)){
            try {
                Log.i(TAG, "Disconnecting Hummingbird Controller.");
                msHbService.disconnectHummingBird();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else
            Log.i(TAG, "Can not disconnect cause HbService not binded.");
    }

    public static void registerBindCallback(BindCallback callback){
        bindCallback = callback;
        Log.i(TAG, "register bind callback");
    }

    /**
     * Binds the HummingBirdControllerService class resolved in the caller's own package, unlike
     * bindHbService, which targets the separate service package by action. It does not check
     * hbServiceBound, so repeated calls bind again with the same connection object.
     */
    public static void startPico2Service(Context context)
    {
        mContext = context;
        Intent intent = new Intent(context,HummingBirdControllerService.class);
        context.bindService(intent,hbServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The action intent is limited to the service package with setPackage because Android rejects
     * implicit intents in bindService. Binding completes asynchronously and hbServiceBound is not
     * set here, so calls made right after this still see the unbound defaults.
     */
    public static void bindHbService(Context context) {
        if(!hbServiceBound) {
            hbBindEnabled = false;
            mContext = context;
            Intent intent = new Intent(ACTION_HB_SERVICE);
            intent.setPackage(HB_SERVICE_PACKAGE_NAME);
            context.bindService(intent, hbServiceConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "Bind HummingBirdAIDLService.");
        }
        else {
            Log.d(TAG, "HummingBirdAIDLService already bind");
        }
    }

    /**
     * Unbinds with the same shared connection object, which unbindService requires, and clears
     * hbServiceBound at once; msHbService keeps its old reference. The context should be the one
     * that bound, or Android throws IllegalArgumentException.
     */
    public static void unbindHbService(Context context) {
        if (hbServiceBound) {
            context.unbindService(hbServiceConnection);
            hbServiceBound = false;
            Log.d(TAG, "Unbind HummingBirdAIDLService.");
        }
        else {
            Log.d(TAG, "HummingBirdAIDLService already unbinded.");
        }
    }

    /**
     * Asks the service to reset its sensor state; logs and returns when unbound.
     */
    public static void  resetHbSensorState() {
        if (hbServiceBound && (msHbService != null)) {
            try {
                msHbService.resetHBSensor();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        else
            Log.d(TAG, "Can not reset cause HbService not binded.");
    }

    /**
     * Returns {0, 0, 0} when unbound; a remote failure also keeps that default because the
     * assignment never happens.
     */
    public static float[] getHbAngularVelocity(){
        float[] angvl = {0, 0, 0};
        if (hbServiceBound && (msHbService != null)) {
            try {
                angvl = msHbService.getAngularVelocity();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get gyro cause HbService not binded.");
        }
        return angvl;
    }

    /**
     * Same defaults as getHbAngularVelocity: {0, 0, 0} when unbound or when the remote call
     * throws.
     */
    public static float[] getHbAcceleration(){
        float[] acc = {0, 0, 0};
        if (hbServiceBound && (msHbService != null)) {
            try {
                acc = msHbService.getAcceleration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get acc cause HbService not binded.");
        }
        return acc;
    }

    /**
     * Shifts the service state down: 1 becomes 0, 2 becomes 1, and any other value passes through,
     * so a raw 0 and a raw 1 both come out as 0. Unbound or a failed call yields -1.
     */
    public static int getHbConnectionState() {
        int result = -1;
        if (hbServiceBound && (msHbService != null)) {
            try {
                int value = msHbService.getConnectionState();
                if (value == 1)
                    result = 0;
                else if (value == 2)
                    result = 1;
                else
                    result = value;

            } catch (RemoteException e) {
                result = -1;
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get connectstate cause HbService not binded.");
        }
        return result;
    }

    /**
     * Returns the string "N/A" when unbound or when the remote call fails.
     */
    public static String getConnectedDeviceMac() {
        String deviceMac = "N/A";
        if (hbServiceBound && (msHbService != null)) {
            try {
                deviceMac = msHbService.getConnectDeviceMac();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get devicemac cause HbService not binded.");
        }
        return deviceMac;
    }

    /**
     * Builds a home-category intent with NEW_TASK because mContext need not be an activity, then
     * sends a copy carrying EXTRA_FROM_HOME_KEY set to true. It needs mContext set by a prior bind
     * call.
     */
    public static void startLauncher()
    {
        Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>Launcher will be launched.");

        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN, null);  
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);  
        mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |   Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
        Intent addCategoryIntent = new Intent(mHomeIntent);
        addCategoryIntent.putExtra(EXTRA_FROM_HOME_KEY, true);
        mContext.startActivity(addCategoryIntent);
    }

    /**
     * Raises the music stream one step and plays the feedback sound; the context matters only
     * until audioManager has been fetched.
     */
    public static void turnUpVolume(Context context)
    {
        if(null == audioManager)
        {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }

        if(null != audioManager)
        {
            Log.d(TAG, " Volume Up ");
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
        }
        else
        {
            Log.d(TAG, "  AudioManager is NULL.");
        }
    }

    /**
     * Lowers the music stream one step with the feedback sound; it shares the cached audioManager
     * with turnUpVolume.
     */
    public static void turnDownVolume(Context context)
    {
        if(null == audioManager)
        {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(null != audioManager)
        {
            Log.d(TAG, " Volume Down ");
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
        }
        else
        {
            Log.d(TAG, "  AudioManager is NULL.");
        }
    }

    /**
     * Passes the firmware file path and force flag to the service; setBinPath is the only method
     * here that supplies a path for startUpgrade.
     */
    public static void setBinPath(String path, boolean isForceUpgrade) {
        if (hbServiceBound && (msHbService != null)) {
            try {
                msHbService.setBinPath(path, isForceUpgrade);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else{
            Log.d(TAG, " setBinPath HbService not binded.");
        }
    }

    /**
     * Returns the service's own result; false when unbound or when the remote call throws.
     */
    public static boolean startUpgrade() {
        if (hbServiceBound && (msHbService != null)) {
            try {
                return msHbService.startUpgrade();
            } catch (RemoteException e) {
                e.printStackTrace();
                return  false;
            }
        } else{
            Log.d(TAG, " startUpgrade HbService not binded.");
            return false;
        }
    }

    /**
     * Returns null when unbound or on remote failure.
     */
    public static String getBLEImageType(){
        String ret = null;
        if (hbServiceBound && (msHbService != null)) {
            try {
                ret = msHbService.getBLEImageType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else{
            Log.d(TAG, " getBLEImageType HbService not binded.");
            ret = null;
        }

        return ret;
    }

    /**
     * Returns 0 when unbound or on remote failure.
     */
    public static long getBLEVersion() {
        long  ret = 0;
        if (hbServiceBound && (msHbService != null)) {
            try {
                ret = msHbService.getBLEVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else{
            Log.d(TAG, "getBLEVersion  HbService not binded.");
            ret = 0;
        }
        return ret;
    }

    /**
     * Returns null when unbound or on remote failure.
     */
    public static String getHummingBird2SN(){
        String ret = null;
        if (hbServiceBound && (msHbService != null)) {
            try {
                ret = msHbService.getHummingBird2SN();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else{
            Log.d(TAG, "getHummingBird2SN  HbService not binded.");
            ret = null;
        }

        return ret;
    }

    /**
     * The default "0.0,0.0" keeps the comma-separated two-part shape of the service's answer when
     * unbound or on failure.
     */
    public static String getControllerVersion() {
        String ret = "0.0,0.0";
        if (hbServiceBound && (msHbService != null)) {
            try {
                ret = msHbService.getControllerVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else{
            Log.d(TAG, "getBLEVersion  HbService not binded.");
            ret = "0.0,0.0";
        }
        return ret;
    }

    /**
     * Returns "no" when unbound or on remote failure.
     */
    public static String getFileImageType() {
        String ret = "no";
        if (hbServiceBound && (msHbService != null)) {
            try {
                ret = msHbService.getFileImageType();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else{
            Log.d(TAG, " getFileImageType HbService not binded.");
            ret = "no";
        }
        return ret;
    }

    /**
     * Returns 0 when unbound or on remote failure.
     */
    public static long getFileVersion() {
        long ret = 0;
        if (hbServiceBound && (msHbService != null)) {
            try {
                ret = msHbService.getFileVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else{
            Log.d(TAG, "getFileVersion  HbService not binded.");
            ret = 0;
        }
        return ret;
    }

    /**
     * Stores the mode even when unbound, so isHbServiceExisted still sees it; the value reaches
     * the service only if bound at this moment and is not re-sent from here later.
     */
    public static void setPlatformType(int platformType) {
        Log.d(TAG, "platformTypeMode = " + platformType);
        platformTypeMode = platformType;
        if (hbServiceBound && (msHbService != null)) {
            try {
                msHbService.setPlatformType(platformTypeMode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "setPlatformType failed cause HbService not binded.");
        }
    }

    /**
     * Launches TranslucentActivity in the service package with NEW_TASK so a non-activity context
     * works. Returns true only when the package is installed and startActivity did not throw; any
     * exception, including a missing activity, is logged and yields false.
     */
    public static boolean startControllerService(Context context) {
        boolean msgRe = false;
        try {
            Log.d(TAG, "start service when it is installed. isControllerServiceInstalled = " + isControllerServiceInstalled(context));
            if (isControllerServiceInstalled(context)) {
                Intent intent = new Intent();
                intent.setClassName(HbClientActivity.HB_SERVICE_PACKAGE_NAME, HbClientActivity.HB_SERVICE_PACKAGE_NAME +".TranslucentActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                msgRe = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception = " + e.getMessage());
            msgRe = false;
        }
        return msgRe;
    }

    /**
     * Returns only whether the service is running now; a successful launch in the phone case still
     * returns false. When it is not running, mode 0 tries startControllerService and reports
     * HB_NOT_INSTALLED_ON_PHONE only if that launch fails, while any other mode reports
     * HB_NOTRUN_NOTPHONE. The Unity message is skipped when unityObjectName is null or empty.
     */
    public static boolean isHbServiceExisted(Context context) {
        boolean bExisted = isServiceExisted(context, HB_SERVICE_CLASS_NAME, HB_SERVICE_PACKAGE_NAME);

        if (!bExisted) {
            if (platformTypeMode == 0) {
                boolean isSuccess = startControllerService(context);
                if (!isSuccess) {
                    String sCallback = "callbackControllerServiceState";
                    HbStatusCb.ServiceStateCallback(HB_NOT_INSTALLED_ON_PHONE);
                    if (HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")) {
                        UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, sCallback, "" + HB_NOT_INSTALLED_ON_PHONE);
                    }
                }
            } else {
                String sCallback = "callbackControllerServiceState";
                HbStatusCb.ServiceStateCallback(HB_NOTRUN_NOTPHONE);
                if (HbClientReceiver.unityObjectName != null && !HbClientReceiver.unityObjectName.equals("")) {
                    UnityPlayer.UnitySendMessage(HbClientReceiver.unityObjectName, sCallback, "" + HB_NOTRUN_NOTPHONE);
                }
            }
        }
        return bExisted;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is the only
     * way this returns false.
     */
    public static boolean isControllerServiceInstalled(Context context){
        boolean bInstalled = false;
        PackageManager pm = context.getPackageManager();
        try{
            pm.getPackageInfo(HB_SERVICE_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            bInstalled = true;
        }catch(NameNotFoundException e){
            bInstalled = false;
        }

        return bInstalled;
    }

    /**
     * Checks for the auto-connect service class within the service package;
     * autoConnectHbController needs this before it sends its intent.
     */
    public static boolean isAutoConnectServiceExisted(Context context) {
        Log.d(TAG, "isAutoConnectServiceExisted");
        return isServiceExisted(context, AUTO_CONNECT_SERVICE_CLASS_NAME, HB_SERVICE_PACKAGE_NAME);
    }

    /**
     * Requests up to Integer.MAX_VALUE entries so no running service is cut off, then returns true
     * on the first entry whose class and package names both match. An empty list or no match gives
     * false.
     */
    public static boolean isServiceExisted(Context context, String className, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceInfos.size() <= 0)
            return false;
        for (int i = 0; i < serviceInfos.size(); i++) {
            ActivityManager.RunningServiceInfo runningServiceInfo = serviceInfos.get(i);
            ComponentName serviceName = runningServiceInfo.service;
            if (serviceName.getClassName().equals(className) && serviceName.getPackageName().equals(packageName)) {
                Log.d(TAG, "HB Service Class Name=" + serviceName.getClassName());
                Log.d(TAG, "HB Service Package Name=" + serviceName.getPackageName());
                return true;
            }
        }
        return false;
    }

    /**
     * One connection object shared by every bind and unbind call, since unbindService must receive
     * the same instance that was bound.
     */
    private static ServiceConnection hbServiceConnection = new HbServiceConnection();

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
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msAppContext = this.getApplicationContext();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
