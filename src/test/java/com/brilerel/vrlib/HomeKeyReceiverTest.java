/*
 * Sends ACTION_CLOSE_SYSTEM_DIALOGS broadcasts with different reasons to both receivers the game
 * starts. Only the reason "recenter" gives a Unity message and a native recenter, which the native
 * shadow counts.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import host.AndroidSystem;
import host.ShadowHomeKeyReceiverNative;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home key receivers that the game starts: "recenter" goes to Unity and to the head tracker. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyReceiverTest
{
    @Before
    public void newProcess()
    {
        // Both registration flags are static and outlive a test in the same JVM; while they are
        // set, starting the receivers again in this test would not register them.
        HomeKeyReceiver.receiverRegistered = false;
        VrActivity.homeKeyReceiverRegistered = false;
    }

    static void closeSystemDialogs(String reason)
    {
        AndroidSystem.app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Idling the main looper runs the receivers before the caller asserts.
        AndroidSystem.idle(0);
    }

    @Test
    public void onlyRecenterReachesUnityAndTheTracker() throws Exception
    {
        Activity game = AndroidSystem.launch(true).get();
        // The Unity object name given here becomes the message prefix, as in
        // HomeKey.setLongHomeKey().
        HomeKeyReceiver.Pvr_StartReceiver(game, "HomeKey");
        VrActivity.Pvr_StartHomeKeyLongPressReceiver(game);
        // Messages sent while starting up are dropped, so only replies to the broadcasts are
        // counted.
        UnityPlayer.messages.clear();

        closeSystemDialogs("homekey");
        assertTrue(UnityPlayer.messages.isEmpty());
        assertEquals(0, ShadowHomeKeyReceiverNative.recenters());
        closeSystemDialogs("recenter");
        assertEquals(Arrays.asList("HomeKey.setLongHomeKey()"), UnityPlayer.messages);
        assertEquals(1, ShadowHomeKeyReceiverNative.recenters());
    }
}
