/*
 * Checks both ways the worn state is found: with the SDK config set, far and near broadcasts drive
 * it; otherwise the proximity sensor's reading does.
 */
package com.brilerel.aosoperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import host.AndroidSystem;
import host.ShadowQuasavexSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** SysActivity.initPsensor / getPsensorState: is the headset worn? */
@RunWith(RobolectricTestRunner.class)
public class PSensorReceiverTest
{
    /**
     * SysActivity keeps the state, the SensorManager and the proximity sensor in static fields;
     * clearing them makes each test start as a fresh process would, with state -1.
     */
    @Before
    public void newProcess()
    {
        SysActivity.pSensorstate = -1;
        ReflectionHelpers.setStaticField(SysActivity.class, "sensorManager", null);
        ReflectionHelpers.setStaticField(SysActivity.class, "proximitySensor", null);
    }

    @Test
    public void onAVr9HeadsetTheFarAndNearBroadcastsGiveTheState() throws Exception
    {
        // With this config set, initPsensor follows the far and near broadcasts instead of a
        // sensor.
        ShadowQuasavexSDK.setIntConfig(33, 1);
        Activity game = AndroidSystem.launch(true).get();
        SysActivity.initPsensor(game);
        // Still -1 until the first broadcast arrives.
        assertEquals(-1, SysActivity.getPsensorState());

        AndroidSystem.app().sendBroadcast(new Intent("com.softwinner.vr.action.psensor_far"));
        AndroidSystem.idle(0);
        // Far gives 1 and, below, near gives 0.
        assertEquals(1, SysActivity.getPsensorState());
        AndroidSystem.app().sendBroadcast(new Intent("com.softwinner.vr.action.psensor_near"));
        AndroidSystem.idle(0);
        assertEquals(0, SysActivity.getPsensorState());
    }

    @Test
    public void elsewhereTheProximitySensorGivesIt() throws Exception
    {
        Activity game = AndroidSystem.launch(true).get();
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        // The sensor is added before initPsensor so it is there to be found.
        SysActivity.initPsensor(game);

        // The state is the whole part of the reading: 4.8 gives 4.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {4.8f}).build());
        assertEquals(4, SysActivity.getPsensorState());
    }
}
