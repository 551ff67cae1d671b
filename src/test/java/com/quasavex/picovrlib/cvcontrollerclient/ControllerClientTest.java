/*
 * Tests the static ControllerClient facade against CVControllerService. It covers binding, default
 * answers when the service app is absent, poses and IMU data, and the decoding of raw key arrays
 * into per-key flags. It also covers commands and their answers, OTA callbacks, and callbacks to
 * the game after a rebind and across a process boundary. ControllerClient's state, its registered
 * callbacks and UnityPlayer.messages are all static, so @Before and @After unbind and reset them
 * around each test. Most tests call bind first and then set values on the running service and read
 * them back through ControllerClient.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;

import com.quasavex.picovrlib.cvcontrollerlib.CVControllerAIDLService$Stub;
import com.quasavex.picovrlib.cvcontrollerlib.CVControllerService;
import com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback;
import com.quasavex.picovrlib.cvcontrollerlib.ICVAIDLServiceCallback$Stub;
import com.quasavex.picovrlib.cvcontrollerlib.PControllerTrackingData;
import com.unity3d.player.UnityPlayer;

import host.AndroidSystem;
import host.ServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerClientTest
{
    /**
     * The running service found by bind, or one built directly in the cross-process test; tests
     * set controller values on it.
     */
    private CVControllerService service;

    /** ControllerClient's state is static and outlives a test's application: start each test unbound. */
    @Before
    public void unbound()
    {
        ControllerClient.unbindControllerService(AndroidSystem.app());
        ControllerClient.registerBindCallback(null);
        // Game messages go to the object named Controller, which begins every expected message
        // string.
        ControllerClient.setGameObjectCallback("Controller");
        UnityPlayer.messages.clear();
    }

    @After
    public void unbind()
    {
        ControllerClient.unbindControllerService(AndroidSystem.app());
        // These registrations are static as well and would otherwise carry into the next test.
        CvOTACb.registerCvOTACallback(null);
        CvStateCb.registerCVStateCallback(null);
    }

    /** The service app is installed and the game binds it; the service's two controllers connect. */
    private void bind() throws Exception
    {
        AndroidSystem.installApp(ControllerClient.CONTROLLER_SERVICE_PACKAGE_NAME,
                ControllerClient.CONTROLLER_SERVICE_CLASS_NAME, ControllerClient.ACTION_CONTROLLER_SERVICE);
        ControllerClient.bindControllerService(AndroidSystem.app());
        // Idling runs the service connection, after which ServiceHost holds the running service.
        AndroidSystem.idle(0);
        service = ServiceHost.running(CVControllerService.class);
        // Each controller gets a version, a serial, and a fourth value that later reads back as
        // its ability (2 for controller 0, 1 for controller 1).
        service.setController(0, "1.2.3", "SN0", 2);
        service.setController(1, "1.2.4", "SN1", 1);
    }

    @Test
    public void bindsThePresentServiceAndTellsTheGame() throws Exception
    {
        assertFalse(ControllerClient.isControllerServiceExisted(AndroidSystem.app()));
        bind();

        assertTrue(ControllerClient.isControllerServiceExisted(AndroidSystem.app()));
        assertTrue(ControllerClient.msIsBinded);
        assertEquals(Arrays.asList("Controller.setControllerServiceBindState(1)"), UnityPlayer.messages);

        ControllerClient.unbindControllerService(AndroidSystem.app());
        assertEquals("unbound, the type is the default", 3, ControllerClient.getType());
    }

    @Test
    public void withoutTheServiceAppEveryReadAnswersItsDefault()
    {
        // With no service app nothing is bound, and every read returns a default instead of
        // throwing: -1 connection, 0 ability, nine zero keys, 67 zero flags, and zero poses even
        // when a prediction is asked for.
        ControllerClient.bindControllerService(AndroidSystem.app());
        AndroidSystem.idle(0);

        assertFalse(ControllerClient.msIsBinded);
        assertEquals(-1, ControllerClient.getControllerConnectionState(0));
        assertEquals(0, ControllerClient.getControllerAbility(0));
        assertArrayEquals(new int[9], ControllerClient.getControllerKeyEvent(0));
        assertEquals(67, ControllerClient.getControllerKeyEventUnityExt(0).length);
        assertArrayEquals(new float[7], ControllerClient.getControllerSensorState(0, new float[7], 0.01f), 0);
        assertArrayEquals(new float[7], ControllerClient.getControllerSensorStatePredict(0, new float[7], 10), 0);
    }

    @Test
    public void posesAndImuComeFromTheService() throws Exception
    {
        bind();
        // The orientation quaternion 0, 0, 0.6, 0.8 has unit length (0.36 + 0.64 = 1), and the
        // position 100, 200, -300 follows it.
        float[] pose = {0, 0, 0.6f, 0.8f, 100, 200, -300};
        service.setPose(1, pose);
        service.setImu(1, new float[] {1, 2, 3}, new float[] {4, 5, 6}, new float[] {7, 8, 9}, new float[] {10, 11, 12});
        // A head pose and prediction times are passed below, yet each read returns the service's
        // pose unchanged.
        float[] head = {0, 0, 0, 1, 0, 0.02f, 0};

        assertArrayEquals(pose, ControllerClient.getControllerSensorState(1), 0);
        assertArrayEquals(pose, ControllerClient.getControllerSensorState(1, head), 0);
        assertArrayEquals(pose, ControllerClient.getControllerSensorState(1, head, 0.016f), 0);
        assertArrayEquals(pose, ControllerClient.getController6dofPose(1), 0);
        assertArrayEquals(pose, ControllerClient.getControllerSensorStatePredict(1, head, 10), 0);
        // The combined buffer holds controller 1's pose at elements 21 to 27.
        float[] both = ControllerClient.getControllerDataInfoBySharmem(head);
        assertArrayEquals(pose, Arrays.copyOfRange(both, 21, 28), 0);
        // The four IMU arrays come back in the order they were set: angular velocity, linear
        // velocity, acceleration, angular acceleration.
        assertArrayEquals(new float[] {1, 2, 3}, ControllerClient.getControllerAngularVelocity(1), 0);
        assertArrayEquals(new float[] {4, 5, 6}, ControllerClient.getControllerLinearVelocity(1), 0);
        assertArrayEquals(new float[] {7, 8, 9}, ControllerClient.getControllerAcceleration(1), 0);
        assertArrayEquals(new float[] {10, 11, 12}, ControllerClient.getControllerAngularAcceleration(1), 0);
        // Tracking data merges pose and IMU: z is the pose's -300, and linearVelocityX is the
        // first linear-velocity value, 4.
        PControllerTrackingData tracking = ControllerClient.getControllerTrackingData(1, 42);
        assertEquals(-300, tracking.z, 0);
        assertEquals(4, tracking.linearVelocityX, 0);
        assertEquals(1, ControllerClient.getControllerImuDataQuality(1).hand);

        // The reset turns the orientation to the identity and keeps the position, and the
        // tolerance allows for rounding in that step.
        ControllerClient.resetControllerSensorState(1);
        assertArrayEquals("after a reset the controller faces forward",
                new float[] {0, 0, 0, 1, 100, 200, -300}, ControllerClient.getControllerSensorState(1), 1e-6f);
    }

    /** One poll of controller 0's 67 flags after the service's keys become {@code keys}. */
    private int[] poll(int... keys)
    {
        // Each call is one poll, so the flags depend on the keys of the previous call as well as
        // these.
        service.setKeys(0, keys);
        return ControllerClient.getControllerKeyEventUnityExt(0);
    }

    /** The five flags of one key in a poll's output, five to a key. */
    public static int[] flags(int[] out, int key)
    {
        // For example, key 2 covers out[10] to out[14], and key 7 covers out[35] to out[39].
        return Arrays.copyOfRange(out, key * 5, key * 5 + 5);
    }

    @Test
    public void keysTriggerTouchAndGesturesFromASequenceOfKeyArrays() throws Exception
    {
        bind();
        // A poll with every key up gives the next poll a press edge to detect; the last value, 90,
        // stays the same throughout.
        poll(0, 0, 0, 0, 0, 0, 0, 0, 90);

        // touch x 50, y 100 with the pad clicked, home down, trigger past 170
        int[] out = poll(50, 100, 1, 0, 1, 0, 0, 200, 90);
        // The raw read swaps the touch values, so 50, 100 becomes 100, 50. The flag array carries
        // the same pair in the first slot of keys 0 and 1, out[0] and out[5].
        assertArrayEquals("touch slots swapped", new int[] {100, 50, 1, 0, 1, 0, 0, 200, 90},
                ControllerClient.getControllerKeyEvent(0));
        assertArrayEquals(new int[] {100, 50}, new int[] {out[0], out[5]});
        // On the poll where a key goes down, its flags read 1, 1, 0, 0, 0; the trigger counts as
        // down at 200.
        assertArrayEquals("home pressed", new int[] {1, 1, 0, 0, 0}, flags(out, 2));
        assertArrayEquals("trigger pressed", new int[] {1, 1, 0, 0, 0}, flags(out, 7));
        assertEquals("rocker left", 2, out[66]);

        // released at once, trigger back to 100; the finger moves to x 150, y 120
        out = poll(150, 120, 0, 0, 0, 0, 0, 100, 90);
        // A release on the very next poll reads 0, 0, 1, 0, 1, with the fifth flag marking the
        // short press.
        assertArrayEquals("home short press", new int[] {0, 0, 1, 0, 1}, flags(out, 2));
        assertArrayEquals("trigger short press", new int[] {0, 0, 1, 0, 1}, flags(out, 7));
        // No swipe is reported while the finger is still on the pad; it comes on the poll where
        // touch returns to 0, 0.
        assertEquals(0, out[65]);
        out = poll(0, 0, 0, 0, 0, 0, 0, 0, 90);
        assertEquals("flick along x", 1, out[65]);

        // the app key held past 500 ms is a long press, and its release no short press
        poll(0, 0, 0, 1, 0, 0, 0, 0, 90);
        // 520 ms of main-looper time passes the 500 ms hold. The held key then reads 1, 0, 0, 1,
        // 0, and its release reads 0, 0, 1, 0, 0, without the short-press flag.
        AndroidSystem.idle(520);
        assertArrayEquals(new int[] {1, 0, 0, 1, 0}, flags(poll(0, 0, 0, 1, 0, 0, 0, 0, 90), 3));
        assertArrayEquals(new int[] {0, 0, 1, 0, 0}, flags(poll(0, 0, 0, 0, 0, 0, 0, 0, 90), 3));

        // CV2 keys follow at 9..12, and CV2 swipes come from the pad's edges (rest at 128, 128)
        service.setType(4);
        service.setCV2Keys(0, 1, 0, 0, 0);
        // A touch at x 240 is near the pad's edge, and releasing to the rest point 128, 128
        // produces the swipe.
        out = poll(240, 128, 0, 0, 0, 0, 0, 0, 90);
        assertArrayEquals("A/X pressed", new int[] {1, 1, 0, 0, 0}, flags(out, 9));
        assertEquals("edge swipe on release", 1, poll(128, 128, 0, 0, 0, 0, 0, 0, 90)[65]);
        service.setCV2Keys(0, 0, 0, 0, 0);
        // The shared-memory read covers both controllers: 2 × 67 = 134 values.
        assertEquals(134, ControllerClient.getDoubleControllerKeyEventUnityExtBySharmem().length);

        // The first three touch values read 1, 1, 0 while touched and 0, 0, 1 once released.
        service.setTouch(0, 1, 0, 0, 0, 0);
        assertArrayEquals(new int[] {1, 1, 0}, Arrays.copyOf(ControllerClient.getControllerTouchEvent(0), 3));
        service.setTouch(0, 0, 0, 0, 0, 0);
        assertArrayEquals(new int[] {0, 0, 1}, Arrays.copyOf(ControllerClient.getControllerTouchEvent(0), 3));
    }

    @Test
    public void stateQueriesAndCommandsReachTheService() throws Exception
    {
        bind();
        // Only controller 1 is connected, so controller 0 reads 0 rather than the unbound -1;
        // controller 1's ability, 1, is the fourth value bind gave it.
        service.connect(1, 1);
        service.setType(4);

        assertEquals(1, ControllerClient.getControllerConnectionState(1));
        assertEquals(0, ControllerClient.getControllerConnectionState(0));
        assertEquals(1, ControllerClient.getControllerAbility(1));
        assertEquals(4, ControllerClient.getType());
        assertEquals(4, ControllerClient.getControllerType());

        ControllerClient.setMainController(1);
        assertEquals(1, ControllerClient.getMainControllerIndex());

        // Commands reach the service as recorded strings, kept in call order.
        ControllerClient.vibrateControllerStrength(1, 80);
        assertEquals(Arrays.asList("vibrateControllerStrength(1,80)"), service.commands);

        // Entering pair mode sets the station pair state to 1, and interrupting it returns the
        // state to 0.
        ControllerClient.enterPairMode(0);
        assertEquals(1, ControllerClient.getStationPairState());
        ControllerClient.interruptStationPairMode();
        assertEquals(0, ControllerClient.getStationPairState());

        // Unbinding controller 1 clears its binding state and also tells the game.
        ControllerClient.setControllerUnbind(1);
        assertEquals(0, ControllerClient.getControllerBindingState(1));
        assertTrue(UnityPlayer.messages.contains("Controller.controllerUnbindCallback(1)"));
    }

    @Test
    public void versionSerialAndIdAnswersReachTheGame() throws Exception
    {
        bind();
        // The unique id is set before the messages are cleared, so only the four answers below
        // remain.
        service.setUniqueId("UID-9");
        UnityPlayer.messages.clear();

        // These calls answer through game messages, built from the version and serial values that
        // bind set.
        ControllerClient.getDeviceVersion(0);
        ControllerClient.getControllerSnCode(1);
        ControllerClient.getControllerVersionAndSN(1);
        ControllerClient.getControllerUniqueID();

        assertEquals(Arrays.asList("Controller.controllerDeviceVersionCallback(0,1.2.3)",
                "Controller.controllerSnCodeCallback(1,SN1)",
                "Controller.controllerDeviceVersionAndSNCallback(1,1.2.4,SN1)",
                "Controller.controllerUniqueIDCallback(UID-9)"), UnityPlayer.messages);
    }

    @Test
    public void otaProgressReachesTheRegisteredListener() throws Exception
    {
        bind();
        List<String> heard = new ArrayList<>();
        CvOTACb.registerCvOTACallback(new CvOTACallback()
        {
            public void FileStatusErro(int controllerIndex, int errorCode)
            {
                heard.add("status " + controllerIndex + "," + errorCode);
            }

            public void StationOTAProgress(int progress)
            {
                heard.add("station " + progress);
            }

            public void StationOTAErroCode(int errorCode)
            {
                heard.add("station error " + errorCode);
            }

            public void ControllerOTAProgress(int controllerIndex, int progress, int otaStep)
            {
                heard.add("progress " + controllerIndex + "," + progress + "," + otaStep);
            }

            public void ControllerOTAErroCode(int controllerIndex, int errorCode, int otaStep)
            {
                heard.add("error " + controllerIndex);
            }

            public void OTAInitComplete(int status)
            {
                heard.add("complete " + status);
            }
        });
        // A 10000-byte image goes into a temporary file that is deleted when the JVM exits.
        File image = File.createTempFile("controller", ".bin");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[10000]);

        // A readable image gives controller 1 a 0 status, progress at step 2 up to 100, and an
        // init-complete of 1.
        ControllerClient.startCV2ControllerOtaUpdate(1, 2, image.getPath());
        // A missing file gives controller 0 status 1 and a start-code message to the game instead
        // of any progress.
        ControllerClient.startCV2ControllerOtaUpdate(0, 2, image.getPath() + ".missing");

        assertEquals(Arrays.asList("status 1,0", "progress 1,40,2", "progress 1,81,2", "progress 1,100,2",
                "complete 1", "status 0,1"), heard);
        // The client keeps the last progress value, 100.
        assertEquals(100, ControllerClient.getControllerOtaUpdateProgress());
        assertTrue(UnityPlayer.messages.contains("Controller.controllerOTAStartCodeCallback(0,1)"));
    }

    @Test
    public void serviceEventsReachTheGameAndTheBindCallback() throws Exception
    {
        List<String> heard = new ArrayList<>();
        // Registered before bind, so bindSuccess is the first event heard.
        ControllerClient.registerBindCallback(new BindControllerCallback()
        {
            public void controllerConnectStateChanged(int id, int state)
            {
                heard.add("state " + id + "," + state);
            }

            public void bindSuccess()
            {
                heard.add("bound");
            }

            public void unbindSuccess()
            {
            }

            public void onHandNessChanged(int handNess)
            {
                heard.add("hand " + handNess);
            }

            public void onMainControllerSerialNumChanged(int serialNum)
            {
                heard.add("main " + serialNum);
            }

            public void onControllerThreadStarted()
            {
                heard.add("thread");
            }

            public void onCVChannelChanged(int id, int channel)
            {
                heard.add("channel " + id + "," + channel);
            }
        });
        bind();
        UnityPlayer.messages.clear();

        // The command reaches the service, which answers with the thread-started callback.
        ControllerClient.startControllerThread(1, 1);
        service.connect(0, 1);
        // A handedness change reaches the callback but sends no game message.
        service.changeHandness(1);
        ControllerClient.setMainController(0);
        // Called directly on the bound interface, the channel change also reaches only the
        // callback.
        ControllerClient.msCVService.setControllerChannel(1, 5);

        assertEquals(Arrays.asList("startCVControllerThread(1,1)"), service.commands);
        assertEquals(Arrays.asList("bound", "thread", "state 0,1", "hand 1", "main 0", "channel 1,5"), heard);
        // Connecting sends both the state and the ability of controller 0, which is 2 from bind.
        assertEquals(Arrays.asList("Controller.controllerThreadStartedCallback()",
                "Controller.setControllerStateChanged(0,1)", "Controller.setControllerAbility(0,2,1)",
                "Controller.changeMainControllerCallback(0)"), UnityPlayer.messages);
    }

    @Test
    public void afterUnbindAndANewBindEachEventReachesTheGameOnce() throws Exception
    {
        bind();
        // The second bind must not leave the first one's callback registered as well, or each
        // event would reach the game twice.
        ControllerClient.unbindControllerService(AndroidSystem.app());
        AndroidSystem.idle(0);
        bind();
        UnityPlayer.messages.clear();

        ControllerClient.startControllerThread(1, 1);
        assertEquals(Arrays.asList("Controller.controllerThreadStartedCallback()"), UnityPlayer.messages);
    }

    @Test
    public void withTheServiceInAnotherProcessCallsAndCallbacksCrossInParcels() throws Exception
    {
        // Built directly, not through bind, so its binder is reached only through the wrapper
        // below.
        service = Robolectric.buildService(CVControllerService.class).create().get();
        CVControllerAIDLService$Stub local = (CVControllerAIDLService$Stub) service.onBind(new Intent());
        // fromOtherProcess wraps the stub so the client's calls cross in parcels, and handing it
        // to a new ControllerServiceConnection makes it the bound service.
        new ControllerServiceConnection().onServiceConnected(null, AndroidSystem.fromOtherProcess(local));
        service.setController(1, "1.2.4", "SN1", 2);
        service.setKeys(1, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        service.setPose(1, 0, 0, 0, 1, 10, 20, 30);
        service.setImu(1, new float[] {1, 2, 3}, new float[] {4, 5, 6}, new float[3], new float[] {7, 8, 9});
        UnityPlayer.messages.clear();

        // The key values survive the parcel, with the first two swapped as in the local read.
        assertArrayEquals(new int[] {2, 1, 3, 4, 5, 6, 7, 8, 9}, ControllerClient.getControllerKeyEvent(1));
        assertArrayEquals(new float[] {0, 0, 0, 1, 10, 20, 30},
                ControllerClient.getControllerSensorStatePredict(1, new float[7], 10), 0);
        assertArrayEquals(new float[] {7, 8, 9}, ControllerClient.getControllerAngularAcceleration(1), 0);
        // linearVelocityY takes the second linear-velocity value, 5.
        assertEquals(5, ControllerClient.getControllerTrackingData(1, 42).linearVelocityY, 0);
        assertEquals(1, ControllerClient.getControllerImuDataQuality(1).hand);
        assertTrue(ControllerClient.isEnbleTrigger());
        // A path that does not exist makes controllerUpgrade return -1.
        assertEquals(-1, ControllerClient.controllerUpgrade(1, 2, "/nowhere", "SN1"));
        ControllerClient.vibrateControllerStrength(1, 80);
        ControllerClient.vibrateCV2ControllerStrength(0.5f, 1, 2);
        ControllerClient.enterUSBPairMode("mac1", "mac2");
        assertEquals(Arrays.asList("vibrateControllerStrength(1,80)", "vibrateCV2ControllerStrength(0.5,1,2)",
                "enterUSBPairMode(mac1,mac2)"), service.commands);


        // The callback direction is wrapped the same way, and asInterface returns a proxy rather
        // than the stub.
        ICVAIDLServiceCallback callback = ICVAIDLServiceCallback$Stub.asInterface(AndroidSystem.fromOtherProcess(new ControllerCallback(null)));
        callback.feedbackConnectStatus(1, 1);
        callback.feedbackControllerDeviceVersionSN(1, "1.2.4,SN1");
        // The packet-loss report sends no game message, so only four messages are expected.
        callback.feedbackControllerBlePacketLossRate(1, 0.25f);
        callback.feedbackControllerUniqueIdentifier("UID");
        assertEquals(Arrays.asList("Controller.setControllerStateChanged(1,1)", "Controller.setControllerAbility(1,2,1)",
                "Controller.controllerDeviceVersionAndSNCallback(1,1.2.4,SN1)", "Controller.controllerUniqueIDCallback(UID)"),
                UnityPlayer.messages);
        // Both ends are proxies, so every result above crossed in parcels rather than through
        // local calls.
        assertFalse(ControllerClient.msCVService instanceof CVControllerAIDLService$Stub);
        assertFalse(callback instanceof ICVAIDLServiceCallback$Stub);
    }

    /** ControllerClient keeps the first AudioManager it gets; a test's application is a new device. */
    public static AudioManager freshAudioManager() throws Exception
    {
        // The static field is cleared by reflection, so the next volume call fetches this
        // application's AudioManager.
        Field kept = ControllerClient.class.getDeclaredField("audioManager");
        kept.setAccessible(true);
        kept.set(null, null);
        return (AudioManager) AndroidSystem.app().getSystemService(android.content.Context.AUDIO_SERVICE);
    }

    @Test
    public void homeStartsTheLauncherAndVolumeKeysStepTheMusicVolume() throws Exception
    {
        AudioManager audio = freshAudioManager();
        bind();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // startLauncher sends a home intent flagged with EXTRA_FROM_HOME_KEY.
        ControllerClient.startLauncher();
        // Two steps up and one down from 5 leave the volume at 6.
        ControllerClient.turnUpVolume(AndroidSystem.app());
        ControllerClient.turnUpVolume(AndroidSystem.app());
        ControllerClient.turnDownVolume(AndroidSystem.app());

        Intent home = shadowOf(AndroidSystem.app()).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.getBooleanExtra(ControllerClient.EXTRA_FROM_HOME_KEY, false));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void boundaryIsOnOnlyWhenBothSeeThroughPropertiesAre1()
    {
        // One of the two properties set to 1 is not enough; both must be 1.
        ShadowSystemProperties.override("persist.pvrcon.seethrough.enable", "1");
        assertFalse(ControllerClient.getBoundaryEnableStatus());
        ShadowSystemProperties.override("pvr.config.seethrough.enable", "1");
        assertTrue(ControllerClient.getBoundaryEnableStatus());
    }
}
