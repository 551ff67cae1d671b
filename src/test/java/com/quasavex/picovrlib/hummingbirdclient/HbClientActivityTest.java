/*
 * Checks the client library a game or Java app links against (the static HbClientActivity calls,
 * HbClientReceiver, UnityClient and the callbacks) against the controller service, running in the
 * same Robolectric process with simulated BLE controllers. Before each test the device is booted,
 * the Unity message log cleared, the game's receiver started for "HbController" and a state
 * callback registered that appends each call to told. Tests then bind, connect, feed controller
 * frames or send the broadcasts the service app would. They compare what UnityPlayer.messages
 * ("Object.method(arg)" strings) and told received, in order. BleController.pass and
 * AndroidSystem.idle advance simulated time.
 */
package com.quasavex.picovrlib.hummingbirdclient;

import static com.quasavex.picovrlib.cvcontrollerclient.ControllerClientTest.flags;
import static com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest.keys;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest;
import com.unity3d.player.UnityPlayer;

import host.AndroidSystem;
import host.BleController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HbClientActivityTest
{
    /**
     * Address of every simulated controller; Unity messages append the RSSI after it, as in
     * "setHbControllerMac(" + MAC + ":-48)".
     */
    static final String MAC = "A4:C1:38:00:00:01";
    /**
     * Package of the service app; started intents are checked against it, and removing it gives a
     * device without the app.
     */
    static final String SERVICE_APP = "com.quasavex.hummingbirdsvc";

    private Activity game;
    /** What the Java app's HbStateCallback and BleOTACallBack are told, in order. */
    private final List<String> told = new ArrayList<>();

    /**
     * A new device, booted (the service app's own start commands are not the game's): the game's
     * activity starts its receiver for the Unity object "HbController".
     */
    @Before
    public void newDevice()
    {
        // Messages are cleared after booting so each test's assertions see only the Unity messages
        // it caused.
        boot();
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        HbClientReceiver.startReceiver(game, "HbController");
        // Registered before any bind, so told also captures the "ServiceState 1" a bind sends.
        HbStatusCb.registerHbStateCallback(new HbStateCallback()
        {
            public void DeviceInfo(String deviceMac, int rssi)
            {
                told.add("DeviceInfo " + deviceMac + " " + rssi);
            }

            public void ConnectState(int state)
            {
                told.add("ConnectState " + state);
            }

            public void AutoConnectState(int state)
            {
                told.add("AutoConnectState " + state);
            }

            public void ServiceState(int state)
            {
                told.add("ServiceState " + state);
            }
        });
    }

    @After
    public void unbindCv()
    {
        // ControllerClient keeps its bind state in the static msIsBinded, so a bind made by a test
        // is released here rather than left for the next.
        ControllerClient.unbindControllerService(AndroidSystem.app());
    }

    private void bind()
    {
        HbClientActivity.bindHbService(game);
        // Runs the main looper so the service connection and the messages it triggers are
        // delivered before the caller goes on.
        AndroidSystem.idle(0);
    }

    /** The game binds the service and connects the controller; the service has read its type. */
    private BleController connected(BleController controller, long settle)
    {
        bind();
        HbClientActivity.connectHbController(controller.address);
        // settle is the simulated time for the link to come up and the service to read the
        // controller: callers pass 600 for a plain link, 1300 before reading keys or pose, 2300
        // when info packets must also arrive.
        BleController.pass(settle);
        return controller;
    }

    private static int[] poll(BleController controller, byte[] frame)
    {
        controller.notify(frame);
        // 40 ms lets the service and client handle the frame; it also spaces successive polls 40
        // ms apart, which the swipe timing below relies on.
        BleController.pass(40);
        return HbClientActivity.getHBKeyEventUnityExt();
    }

    private static Intent startedService()
    {
        // Pops the next started service, so each call sees a different intent and null means none
        // are left.
        return shadowOf(AndroidSystem.app()).getNextStartedService();
    }

    /** A new device, booted; the service app's own start commands are not the game's. */
    public static void boot()
    {
        AndroidSystem.boot();
        // The empty loop drains the start commands boot itself issues, so later startedService()
        // calls return only what a test causes.
        while (startedService() != null)
            ;
    }

    @Test
    public void bindThroughUnityClientGivesTheServiceAndTellsGameAndCallback()
    {
        List<String> binds = new ArrayList<>();
        HbClientActivity.registerBindCallback(new BindCallback()
        {
            public void bindSuccess()
            {
                binds.add("bind");
            }

            public void unbindSuccess()
            {
                binds.add("unbind");
            }
        });
        assertNull(HbClientActivity.getHBServiceVersion());

        UnityClient.bindService(game, 0);
        AndroidSystem.idle(0);

        // The version is null until a service is bound and is cleared again by unbinding, without
        // idling.
        assertEquals("2.2.2.0", HbClientActivity.getHBServiceVersion());
        // The service state is reported before the bind state.
        assertEquals(Arrays.asList("HbController.callbackControllerServiceState(1)", "HbController.setHbServiceBindState(1)"),
                UnityPlayer.messages);
        assertEquals(Arrays.asList("ServiceState 1"), told);
        assertEquals(Arrays.asList("bind"), binds);

        UnityClient.unbindService(game, 0);
        assertNull(HbClientActivity.getHBServiceVersion());
    }

    @Test
    public void unityClientPicksTheServiceByConfigAndProperties() throws Exception
    {
        // Config 0 finds the controller service app; config 2 looks for ControllerClient's
        // service, which is installed only on the next line.
        assertTrue(UnityClient.isServiceExisted(game, 0));
        assertFalse("config 2 looks for the CV service app", UnityClient.isServiceExisted(game, 2));
        AndroidSystem.installApp(ControllerClient.CONTROLLER_SERVICE_PACKAGE_NAME,
                ControllerClient.CONTROLLER_SERVICE_CLASS_NAME, ControllerClient.ACTION_CONTROLLER_SERVICE);

        // Each property is set just before the bind or unbind that depends on it, so each call
        // follows the values present at that moment.
        AndroidSystem.setprop("persist.pvr.sdk.hbControllermode", "1");
        UnityClient.bindService(game, 2);
        AndroidSystem.idle(0);
        // 0 means bound with no controller, as against -1 after unbinding below.
        assertEquals("the controller mode overrides config 2: bound, no controller", 0, HbClientActivity.getHbConnectionState());
        assertFalse(ControllerClient.msIsBinded);

        AndroidSystem.setprop("persist.pvr.sdk.hbControllermode", "0");
        AndroidSystem.setprop("persist.pvr.sdk.trackingmode", "2");
        UnityClient.bindService(game, 3);
        AndroidSystem.idle(0);
        assertTrue("config 3 with tracking mode 2 is the CV service's", ControllerClient.msIsBinded);

        AndroidSystem.setprop("persist.pvr.sdk.trackingmode", "3");
        UnityClient.unbindService(game, 3);
        assertEquals("tracking mode 3 unbinds the controller service", -1, HbClientActivity.getHbConnectionState());
    }

    @Test
    public void theServiceAppIsFoundAndItsActivityStarted()
    {
        // Platform 0 is a phone; the next test sets 1 for a headset.
        HbClientActivity.setPlatformType(0);

        assertTrue(HbClientActivity.isHbServiceExisted(game));
        assertTrue(HbClientActivity.isControllerServiceInstalled(game));
        assertTrue(HbClientActivity.isAutoConnectServiceExisted(game));
        assertTrue(HbClientActivity.startControllerService(game));

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(SERVICE_APP + "/.TranslucentActivity", started.getComponent().flattenToShortString());
        // Only the NEW_TASK bit is compared, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue("nothing to report while the app is there", UnityPlayer.messages.isEmpty());
    }

    @Test
    public void withoutTheServiceAppAPhoneHearsNotInstalledAndAHeadsetNotRunning()
    {
        shadowOf(game.getPackageManager()).removePackage(SERVICE_APP);

        HbClientActivity.setPlatformType(0);
        assertFalse(HbClientActivity.isHbServiceExisted(game));
        assertFalse(HbClientActivity.startControllerService(game));
        HbClientActivity.setPlatformType(1);
        assertFalse(HbClientActivity.isHbServiceExisted(game));

        // A phone reports state 2 (not installed) and a headset state 0 (not running); both reach
        // the callback and Unity, and no activity is started.
        assertEquals(Arrays.asList("ServiceState 2", "ServiceState 0"), told);
        assertEquals(Arrays.asList("HbController.callbackControllerServiceState(2)", "HbController.callbackControllerServiceState(0)"),
                UnityPlayer.messages);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void poseAndMotionComeFromTheServiceWithTheQuaternionReordered()
    {
        assertNull(HbClientActivity.getHBSensorState());
        connected(new BleController(1, "Pico Controller", MAC, -50), 1300);

        // the native sensor fusion's stand-in answers no sample: the service reports its
        // identity quaternion [w, x, y, z] and zero motion
        assertEquals("[1,0,0,0]", HbClientActivity.getHBSensorState());
        // The pose reorders the quaternion to [x, y, z, w], while getHbSensorData keeps [w, x, y,
        // z].
        assertArrayEquals(new float[] {0, 0, 0, 1}, HbClientActivity.getHBSensorPose(), 0);
        assertArrayEquals(new float[] {1, 0, 0, 0}, HbClientActivity.getHbSensorData(), 0);
        assertArrayEquals(new float[3], HbClientActivity.getHbAngularVelocity(), 0);
        assertArrayEquals(new float[3], HbClientActivity.getHbAcceleration(), 0);
        HbClientActivity.resetHbSensorState();
        assertArrayEquals(new float[] {0, 0, 0, 1}, HbClientActivity.getHBSensorPose(), 0);
    }

    @Test
    public void keyFramesGiveDownUpClickHoldSwipeAndTouchpadZone()
    {
        BleController controller = connected(new BleController(1, "Pico Controller", MAC, -50), 1300);

        // the service's key array is the native's: [touch x, touch y, aux, app, volume, menu, back, d-pad]
        poll(controller, keys(0x40, 3, 9));
        // 0x40 sets the d-pad, the last entry of the native array; both getters return the same
        // array.
        assertArrayEquals(new int[] {3, 9, 0, 0, 0, 0, 0, 1}, HbClientActivity.getHBKeyEvent());
        assertArrayEquals(new int[] {3, 9, 0, 0, 0, 0, 0, 1}, HbClientActivity.getHBkeyData());
        int[] out = poll(controller, keys(0x42, 3, 9));
        // The extended array has nine 5-int slots with slot k's raw value at 5k (slot 1 at out[5],
        // slot 8 at out[40]), then the swipe at 45 and the touchpad zone at 46: 45 + 2 = 47.
        assertEquals(47, out.length);
        assertArrayEquals("slots 0 and 1 swapped, raw values only", new int[] {9, 3}, new int[] {out[0], out[5]});
        assertArrayEquals("slot 2 down", new int[] {1, 1, 0, 0, 0}, flags(out, 2));
        assertEquals("slot 8 is the last raw value", 1, out[40]);

        // The next frame clears 0x02, so the down flags drop and a click is set.
        assertArrayEquals("released at once: a click", new int[] {0, 0, 1, 0, 1}, flags(poll(controller, keys(0x00, 3, 9)), 2));

        poll(controller, keys(0x04, 3, 9));
        // 0x04 holds slot 3; idling 520 ms passes the 500 ms mark with the key still down, so the
        // hold flag is set and the later release counts as no click.
        AndroidSystem.idle(520);
        assertArrayEquals("held 500 ms", new int[] {1, 0, 0, 1, 0}, flags(HbClientActivity.getHBKeyEventUnityExt(), 3));
        assertArrayEquals("its release is no click", new int[] {0, 0, 1, 0, 0}, flags(poll(controller, keys(0x00, 3, 9)), 3));

        // Lifted, then a touch moving from (201, 100) to (100, 80) with the volume bit (0x08, key 4)
        // held, lifted 80 ms after it began. The zone's stick x is slot 0 (touch y), its stick y
        // slot 1 (touch x): y 201 in 172-255 with x 100 in 82-172 gives 1; y 100 in 82-172 with
        // x 80 in 0-82 gives 3. The swipe (-101, -20) took under 270 ms, both parts are over 10,
        // y/x = 0.2 < 1.732 and x < 0: 2 (with touch x and y mixed up it would be 3).
        poll(controller, keys(0x00, 0, 0));
        assertEquals("zone while key 4 is held", 1, poll(controller, keys(0x08, 201, 100))[46]);
        assertEquals(3, poll(controller, keys(0x08, 100, 80))[46]);
        out = poll(controller, keys(0x00, 0, 0));
        assertArrayEquals("swipe, and no zone once key 4 is up", new int[] {2, 0}, new int[] {out[45], out[46]});
        // A steep swipe drifting the other way, (-20, 60), and a straight one, (0, 60), are up: 4.
        for (int fromX : new int[] {120, 100})
        {
            // Each round starts a touch at (fromX, 100), moves it to (100, 160) and lifts it; the
            // three polls span 80 ms, inside the 270 ms limit.
            poll(controller, keys(0x00, fromX, 100));
            poll(controller, keys(0x00, 100, 160));
            assertEquals("swipe up from x " + fromX, 4, poll(controller, keys(0x00, 0, 0))[45]);
        }

        // The last frame before the link drops is touch (17, 61).
        poll(controller, keys(0x00, 17, 61));
        controller.dropLink();
        BleController.pass(40);
        for (int read = 0; read < 2; read++)
        {
            out = HbClientActivity.getHBKeyEventUnityExt();
            // Reading twice proves each read swaps a copy: swapping the stored keys in place would
            // give 17 and 61 on the second read.
            assertArrayEquals("lost, each read swaps its own copy of the last keys", new int[] {61, 17}, new int[] {out[0], out[5]});
        }
    }

    @Test
    public void theGameScansConnectsAndDisconnects()
    {
        BleController controller = new BleController(1, "Pico Controller", MAC, -48);
        bind();

        HbClientActivity.scanHbDevice(true);
        AndroidSystem.idle(0);
        // Scanning goes through the bound service; idle delivers the scan state 1.
        assertEquals(1, HbClientActivity.getHbScanState());
        controller.advertise();
        BleController.pass(100);
        HbClientActivity.scanHbDevice(false);
        assertTrue(UnityPlayer.messages.contains("HbController.setHbControllerMac(" + MAC + ":-48)"));
        assertTrue(told.contains("DeviceInfo " + MAC + " -48"));

        HbClientActivity.connectHbController(MAC);
        BleController.pass(600);
        assertEquals(HbStatusCb.STATE_CONNECTED, HbClientActivity.getHbConnectionState());
        assertEquals(MAC, HbClientActivity.getConnectedDeviceMac());
        assertTrue(UnityPlayer.messages.contains("HbController.setHbControllerConnectState(1)"));

        HbClientActivity.disconnectHbController();
        BleController.pass(100);
        assertEquals(HbStatusCb.STATE_DISCONNECTED, HbClientActivity.getHbConnectionState());
        // The disconnect drops the BLE link itself, not only the reported state.
        assertFalse(controller.linked());
        assertTrue(UnityPlayer.messages.contains("HbController.setHbControllerConnectState(0)"));
        // The leading "ServiceState 1" comes from bind().
        assertEquals(Arrays.asList("ServiceState 1", "DeviceInfo " + MAC + " -48", "ConnectState 1", "ConnectState 0"), told);
    }

    @Test
    public void autoConnectStartsTheServiceAppsAutoConnectAndRelaysItsState()
    {
        bind();
        HbClientActivity.autoConnectHbController(8000, "HbController");

        // The auto-connect request is a started service aimed at the service app's package,
        // carrying the scan time in ms and the Unity object that should get the answer.
        Intent start = startedService();
        assertEquals(HbClientActivity.ACTION_AUTO_CONNECT_SERVICE, start.getAction());
        assertEquals(SERVICE_APP, start.getPackage());
        assertTrue(start.getBooleanExtra("AutoConnect", false));
        assertEquals(8000, start.getIntExtra("ScanTimeMs", 0));
        assertEquals("HbController", start.getStringExtra("UnityObjName"));

        // the auto-connect service's answer: the last connected controller (3) was found
        AndroidSystem.app().sendBroadcast(new Intent(HbClientReceiver.ACTION_HB_NOTIFY_AUTO_CONNECT_STATE)
                .putExtra("UnityObjName", "HbController").putExtra("AutoConnectState", 3));
        AndroidSystem.idle(0);
        assertTrue(UnityPlayer.messages.contains("HbController.setHbAutoConnectState(3)"));
    }

    @Test
    public void aBindOnAPhoneWithNoControllerAutoConnectsForTheGameOrForJava()
    {
        HbClientActivity.setPlatformType(0);
        bind();
        // On a phone, the bind alone, with no controller connected, requests auto-connect with a
        // 5000 ms scan.
        Intent start = startedService();
        assertEquals(5000, start.getIntExtra("ScanTimeMs", 0));
        assertEquals("HbController", start.getStringExtra("UnityObjName"));

        // a Java app: no Unity object, a bind callback
        HbClientReceiver.stopReceiver(game);
        HbClientReceiver.startReceiverForJava(game);
        HbClientActivity.registerBindCallback(new BindCallback()
        {
            public void bindSuccess()
            {
            }

            public void unbindSuccess()
            {
            }
        });
        // Unbinding first makes the next bind ask for auto-connect again, now from the Java
        // receiver.
        HbClientActivity.unbindHbService(game);
        bind();
        // With no Unity object, the request names "mPrivateUnityObjectName".
        assertEquals("mPrivateUnityObjectName", startedService().getStringExtra("UnityObjName"));

        UnityPlayer.messages.clear();
        AndroidSystem.app().sendBroadcast(new Intent(HbClientReceiver.ACTION_HB_NOTIFY_AUTO_CONNECT_STATE)
                .putExtra("UnityObjName", "mPrivateUnityObjectName").putExtra("AutoConnectState", 1));
        AndroidSystem.idle(0);
        assertTrue(told.contains("AutoConnectState 1"));
        // A state for that name reaches the Java callback only, not Unity.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    /** The service's type-2 info packets: serial number and versions. */
    @Test
    public void deviceInfoAndHandedness()
    {
        connected(HummingBirdControllerServiceTest.finchWithInfo(), 2300);

        // Service type 2 is reported as G2, while getControllerType gives 1; the versions are ROM
        // and app joined by a comma.
        assertEquals("service type 2 is G2", HbClientActivity.controller_type.G2.getvalue(), HbClientActivity.getDeviceType());
        assertEquals(1, HbClientActivity.getControllerType());
        assertEquals("1.02,2.05", HbClientActivity.getControllerVersion());
        assertEquals("PA1234567890ABCDE", HbClientActivity.getHummingBird2SN());

        Settings.Global.putInt(game.getContentResolver(), "pvr_handness", 1);
        assertEquals(1, HbClientActivity.getHbHandedness());
        // getHbHandedness reads the global setting; the InSP pair is separate and gives -1 until
        // set, and setting it also notifies the game.
        assertEquals(-1, HbClientActivity.getHbHandednessInSP());
        HbClientActivity.setHbHandednessInSP(0);
        assertEquals(0, HbClientActivity.getHbHandednessInSP());
        assertTrue(UnityPlayer.messages.contains("HbController.changeHandnessCallback(0)"));
    }

    @Test
    public void eachServiceBroadcastReachesTheGameAndTheJavaCallbacks()
    {
        List<String> ota = new ArrayList<>();
        BleOTAInterface.setCallBack(new BleOTACallBack()
        {
            public void progressCallBack(int progress)
            {
                ota.add("progress " + progress);
            }

            public void erroCallBack(int erroCode)
            {
                ota.add("error " + erroCode);
            }
        });
        HbClientActivity.setPlatformType(0);
        Context service = AndroidSystem.app();
        // All broadcasts are sent in one batch and delivered by a single idle, so the lists below
        // also check the order of handling.
        service.sendBroadcast(new Intent(HbClientReceiver.ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED).putExtra("ServiceState", 1));
        service.sendBroadcast(new Intent(HbClientReceiver.ACTION_BLEPICO_CONNECTED).putExtra("connected_device_mac", MAC));
        service.sendBroadcast(new Intent(HbClientReceiver.ACION_BLE_DEVICE_INFO).putExtra("DeviceName", "Pico Controller")
                .putExtra("DeviceMac", MAC).putExtra("DeviceRssi", -52));
        // A disconnect not made by hand gives connect state 0 to both the game and the callback.
        service.sendBroadcast(new Intent(HbClientReceiver.ACTION_BLEPICO_DISCONNECTED).putExtra("isDisconnectManually", false));
        // A timeout is 2 to the game but 3 to the Java callback.
        service.sendBroadcast(new Intent(HbClientReceiver.ACTION_BLE_TIMEOUT));
        // bindState is a string extra; this broadcast reaches the game only.
        service.sendBroadcast(new Intent(HbClientReceiver.ACION_BLE_HBSERVICE_UNBINDED).putExtra("bindState", "0"));
        service.sendBroadcast(new Intent(HbClientReceiver.ACION_BLE_OTA_UPGRADE_PROGRES).putExtra("progress", 40));
        // Success carries no extra: the game gets setupdateSuccess and the Java callback progress
        // 100.
        service.sendBroadcast(new Intent(HbClientReceiver.ACION_BLE_OTA_SUCCESS));
        // The game gets setupdateFailed with no code, while the Java callback gets error 2.
        service.sendBroadcast(new Intent(HbClientReceiver.ACION_BLE_OTA_FAILED).putExtra("erroCode", BleOTAInterface.ERRO_OTA_TIMEOUT));
        AndroidSystem.idle(0);

        assertEquals(Arrays.asList("HbController.callbackControllerServiceState(1)", "HbController.setHbControllerConnectState(1)",
                "HbController.setHbControllerMac(" + MAC + ":-52)", "HbController.setHbControllerConnectState(0)",
                "HbController.setHbControllerConnectState(2)", "HbController.setHbServiceBindState(0)",
                "HbController.setupdateProgress(40)", "HbController.setupdateSuccess()", "HbController.setupdateFailed()"),
                UnityPlayer.messages);
        assertEquals(Arrays.asList("ServiceState 1", "ConnectState 1", "DeviceInfo " + MAC + " -52", "ConnectState 0", "ConnectState 3"), told);
        assertEquals(Arrays.asList("progress 40", "progress 100", "error 2"), ota);
    }

    @Test
    public void theSystemsControllerDisconnectReachesTheService()
    {
        BleController controller = connected(new BleController(1, "Pico Controller", MAC, -50), 600);

        // The system's disconnect broadcast has no extras; the client passes it on so the service
        // drops the link.
        AndroidSystem.app().sendBroadcast(new Intent(HbClientReceiver.ACTION_HUMMINGBIRD_CONTROLLER_DEVICE_DISCONNECT));
        BleController.pass(100);
        assertFalse(controller.linked());
        assertEquals(HbStatusCb.STATE_DISCONNECTED, HbClientActivity.getHbConnectionState());
    }

    @Test
    public void launcherOnAHeadsetOnlyAndVolumeSteps()
    {
        bind();
        HbClientActivity.startLauncher();
        // Without ro.pvrservice.enable the device counts as a phone, so no home activity is
        // started.
        assertNull("a phone has its own launcher", shadowOf(game).getNextStartedActivity());

        AndroidSystem.setprop("ro.pvrservice.enable", "1");
        HbClientActivity.startLauncher();
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.getBooleanExtra(HbClientActivity.EXTRA_FROM_HOME_KEY, false));

        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Each call moves the music stream one step: 5 up to 6, then two steps down to 4.
        HbClientActivity.turnUpVolume(game);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        HbClientActivity.turnDownVolume(game);
        HbClientActivity.turnDownVolume(game);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
