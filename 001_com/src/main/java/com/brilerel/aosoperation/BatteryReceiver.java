/*
 * Relays battery state from Android broadcasts to a Unity object. Pvr_StartReceiver stores the
 * target object name and activity, then registers one shared static receiver on the application
 * context for battery-changed and battery-low broadcasts. Pvr_StopReceiver clears the name and
 * unregisters that receiver. onReceive turns each broadcast into a UnitySendMessage call: a
 * percentage goes to setBattery, and the current capacity goes to setBatteryLow. The registered
 * flag keeps start and stop balanced, so the receiver is registered at most once at a time.
 */
package com.brilerel.aosoperation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * 获取当前电量信息
 */
public class BatteryReceiver extends BroadcastReceiver {

    public static final String TAG = "BatteryReceiver";

    // 定义一个BatteryReceiver对象
    static BatteryReceiver receiver = new BatteryReceiver();

    // 该广播的使用方式为动态注册，记录是否已注册
    static boolean registered = false;

    static Activity activity = null;

    /**
     * Empty until Pvr_StartReceiver sets it, and null after Pvr_StopReceiver; onReceive reads it
     * on every broadcast.
     */
    static String unityObjectName = "";

    // 注册该广播
    public static void Pvr_StartReceiver(Activity act, String objName) {
        // 保存接收电量消息的Unity对象名
        unityObjectName = objName;
        activity = act;
        // Registration happens only once per process. Later calls only replace the Unity object
        // name and activity, so the receiver stays registered on the application context.
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();

            // 电池状态改变，可通过intent获取当前电池信息
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

            // 电量过低
            intentFilter.addAction(Intent.ACTION_BATTERY_LOW);

            // 注册广播
            act.getApplicationContext().registerReceiver(receiver, intentFilter);

            // 已注册该广播
            registered = true;

        }
    }

    // 注销该广播
    public static void Pvr_StopReceiver(Activity act) {
        if (registered) {
            unityObjectName = null;

            // The shared static receiver is unregistered here from the application context it
            // was registered on.
            act.getApplicationContext().unregisterReceiver(receiver);

            // 已注销该广播
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "BatteryReceiver onReceive:" + intent);
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            // 获取当前电量
            int level = intent.getIntExtra("level", 0);
            // 电量的总刻度
            int scale = intent.getIntExtra("scale", 100);

            // Scales the raw level to a percentage with integer division, multiplying first so
            // precision is not lost: level 45 with scale 50 gives 4500 / 50 = 90. When scale is
            // missing it defaults to 100, so the level passes through unchanged.
            level = level * 100 / scale;
            // A null name (after Pvr_StopReceiver) or an empty name sends the N/A marker instead
            // of a number.
            if (unityObjectName != null && !unityObjectName.equals(""))
                UnityPlayer.UnitySendMessage(unityObjectName, "setBattery", "" + level);
            else
                UnityPlayer.UnitySendMessage(unityObjectName, "setBattery", "N/A");
        } else if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
            //BatteryManager BATTERY_PROPERTY_CAPACITY ： 当前电池容量，取值 0~100

            BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // On battery low the value comes from BatteryManager's capacity property, not from the
            // broadcast extras.
            int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

            Log.d(TAG, "level " + level);

            UnityPlayer.UnitySendMessage(unityObjectName, "setBatteryLow", "" + level);
        }
    }

    public native static void nativeConsoleCommand(long func_ptr, String str);
}
