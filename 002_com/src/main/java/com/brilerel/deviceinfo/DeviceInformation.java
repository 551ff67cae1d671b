/*
 * Static helpers report pose, key state, field of view and connection state for a headset and two
 * controllers. Each call picks one of two backends through getPlatformType, which reads two static
 * UnityClient fields: 0 selects HbClientActivity and 1 selects ControllerClient. Device index 0 is
 * the headset, and indices 1 and 2 map to controller slots 0 and 1. The result arrays have fixed
 * sizes: 13 floats for a pose, 8 ints for keys and 4 ints for the extended keys.
 */
package com.brilerel.deviceinfo;

import android.util.Log;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;
import com.quasavex.picovrlib.hummingbirdclient.UnityClient;
import com.brilerel.vrlib.QuasavexSDK;

public class DeviceInformation {

    private static String TAG = "DeviceInformation";

    /**
     * @return 位置
     */
    public static float[] getDevicePose(int deviceIndex, float[] cv1PoseForG2, float predict_time) {
        // When deviceIndex is not 0, 1 or 2, this default is returned unchanged. Its only nonzero
        // entry is the 1.0 at position 3.
        float[] controllerPos = new float[]{0.0f, 0.0f, 0.0f,
                1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f,
                0.0f};
        switch (deviceIndex) {
            case 0:
                // The headset branch does not use cv1PoseForG2.
                controllerPos = QuasavexSDK.getHmdPose(predict_time);
                break;
            case 1:
                controllerPos = getSensorPose(0, cv1PoseForG2, predict_time);
                break;
            case 2:
                controllerPos = getSensorPose(1, cv1PoseForG2, predict_time);
                break;
            default:
        }
        return controllerPos;
    }

    private static float[] getSensorPose(int index, float[] cv1PoseForG2, float predict_time) {
        float[] pose = new float[]{0.0f, 0.0f, 0.0f,
                1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f,
                0.0f};
        int systemType = getPlatformType();
        // A null input or one of the wrong length is replaced with a seven-value default, so the
        // backend always gets seven values.
        if (cv1PoseForG2 == null || cv1PoseForG2.length != 7) {
            Log.d(TAG, "headPoseData == null || headPoseData.length != 7");
            cv1PoseForG2 = new float[]{0.0f, 0.0f, 0.0f,
                    1.0f, 0.0f, 0.0f, 0f};
        }
        if (systemType == 0) {
            // Backend 0 ignores index and copies only the first four values. Entries 4 to 12 keep
            // their defaults.
            float[] hb = HbClientActivity.getHBSensorPose();
            pose[0] = hb[0];
            pose[1] = hb[1];
            pose[2] = hb[2];
            pose[3] = hb[3];
        } else if (systemType == 1) {
            // Backend 1 replaces the whole array with the client's result, so 1500 at position 4
            // becomes 1.5 below.
            pose = ControllerClient.getControllerSensorState(index, cv1PoseForG2, predict_time);
            //下标4~6的值除以1000
            pose[4] = pose[4] / 1000;
            pose[5] = pose[5] / 1000;
            pose[6] = pose[6] / 1000;
        }
        return pose;
    }

    public static int[] getControllerKeyEvent(int index) {
        int systemType = getPlatformType();
        int[] controllerKeyEvent = new int[]{0, 0, 0, 0, 0, 0, 0, 0,}; //触摸板点击事件：数组的下标0为触摸板点击坐标的X点击事件；1为触摸板点击坐标的Y点击事件
        //数组的下标2为home事件；3为应用程序事件（也称之为菜单）；4为中心按键事件；5为音量加事件；6为音量减事件
        int controllerIdx = 0;
        // Any index other than 0, 1 or 2 leaves controllerIdx at 0, so it is handled as the first
        // controller.
        switch (index) {
            case 0:
                controllerIdx = -1;
                break;
            case 1:
                controllerIdx = 0;
                break;
            case 2:
                controllerIdx = 1;
                break;
        }
        // For the headset, all eight zeros are returned without calling either backend.
        if (controllerIdx < 0) {
            Log.e(TAG, "Do not surport HMD keyevent");
            return controllerKeyEvent;
        }
        if (systemType == 0) {
            // The array from HbClientActivity is used directly and controllerIdx is ignored.
            // Position 7 is then overwritten with the trigger, mapped to 255 when it reports 1 and
            // to 0 otherwise.
            controllerKeyEvent = HbClientActivity.getHBKeyEvent();
            controllerKeyEvent[7] = HbClientActivity.getTriggerKeyEvent();
            if (controllerKeyEvent[7] == 1) {
                controllerKeyEvent[7] = 255;
            } else {
                controllerKeyEvent[7] = 0;
            }
        } else if (systemType == 1) {
            int[] event = ControllerClient.getControllerKeyEvent(controllerIdx);
            // The first eight entries are copied, so the returned array always has length 8.
            for (int i = 0; i < 8; i++) {
                controllerKeyEvent[i] = event[i];
            }
        }
        return controllerKeyEvent;
    }

    /**
     * This uses the same index mapping as getControllerKeyEvent, but only backend 1 fills it in.
     * Under backend 0 it returns four zeros.
     */
    public static int[] getControllerKeyEventNeo2Ext(int index) {
        int systemType = getPlatformType();
        int[] controllerKeyEvent = new int[]{0, 0, 0, 0};
        int controllerIdx = 0;
        switch (index) {
            case 0:
                controllerIdx = -1;
                break;
            case 1:
                controllerIdx = 0;
                break;
            case 2:
                controllerIdx = 1;
                break;
        }
        if (controllerIdx < 0) {
            Log.e(TAG, "Do not surport HMD keyevent");
            return controllerKeyEvent;
        }
        if (systemType == 1) {
            int[] event = ControllerClient.getCV2ControllerKeyEvent(controllerIdx);
            for (int i = 0; i < 4; i++) {
                controllerKeyEvent[i] = event[i];
            }
        }
        return controllerKeyEvent;
    }

    /**
     * The eye argument is ignored. All four entries are tan(50.5°), about 1.21.
     */
    public static float[] getHMDFov(int eye) {
        float tempFov = (float) Math.tan(Math.toRadians(50.5));
        return new float[]{tempFov, tempFov, tempFov, tempFov};
    }

    /**
     * Index 0 returns false. Backend 0 ignores the index. Backend 1 uses slot 1 for index 2 and
     * slot 0 for any other nonzero index. The state counts as connected only when the client
     * returns 1.
     */
    public static boolean getControllerConnectionState(int index) {
        if (index == 0) {
            Log.e(TAG, "head ConnectionState need not to get");
            return false;
        }

        int systemType = getPlatformType();
        boolean hbState = false;
        if (systemType == 0) {
            if (HbClientActivity.getHbConnectionState() == 1) {
                hbState = true;
            }
            return hbState;
        } else if (systemType == 1) {
            int controllerIdx = 0;
            if (index == 2) {
                controllerIdx = 1;
            }
            if (ControllerClient.getControllerConnectionState(controllerIdx) == 1) {
                hbState = true;
            }
            return hbState;
        }
        return false;
    }
    /**
     * The ordinals 0 to 2 match the device indices accepted above.
     */
    public enum DeviceType {
        HMD,             //头盔
        ControllerOne,   //左手柄
        ControllerTwo,   //右手柄
        UNKONWN         //未知设备
    }


    /**
     * The ordinals 0 to 7 match the positions in the eight-entry array from getControllerKeyEvent.
     */
    public enum ButtonNum {
        touchPadX,          //触摸板点击坐标的X点击事件
        touchPadY,          //触摸板点击坐标的Y点击事件
        home,                  //home事件
        app,                   //应用程序事件（也称之为菜单）
        click,                 //中心按键事件
        volumeUp,           //音量加事件
        volumeDown,       //音量减事件
        trigger;            //扳机按键

    }

    private static int getPlatformType() {
        // For example, myconfigfile 3 with mysysproc 2 falls through to backend 1.
        if(UnityClient.myconfigfile ==0 ||UnityClient.myconfigfile ==1
                ||(UnityClient.myconfigfile ==3 && UnityClient.mysysproc == 1)
                ||(UnityClient.myconfigfile ==3 && UnityClient.mysysproc == 3)){
            return 0;
        }else {
            return 1;
        }
    }

}
