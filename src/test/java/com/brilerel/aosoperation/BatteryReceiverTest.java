/*
 * Starts the battery receiver for a launched game and checks that a level change and a low-battery
 * broadcast each send one message to the named object.
 */
package com.brilerel.aosoperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;

import host.AndroidSystem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest
{
    @Test
    public void theLevelInPercentAndLowBatteryReachTheGame() throws Exception
    {
        BatteryReceiver.registered = false; // a new process
        Activity game = AndroidSystem.launch(true).get();
        BatteryReceiver.Pvr_StartReceiver(game, "Battery");
        // Drops startup messages so the assertion sees only what the two broadcasts produce.
        UnityPlayer.messages.clear();

        // Level 45 of scale 50 is 45 * 100 / 50 = 90 percent, hence setBattery(90).
        AndroidSystem.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        // The low-battery message takes the capacity property, 14, not the earlier intent's 90.
        shadowOf((BatteryManager) game.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 14);
        AndroidSystem.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        // Delivers the queued broadcasts before the assertion.
        AndroidSystem.idle(0);

        assertEquals(Arrays.asList("Battery.setBattery(90)", "Battery.setBatteryLow(14)"), UnityPlayer.messages);
    }
}
