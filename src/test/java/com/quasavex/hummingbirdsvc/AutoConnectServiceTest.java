/*
 * Tests the controller auto-connect service on a booted headset. It covers switching Bluetooth on
 * at boot unless a factory test runs, reporting an auto-connect's outcome to the game's object,
 * and reconnecting a dropped controller. It also covers scanning after a timed-out connect and
 * disconnecting after the screen's sleep delay. BleController.pass advances Bluetooth time and
 * AndroidSystem.idle advances main-looper time, and each step waits long enough in both for
 * connects and reports to finish. UnityPlayer.messages is static, so it is cleared before each
 * test and again inside autoConnect. The last test calls the service's device-list methods
 * directly to check RSSI averaging and filtering.
 */
package com.quasavex.hummingbirdsvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.quasavex.picovrlib.hummingbird.HummingBirdControllerService;
import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;
import com.quasavex.picovrlib.hummingbirdclient.HbClientReceiver;
import com.unity3d.player.UnityPlayer;

import host.AndroidSystem;
import host.BleController;
import host.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AutoConnectServiceTest
{
    static final String A = "A4:C1:38:00:00:01";
    static final String B = "A4:C1:38:00:00:02";
    static final String C = "A4:C1:38:00:00:03";

    /**
     * Set by boot and used as the client whose started activities are inspected.
     */
    private Activity game;

    @Before
    public void clearMessages()
    {
        UnityPlayer.messages.clear();
    }

    /** The headset boots; a game binds the controller service and relays to its object "HbController". */
    private void boot()
    {
        AndroidSystem.boot();
        // 50 ms of Bluetooth time lets the services started at boot come up before the game
        // registers and binds.
        BleController.pass(50);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Messages for the game go to the object named HbController, which begins every expected
        // message string.
        HbClientReceiver.startReceiver(game, "HbController");
        HbClientActivity.bindHbService(game);
        AndroidSystem.idle(0);
    }

    /** The game connects the controller by hand. */
    private static BleController connected(BleController controller)
    {
        HbClientActivity.connectHbController(controller.address);
        // 600 ms of Bluetooth time is enough for the manual connect to finish.
        BleController.pass(600);
        return controller;
    }

    /**
     * The game asks for a 200 ms auto-connect while the controllers around advertise; what the
     * game's object is told.
     */
    private static String autoConnect(BleController... around)
    {
        UnityPlayer.messages.clear();
        HbClientActivity.autoConnectHbController(200, "HbController");
        // The three advertising rounds start at 20 ms and run 50 ms apart, ending at 170 ms inside
        // the 200 ms window. The further 700 ms lets the service decide, and any connect finish,
        // before the messages are read.
        BleController.pass(20);
        for (int i = 0; i < 3; i++)
        {
            for (BleController controller : around)
                controller.advertise();
            BleController.pass(50);
        }
        BleController.pass(700);
        return String.join(" ", UnityPlayer.messages);
    }

    @Test
    public void bootStartsTheControllerServiceThenAutoConnectWhichBindsItAndSwitchesBluetoothOn()
    {
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        boot();

        assertNotNull(ServiceHost.running(HummingBirdControllerService.class));
        AutoConnectService autoConnect = ServiceHost.running(AutoConnectService.class);
        assertNotNull(ReflectionHelpers.getField(autoConnect, "hbService"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void aRunningFactoryTestLeavesBluetoothOff()
    {
        AndroidSystem.setprop("pvr.factorytest.running", "1");
        boot();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void autoConnectReportsNoneALoneStrongSeveralOrTheLastConnected()
    {
        boot();
        // With nothing advertising, the result is 0.
        assertEquals("HbController.setHbAutoConnectState(0)", autoConnect());

        BleController a = new BleController(1, "Pico Controller", A, -45);
        // At -58 this controller is below the -50 cut, so a is the only candidate; the result is 1
        // and a connect follows.
        BleController weak = new BleController(1, "Pico Controller", C, -58);
        assertTrue(autoConnect(a, weak).contains("HbController.setHbAutoConnectState(1)"));
        BleController.pass(600);
        assertTrue(a.linked());
        // A manual disconnect is not followed by a reconnect, so the next auto-connect starts with
        // nothing linked.
        HbClientActivity.disconnectHbController();
        BleController.pass(100);

        BleController b = new BleController(1, "Pico Controller", B, -40);
        BleController c = new BleController(1, "Pico Controller", "A4:C1:38:00:00:04", -44);
        // Two strong controllers give 2, and neither is connected.
        assertTrue(autoConnect(b, c).contains("HbController.setHbAutoConnectState(2)"));
        assertFalse(b.linked() || c.linked());

        // When a, the last controller connected, is among those found, the result is 3 and a is
        // connected even though b is stronger.
        assertTrue(autoConnect(a, b).contains("HbController.setHbAutoConnectState(3)"));
        BleController.pass(600);
        assertTrue(a.linked());
    }

    @Test
    public void aDroppedControllerIsReconnectedAndOneDisconnectedByHandIsNot()
    {
        boot();
        BleController a = connected(new BleController(1, "Pico Controller", A, -45));
        BleController b = new BleController(1, "Pico Controller", B, -40);

        // A link dropped by the controller, unlike a manual disconnect, starts a scan (state 1).
        // In that scan only the stored controller is reconnected, the stronger b is ignored, and
        // scanning then stops.
        a.dropLink();
        BleController.pass(100);
        assertEquals(1, HbClientActivity.getHbScanState());
        b.advertise();
        a.advertise();
        BleController.pass(700);
        assertTrue(a.linked());
        assertFalse(b.linked());
        assertEquals(0, HbClientActivity.getHbScanState());

        // A manual disconnect leaves scanning off.
        HbClientActivity.disconnectHbController();
        BleController.pass(100);
        assertFalse(a.linked());
        assertEquals(0, HbClientActivity.getHbScanState());
    }

    @Test
    public void aTimedOutConnectScansUntilTheStoredControllerIsBack()
    {
        boot();
        BleController a = connected(new BleController(1, "Pico Controller", A, -45));
        HbClientActivity.disconnectHbController();
        BleController.pass(100);

        // With a out of range the connect fails, and after 10 s of main-looper time the service is
        // scanning. It reconnects a once a advertises again.
        a.inRange(false);
        HbClientActivity.connectHbController(A);
        BleController.pass(100);
        AndroidSystem.idle(10000);
        assertEquals(1, HbClientActivity.getHbScanState());
        a.inRange(true);
        a.advertise();
        BleController.pass(700);
        assertTrue(a.linked());
    }

    @Test
    public void screenOffDisconnectsAfterTheSleepDelayAndScreenOnReconnects()
    {
        // With a sleep delay of 30, the controller is still linked at 29 s and is disconnected
        // once 30 s have passed and the disconnect has had 100 ms of Bluetooth time.
        AndroidSystem.setprop("persist.psensor.sleep.delay", "30");
        boot();
        BleController a = connected(new BleController(1, "Pico Controller", A, -45));

        AndroidSystem.screen(false);
        AndroidSystem.idle(29000);
        assertTrue(a.linked());
        AndroidSystem.idle(1000);
        BleController.pass(100);
        assertFalse(a.linked());

        // Turning the screen on starts a scan at once, and the advertising controller is
        // reconnected.
        AndroidSystem.screen(true);
        assertEquals(1, HbClientActivity.getHbScanState());
        a.advertise();
        BleController.pass(700);
        assertTrue(a.linked());
    }

    @Test
    public void theTranslucentActivityFinishesAtOnce()
    {
        boot();
        // startControllerService starts TranslucentActivity from the game, and building that
        // activity from the same intent shows it finishing during setup.
        HbClientActivity.startControllerService(game);
        Intent started = shadowOf(game).getNextStartedActivity();

        assertTrue(Robolectric.buildActivity(TranslucentActivity.class, started).setup().get().isFinishing());
    }

    /** Repeats of a device are averaged; RSSI 0 or above is refused; -50 is the weakest kept. */
    @Test
    public void scanResultsAreAveragedAndWeakOnesDropped()
    {
        // Created without a boot, so only the list methods are exercised.
        AutoConnectService service = Robolectric.buildService(AutoConnectService.class).create().get();
        // A result of 0 marks an accepted entry, while an RSSI of 0 is refused with -1 and never
        // listed.
        assertEquals(0, service.addToDeviceList(device(A, -40)));
        assertEquals(-1, service.addToDeviceList(device(B, 0)));
        // A's -40 and -61 are averaged with integer division: -101 / 2 = -50, the value read back
        // below.
        service.addToDeviceList(device(A, -61));
        service.addToDeviceList(device(C, -50));

        assertEquals(-50, service.mScannedHbDeviceList.get(0).getDeviceRssi());
        // A further -53 takes A's average below -50, so removeInvalidDevice with -50 drops A and
        // keeps C, which sits at exactly -50.
        service.addToDeviceList(device(A, -53));
        service.removeInvalidDevice(service.mScannedHbDeviceList, -50);
        assertEquals(1, service.mScannedHbDeviceList.size());
        assertEquals(C, service.mScannedHbDeviceList.get(0).getDeviceMacAddress());
    }

    private static HbDeviceInfo device(String mac, int rssi)
    {
        HbDeviceInfo device = new HbDeviceInfo();
        device.setDeviceMacAddress(mac);
        device.setDeviceRssi(rssi);
        return device;
    }
}
