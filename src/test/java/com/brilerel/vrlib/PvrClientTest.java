/*
 * Tests a Unity activity against a simulated PvrService on a Robolectric device. They check what
 * the activity's PvrClient reads from the service, and how the activity reacts to service status
 * calls and to key events. Each test gets the shared device setup, may set more config values,
 * then calls launch(). launch() boots the activity and keeps the controller, the activity and the
 * running service in fields for the test and for teardown. Status and key calls go to the service
 * and are drained with AndroidSystem.idle(0) before any assertion. Teardown then stops the
 * activity's two background threads.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.view.Display;
import android.view.KeyEvent;

import com.prilevik.pvrservice.BatteryInfo;
import com.prilevik.pvrservice.DisplayInfo;
import com.prilevik.pvrservice.LensParameters;
import com.prilevik.pvrservice.PvrService;
import com.prilevik.pvrservice.PvrServiceManager;
import com.prilevik.pvrservice.TrackingData;
import com.prilevik.pvrservice.VersionInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import host.AndroidSystem;
import host.ServiceHost;
import host.ShadowQuasavexSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PvrClientTest
{
    /**
     * Set only by launch(), so they stay null in tests that never launch, and the teardown checks
     * that before touching the activity.
     */
    private ActivityController<UnityPlayerNativeActivityPico> game;
    private UnityPlayerNativeActivityPico activity;
    private PvrService service;

    @Before
    public void deviceWithTheVrService()
    {
        // UnityPlayer.messages is static, so messages left by an earlier test are cleared before
        // this test asserts on exact lists.
        UnityPlayer.messages.clear();
        ShadowQuasavexSDK.setIntConfig(49, 2);
        // With this package installed the service can be resolved and bound; one test removes it
        // again to see the client cope without it.
        AndroidSystem.installApp("com.prilevik.pvrservice", "com.prilevik.pvrservice.PvrService");
        AndroidSystem.powerOn();
    }

    private void launch() throws Exception
    {
        game = AndroidSystem.launch(true);
        activity = game.get();
        // Activities started during launch are dropped, so getNextStartedActivity later returns
        // only those that the test's own keys start.
        shadowOf(activity).clearNextStartedActivities();
        // The running instance, or null if launching has not caused the service to be created.
        service = ServiceHost.running(PvrService.class);
    }

    /** onDestroy ends the process (System.exit): its stop of the activity's threads is done here. */
    @After
    public void theThreadsStop()
    {
        // A test that never launched has no threads to stop.
        if (game == null)
            return;
        // Each quit flag is set before its thread is woken, so the woken loop sees the flag and
        // ends instead of waiting again.
        ReflectionHelpers.<PvrClient.CheckThread>getField(activity, "checkThread").setNeedQuit(true);
        PvrClient.HmdBatteryCheckThread battery = ReflectionHelpers.getField(activity, "hmdBatteryCheckThread");
        battery.setNeedQuit(true);
        battery.interrupt(); // ends its sleep now (the thread prints the InterruptedException)
        game.pause(); // wakes the CheckThread
    }

    /** The native side's PvrClient, the one that the activity made. */
    private PvrClient client()
    {
        return ReflectionHelpers.getField(activity, "pvrClient");
    }

    private void key(int key, int action, int repeat)
    {
        // Every key goes through the same client status call with 12 as its first argument;
        // idle(0) then runs whatever that posted to the main looper.
        service.clientStatus(12, key, action, repeat);
        AndroidSystem.idle(0);
    }

    @Test
    public void theInfoGettersAnswerWithTheVrServicesValues() throws Exception
    {
        launch();
        service.display = new DisplayInfo(2560, 1440, 72f);
        service.lens = new LensParameters(101.5f);
        service.battery = new BatteryInfo(64);
        service.version = new VersionInfo("2.8.1");
        service.setPose(new TrackingData(new float[] {0, 0.7071f, 0, 0.7071f}, new float[] {0, 1.6f, 0}));
        PvrClient client = client();

        // Compared through toString, so the values are checked and not object identity.
        assertEquals(service.display.toString(), client.getDisplayInfo().toString());
        assertEquals(service.lens.toString(), client.getLensInfo().toString());
        assertEquals(service.battery.toString(), client.getHmdBatteryInfo().toString());
        assertEquals(service.version.toString(), client.getVersionInfo().toString());
        assertEquals("TrackingData{orientation=[0.0, 0.7071, 0.0, 0.7071], position=[0.0, 1.6, 0.0]}",
                client.getTrackingDataExt(0).toString());
        service.setPose(new TrackingData(new float[] {0, 0, 0, 1}, new float[] {0.2f, 1.6f, 0}));
        // A new pose with x at 0.2 shows up on the very next read, with a delta of 0, so
        // getTrackingDataExt reports the current pose and not one taken at launch.
        assertEquals("the shared memory follows the headset", 0.2f, client.getTrackingDataExt(0).position[0], 0);
    }

    @Test
    public void withoutTheVrServiceACallerWithNoHandlerGetsTheNativeSidesManager()
    {
        // With the package gone, no installed service answers the bind; getInstance, called with a
        // null handler, must still hand back a manager.
        shadowOf(AndroidSystem.app().getPackageManager()).removePackage("com.prilevik.pvrservice");

        assertNotNull(PvrServiceManager.getInstance(AndroidSystem.app(), null));
    }

    @Test
    public void aHeadsetDisconnectFinishesTheActivity() throws Exception
    {
        launch();
        // A status of 4 from the service makes the activity finish, and idle(0) runs the handling
        // before the check.
        service.clientStatus(4);
        AndroidSystem.idle(0);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTrackingResetIsToldToTheGame() throws Exception
    {
        launch();
        // Registers "PvrManager" as the receiving object, so its messages show up as
        // "PvrManager.method(args)" strings.
        HomeKeyReceiver.Pvr_StartReceiver(activity, "PvrManager");

        // resetTracking answers 0 at once, and the message list is checked only after idle(0) has
        // run the main looper's work.
        assertEquals(0, client().resetTracking(0));
        AndroidSystem.idle(0);
        assertEquals(List.of("PvrManager.onHmdOrientationReseted()"), UnityPlayer.messages);
    }

    @Test
    public void headsetKeysInPhoneHmdMode() throws Exception
    {
        // Both config values are set before launch; the second key test later sets 43 back to 0 to
        // show that the launcher press depends on it.
        ShadowQuasavexSDK.setIntConfig(43, 1);
        ShadowQuasavexSDK.setIntConfig(44, 1);
        launch();
        UnityPlayer unity = ReflectionHelpers.getField(activity, "mUnityPlayer");
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5, so one step shows as 6 up or 4 down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        key(0, KeyEvent.ACTION_DOWN, 0);
        Intent launcher = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lguplus.vr5gPicoHybrid/.MainActivity", launcher.getComponent().flattenToShortString());
        // Cleared so that the count below covers only the two key-ups that follow.
        unity.injectedEvents.clear();
        // Action 1 is KeyEvent.ACTION_UP; key 1 gives BACK and key 2 gives DPAD_CENTER.
        key(1, 1, 0);
        key(2, 1, 0);
        assertEquals(2, unity.injectedEvents.size());
        assertEquals(KeyEvent.KEYCODE_BACK, ((KeyEvent) unity.injectedEvents.get(0)).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_DPAD_CENTER, ((KeyEvent) unity.injectedEvents.get(1)).getKeyCode());
        key(3, KeyEvent.ACTION_UP, 0);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void longPressesRepeatsAndKeysOutsidePhoneHmdMode() throws Exception
    {
        ShadowQuasavexSDK.setIntConfig(43, 1);
        ShadowQuasavexSDK.setIntConfig(44, 1);
        launch();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // A key-up of key 0 with a repeat count of 10 is a long press, so the press right after it
        // does not start the launcher.
        key(0, KeyEvent.ACTION_UP, 10);
        key(0, KeyEvent.ACTION_DOWN, 0);
        assertNull("the press after a long press stays in the game", shadowOf(activity).getNextStartedActivity());
        // Repeat count 2 leaves the volume at 5, and count 3 lowers it to 4.
        key(4, KeyEvent.ACTION_UP, 2);
        assertEquals("only every third repeat steps", 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(4, KeyEvent.ACTION_UP, 3);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With config 43 back at 0, the same press again starts no activity.
        ShadowQuasavexSDK.setIntConfig(43, 0);
        key(0, KeyEvent.ACTION_DOWN, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aHeadsetOnHdmiWithALowBatteryIsToldToTheGame() throws Exception
    {
        ShadowQuasavexSDK.setHmdConnected(true);
        ShadowQuasavexSDK.setHmdBatteryLevel(5);
        // An external display named "HDMI Screen", together with a connected headset at battery
        // level 5, must make the activity send the low battery call.
        int hdmi = ShadowDisplayManager.addDisplay("w1280dp-h720dp", Display.TYPE_EXTERNAL);
        DisplayManager displays = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE);
        shadowOf(displays.getDisplay(hdmi)).setName("HDMI Screen");
        launch();
        HomeKeyReceiver.Pvr_StartReceiver(activity, "PvrManager");

        String notice = "PvrManager.hmdLowBatteryCallback(5)";
        // Polls by wall clock, because the reading comes from a real thread and not from the
        // looper; the 10 s limit leaves room past that thread's start delay.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end && !told(notice); )
            Thread.sleep(50); // the battery thread's first reading comes 4 s after its start
        assertTrue(told(notice));
    }

    private static boolean told(String message)
    {
        // Locked on the list itself, because this test thread reads it while the activity's
        // threads are running.
        synchronized (UnityPlayer.messages)
        {
            return UnityPlayer.messages.contains(message);
        }
    }
}
