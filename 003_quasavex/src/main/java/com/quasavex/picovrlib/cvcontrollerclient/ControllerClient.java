/*
 * Static facade over a remote controller service reached through CVControllerAIDLService.
 * bindControllerService binds with an intent aimed at the service package, using one shared
 * ServiceConnection. Every remote wrapper then checks that msCVService is set and msIsBinded is
 * true before forwarding the call. When either check fails, or the call throws RemoteException,
 * getters return a fixed fallback (zero-filled arrays, -1, 0 or false) and commands only log, so
 * callers must treat those values as no data. Local helpers sit beside the wrappers: launching the
 * home screen, stepping media volume and scanning running services.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService;

import java.util.List;

public class ControllerClient {
    public static final String TAG = "ControllerClient";
    /**
     * Context saved by bindControllerService and unbindControllerService; startLauncher reads it,
     * so one of those must have run first or startLauncher throws NullPointerException.
     */
    public static Context mContext;
    /**
     * The remote handle and the bound flag are read together by every wrapper;
     * unbindControllerService clears only msIsBinded, which alone is enough to turn later calls
     * into their unbound fallbacks.
     */
    public static CVControllerAIDLService msCVService;
    public static boolean msIsBinded = false;

    public static final String ACION_CONTROLLER_SERVICE_BINDED = "com.quasavex.picovrlib.broadcast.controller.service.binded";
    public static final String ACION_CONTROLLER_SERVICE_UNBINDED = "com.quasavex.picovrlib.broadcast.controller.service.unbinded";
    public static final String CONTROLLER_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerService";
    public static final String ACTION_CONTROLLER_SERVICE = "com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService";
    public static final String CONTROLLER_SERVICE_PACKAGE_NAME = "com.quasavex.picovrlib.cvcontroller";

    /**
     * Stored by setGameObjectCallback and registerBindCallback and package-private so other
     * classes in this package can read them; a later call replaces the earlier value.
     */
    static String gameObjectName = "";
    static BindControllerCallback bindCallback = null;

    /**
     * One shared connection object, so unbindControllerService passes the same instance that
     * bindControllerService registered, as Context.unbindService requires.
     */
    private static ServiceConnection serviceConnection = new ControllerServiceConnection();

    /**
     * Replaces any earlier callback; this class only stores the reference and never calls it.
     */
    public static void registerBindCallback(BindControllerCallback callback) {
        bindCallback = callback;
        Log.i(TAG, "register bind callback");
    }

    public static void setGameObjectCallback(String className){
        gameObjectName = className;
        Log.d(TAG, "unityObjectName = " + gameObjectName);
    }

    public static void bindControllerService(Context context) {
        mContext = context;
        // The action alone is implicit; setPackage limits resolution to the controller service
        // package, and flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not
        // running.
        Intent intent = new Intent(ACTION_CONTROLLER_SERVICE);
        intent.setPackage(CONTROLLER_SERVICE_PACKAGE_NAME);
        context.bindService(intent, serviceConnection, 1);
        Log.d(TAG, "Bind CVControllerAIDLService.");
    }

    public static void startLauncher() {

        Log.d(TAG, ">>>>>>>>>>>>>>>>>>>>>Launcher will be launched.");
        // Builds a HOME intent and copies it with the home-key extra set to true;
        // FLAG_ACTIVITY_NEW_TASK lets the launch work when mContext is not an activity.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Intent dIntent = new Intent(intent);
        final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";
        dIntent.putExtra(EXTRA_FROM_HOME_KEY, true);
        mContext.startActivity(dIntent);
    }

    /**
     * Created lazily by whichever of turnUpVolume or turnDownVolume runs first, from that call's
     * context, and then reused by both.
     */
    private static AudioManager audioManager;
    public static void turnUpVolume(Context context) {
        if(audioManager==null) {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(audioManager!=null) {
            Log.d(TAG, " Volume Up ");
            // Raises the music stream by one step and plays the feedback sound; if
            // getSystemService returned null, the manager stays null and the next call tries
            // again.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_PLAY_SOUND);
        }else{
            Log.d(TAG, "  AudioManager is NULL.");
        }
    }

    public static void turnDownVolume(Context context) {
        if(audioManager==null) {
            Log.d(TAG, " AudioManager is null and init it");
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(audioManager!=null) {
            Log.d(TAG, " Volume Down ");
            // Mirrors turnUpVolume, but lowers the music stream by one step.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_PLAY_SOUND);
        }else{
            Log.d(TAG, "  AudioManager is NULL.");
        }

    }

    public static void unbindControllerService(Context context) {
        // Also overwrites mContext, so a later startLauncher uses this context.
        mContext = context;
        // Unbinding only while msIsBinded avoids calling unbindService on a connection that is not
        // registered, which Android rejects with IllegalArgumentException; repeated calls just
        // log.
        if (msIsBinded) {
            context.unbindService(serviceConnection);
            msIsBinded = false;
            Log.d(TAG, "Bind CVControllerAIDLService.");
        } else {
            Log.d(TAG, "CVControllerAIDLService already unbinded.");
        }
    }

    public static float[] getControllerSensorState(int controllerIndex) {
        // Seven zeros are returned when unbound or on RemoteException; otherwise the service's
        // array is returned as is.
        float[] sensorData = {0, 0, 0, 0, 0, 0, 0};
        if (msCVService != null && msIsBinded) {
            try {
                sensorData = msCVService.getControllerSensorState(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return sensorData;
    }

    /**
     * Variant that passes timewarpPos to the service's getControllerSensorData and falls back to
     * the same seven zeros.
     */
    public static float[] getControllerSensorState(int controllerIndex, float[] timewarpPos) {
        float[] sensorData = {0, 0, 0, 0, 0, 0, 0};
        if (msCVService != null && msIsBinded) {
            try {
                sensorData = msCVService.getControllerSensorData(controllerIndex, timewarpPos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return sensorData;
    }

    public static int[] getControllerKeyEvent(int controllerIndex) {
        // Nine zeros are returned when unbound or on RemoteException.
        int[] buttonData = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        if (msCVService != null && msIsBinded) {
            try {
                buttonData = msCVService.getControllerKeyEvent(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return buttonData;
    }

    /**
     * Commands return nothing, so an unavailable service shows up only in the log.
     */
    public static void resetControllerSensorState(int controllerIndex) {
        if (msCVService != null && msIsBinded) {
            try {
                msCVService.resetControllerSensor(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not reset cause CvService not binded.");
        }
    }

    public static float[] getControllerAngularVelocity(int controllerIndex) {
        // Three zeros are returned when unbound or on RemoteException; getControllerAcceleration
        // below follows the same pattern.
        float[] gyro = new float[3];
        gyro[0] = gyro[1] = gyro[2] = 0;
        if (msCVService != null && msIsBinded) {
            try {
                gyro = msCVService.getControllerAngularVelocity(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get gyro cause CvService not binded.");
        }
        return gyro;
    }

    public static float[] getControllerAcceleration(int controllerIndex) {
        float[] acc = new float[3];
        acc[0] = acc[1] = acc[2] = 0;
        if (msCVService != null && msIsBinded) {
            try {
                acc = msCVService.getControllerAcceleration(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get acc cause CvService not binded.");
        }
        return acc;
    }

    public static boolean isEnbleTrigger() {
        // false when unbound or on RemoteException, so a disabled trigger and an unavailable
        // service look the same to the caller.
        boolean isEnbleTrigger = false;
        if (msCVService != null && msIsBinded) {
            try {
                isEnbleTrigger = msCVService.isEnbleTrigger();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get isEnbleTrigger cause CvService not binded.");
        }
        return isEnbleTrigger;
    }

    public static int getControllerConnectionState(int controllerIndex) {
        // -1 is returned when unbound or on RemoteException, so callers cannot tell those cases
        // apart from a service that itself returns -1.
        int connectionState = -1;
        if (msCVService != null && msIsBinded) {
            try {
                connectionState = msCVService.getControllerConnectionState(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not get connectstate cause CvService not binded.");
        }
        return connectionState;
    }

    /**
     * Looks for the controller service by its fixed class and package names.
     */
    public static boolean isControllerServiceExisted(Context context) {
        return isServiceExisted(context, CONTROLLER_SERVICE_CLASS_NAME, CONTROLLER_SERVICE_PACKAGE_NAME);
    }

    /**
     * Asks ActivityManager for up to Integer.MAX_VALUE running services so the list is not
     * truncated, and returns true at the first entry whose class and package both match; an empty
     * list or no match gives false.
     */
    public static boolean isServiceExisted(Context context, String className, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
            ComponentName serviceName = serviceInfo.service;
            if (serviceName.getClassName().equals(className)
                    && serviceName.getPackageName().equals((packageName))) {
                Log.d("ControllerClient", "Controller Service Class Name=" + serviceName.getClassName());
                Log.d("ControllerClient", "Controller Service Package Name=" + serviceName.getPackageName());
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards controllerIndex and threadType unchanged; stopControllerThread below mirrors it
     * with the same guard.
     */
    public static void startControllerThread(int controllerIndex, int threadType) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client startControllerThread(" + controllerIndex + "," + threadType + ")");
                msCVService.startCVControllerThread(controllerIndex, threadType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startControllerThread cause CvService not binded.");
        }
    }

    public static void stopControllerThread(int controllerIndex, int threadType) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client stopControllerThread(" + controllerIndex + "," + threadType + ")");
                msCVService.stopCVControllerThread(controllerIndex, threadType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not stopControllerThread cause CvService not binded.");
        }
    }

    /**
     * strength is forwarded unchanged, and no range is checked here.
     */
    public static void vibrateControllerStrength(int controllerIndex, int strength) {
        if (msCVService != null && msIsBinded) {
            try {
                msCVService.vibrateControllerStrength(controllerIndex, strength);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not vibrateControllerStrength cause CvService not binded.");
        }
    }

    /**
     * Forwards index as the main controller serial number, which getMainControllerIndex reads
     * back.
     */
    public static void setMainController(int index) {
        if (msCVService != null && msIsBinded) {
            try {
                msCVService.setMainControllerSerialNum(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setMainController cause CvService not binded.");
        }
    }

    public static int getMainControllerIndex() {
        // -1 when unbound or on RemoteException, matching getControllerConnectionState.
        int mainControllerIndex = -1;
        if (msCVService != null && msIsBinded) {
            try {
                mainControllerIndex = msCVService.getMainControllerSerialNum();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getMainControllerIndex cause CvService not binded.");
        }
        return mainControllerIndex;
    }

    public static void resetHeadSensorForController() {
        if (msCVService != null && msIsBinded) {
            try {
                msCVService.resetHeadSensorForController();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not resetHeadSensorForController cause CvService not binded.");
        }
    }

    public static int getControllerAbility(int controllerIndex) {
        // Unlike the other int getters, the fallback here is 0, not -1.
        int controllerAbility = 0;
        if (msCVService != null && msIsBinded) {
            try {
                controllerAbility = msCVService.GetControllerDofAbilityState(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getcontrollerdofability cause CvService not binded.");
        }
        return controllerAbility;
    }

    /**
     * Only triggers the remote request; this method returns nothing, so no result reaches the
     * caller from here.
     */
    public static void getDeviceVersion(int serialNum) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client getDeviceVersion(" + serialNum + ")");
                msCVService.getDeviceVersion(serialNum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getDeviceVersion cause CvService not binded.");
        }
    }

    public static void getControllerSnCode(int index) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client getControllerSnCode("+index+")");
                msCVService.getControllerSn(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not resetHeadSensorForController cause CvService not binded.");
        }
    }

    /**
     * Asks the service to unbind one controller; unlike unbindControllerService, it leaves this
     * client's service binding untouched.
     */
    public static void setControllerUnbind(int controllerIndex) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client setControllerUnbind(" + controllerIndex + ")");
                msCVService.setControllerUnbind(controllerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setControllerUnbind cause CvService not binded.");
        }
    }

    /**
     * Station restart and pairing commands below follow the same guard and return nothing.
     */
    public static void setStationRestart() {
        if (msCVService != null && msIsBinded) {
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

    /**
     * Starts the station firmware update; its progress can be read with
     * getStationOtaUpdateProgress, which returns -1 when unbound or on failure.
     */
    public static void startStationOtaUpdate() {
        if (msCVService != null && msIsBinded) {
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

    /**
     * Passes serialNum and power through unchanged; progress can be read with
     * getControllerOtaUpdateProgress.
     */
    public static void startControllerOtaUpdate(int serialNum, int power) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client startControllerOtaUpdate(" + serialNum + "," + power + ")");
                msCVService.startControllerOtaUpdate(serialNum, power);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not startControllerOtaUpdate cause CvService not binded.");
        }
    }

    public static void enterPairMode(int serialNum) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client enterPairMode(" + serialNum + ")");
                msCVService.enterPairMode(serialNum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not enterPairMode cause CvService not binded.");
        }
    }

    public static void setControllerShutdown(int serialNum) {
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client setControllerShutdown(" + serialNum + ")");
                msCVService.setControllerShutdown(serialNum);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not setControllerShutdown cause CvService not binded.");
        }
    }

    public static int getStationPairState() {
        // -1 when unbound or on RemoteException; the two OTA progress getters below use the same
        // fallback.
        int pairState = -1;
        if (msCVService != null && msIsBinded) {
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

    public static int getStationOtaUpdateProgress() {
        int progress = -1;
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client getStationOtaUpdateProgress");
                progress = msCVService.getStationOtaUpdateProgress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getStationOtaUpdateProgress cause CvService not binded.");
        }
        return progress;
    }

    public static int getControllerOtaUpdateProgress() {
        int progress = -1;
        if (msCVService != null && msIsBinded) {
            try {
                Log.d(TAG, "call client getControllerOtaUpdateProgress");
                progress = msCVService.getControllerOtaUpdateProgress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "Can not getControllerOtaUpdateProgress cause CvService not binded.");
        }
        return progress;
    }

    /**
     * This method and getControllerUniqueID below only trigger the remote query and return nothing
     * here.
     */
    public static void getControllerVersionAndSN(int index) {
        if (msCVService != null && msIsBinded) {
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
        if (msCVService != null && msIsBinded) {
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

    /**
     * Forwards the request to leave pairing mode; pairing state can be read with
     * getStationPairState.
     */
    public static void interruptStationPairMode() {
        if (msCVService != null && msIsBinded) {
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
     * Same string as the local constant in startLauncher, exposed for callers.
     */
    public static final String EXTRA_FROM_HOME_KEY = "android.intent.extra.FROM_HOME_KEY";
}
