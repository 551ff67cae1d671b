/*
 * Checks CVControllerManager against a running CVControllerService. It covers binding, the update
 * thread created through the service's thread-started callback, and what that thread's polls make
 * of the service's pose and key values. The thread polls in real time, so results are awaited with
 * waitFor instead of being read at once, and the test always unbinds and joins the thread in
 * finally. ControllerClient keeps static state, so the test unbinds it and resets its AudioManager
 * before binding.
 */
package com.quasavex.cvclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.quasavex.picovrlib.cvcontrollerclient.ControllerClientTest;
import com.quasavex.picovrlib.cvcontrollerlib.CVControllerService;

import host.AndroidSystem;
import host.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CVControllerManagerTest
{
    /** Waits, in real time, for the update thread's polls to show the condition. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException
    {
        // Checks up to 400 times, 5 ms apart (about two seconds), then asserts once more so a
        // timeout fails with the condition's name.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
            Thread.sleep(5);
        assertTrue(what, condition.getAsBoolean());
    }

    private static final class Heard
    implements CVControllerListener
    {
        /**
         * Each listener call becomes a short string, so the whole order can be compared against
         * one list.
         */
        final List<String> events = new ArrayList<>();

        public void onBindSuccess()
        {
            events.add("bound");
        }

        public void onBindFail()
        {
            events.add("bind failed");
        }

        public void onConnectStateChanged(int serialNum, int state)
        {
            events.add("state " + serialNum + "," + state);
        }

        public void onThreadStart()
        {
            events.add("thread");
        }

        public void onMainControllerChanged(int serialNum)
        {
            events.add("main " + serialNum);
        }

        public void onChannelChanged(int serialNum, int channel)
        {
            events.add("channel " + serialNum + "," + channel);
        }
    }

    @Test
    public void bindStartsTheThreadThenPollingGivesPoseHomeAndVolume() throws Exception
    {
        Context app = AndroidSystem.app();
        ControllerClient.unbindControllerService(app);
        AudioManager audio = ControllerClientTest.freshAudioManager();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Handedness 1 in the global setting becomes the main controller's handedness, which
        // leaves 0 for the other controller.
        Settings.Global.putInt(app.getContentResolver(), "pvr_handness", 1);
        // Installing the service app lets bindService resolve the controller service.
        AndroidSystem.installApp(ControllerClient.CONTROLLER_SERVICE_PACKAGE_NAME,
                ControllerClient.CONTROLLER_SERVICE_CLASS_NAME, ControllerClient.ACTION_CONTROLLER_SERVICE);

        CVControllerManager manager = new CVControllerManager(app);
        Heard heard = new Heard();
        manager.setListener(heard);
        manager.bindService();
        AndroidSystem.idle(0);
        CVControllerService service = ServiceHost.running(CVControllerService.class);
        // Read after idling, once the thread-started callback has had its chance to set it;
        // finally joins this same thread.
        CVControllerUpdateThread thread = manager.updateThread;
        try
        {
            assertNotNull("the service's thread-started callback starts polling", thread);
            service.setController(0, "1.0", "SN0", 2);
            // Identity orientation and a position of 500, 1000, -1500, which the manager reports
            // in metres: -1500 / 1000 = -1.5.
            service.setPose(0, 0, 0, 0, 1, 500, 1000, -1500);
            service.connect(0, 1);
            AndroidSystem.idle(50);
            assertEquals(Arrays.asList("bound", "thread", "state 0,1"), heard.events);
            CVController main = manager.getMainController();
            assertEquals("main takes the system's handedness", 1, main.getHandness());
            assertEquals(0, manager.getSubController().getHandness());
            waitFor("6DoF position in metres", () -> main.getPosition()[2] == -1.5f);

            // The third key value is home, and the last value, 80, is the battery level.
            service.setKeys(0, 0, 0, 1, 0, 0, 0, 0, 0, 80);
            waitFor("home down", () -> main.getButtonState(ButtonNum.home));
            // A quick release after home is seen down counts as a short press and starts the home
            // activity.
            service.setKeys(0, 0, 0, 0, 0, 0, 0, 0, 0, 80);
            waitFor("home short press", () -> shadowOf(AndroidSystem.app()).peekNextStartedActivity() != null);
            assertTrue(shadowOf(AndroidSystem.app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

            service.setKeys(0, 0, 0, 1, 0, 0, 0, 0, 0, 80);
            waitFor("home down", () -> main.getButtonState(ButtonNum.home));
            // Holding home past 500 ms of main-looper time makes the manager send
            // resetControllerSensor(0) to the service.
            AndroidSystem.idle(500);
            waitFor("home hold resets", () -> service.commands.contains("resetControllerSensor(0)"));

            // The sixth key value is volume up, and holding it steps the music volume from 5 to 6.
            service.setKeys(0, 0, 0, 0, 0, 0, 1, 0, 0, 80);
            waitFor("volume up held steps up", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 6);
            service.setKeys(0, 0, 0, 0, 0, 0, 0, 0, 0, 80);
            assertEquals(80, main.getBatteryLevel());
        }
        finally
        {
            // The join waits at most one second for the update thread to end, so a thread that
            // keeps running cannot hang the test.
            manager.unbindService();
            thread.join(1000);
        }
    }
}
