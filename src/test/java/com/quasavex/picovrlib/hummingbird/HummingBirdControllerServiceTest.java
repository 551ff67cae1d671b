/*
 * Tests the controller service over Bluetooth LE against simulated BleController devices. Each
 * test binds the service, or starts it, the way a client app would, then asks it to scan, connect
 * or disconnect. It then checks the broadcasts the service sent, the frames it wrote to the
 * controller, and what its binder interface reports. Frames that a controller sends back are built
 * with frame() and keys() and either given to reply() as canned answers to exact queries, or
 * pushed with notify(). BleController.pass lets the device side run after each step before
 * anything is asserted. The shared setup records six service actions in order, and heard() filters
 * that record by action.
 */
package com.quasavex.picovrlib.hummingbird;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.Settings;

import host.AndroidSystem;
import host.BleController;
import host.ServiceHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicIntegerArray;

@RunWith(RobolectricTestRunner.class)
public class HummingBirdControllerServiceTest
{
    /**
     * The action that both startService and bindService resolve, always with the service app's
     * package set on the intent.
     */
    static final String ACTION = "com.quasavex.picovrlib.hummingbird.HummingBirdAIDLService";
    static final String MAC = "A4:C1:38:00:00:01";
    /**
     * Canned query frames. Each is compared whole against what the service writes, and a reply()
     * answers it only when the bytes match exactly.
     */
    static final byte[] VERSION_QUERY = {(byte) 0x8A, 0x02, 0x08, 0x5B};
    static final byte[] SET_MODE = {(byte) 0x8A, 0x03, 0x01, 0x00, (byte) 0xE2};
    static final byte[] INFO_QUERY = {(byte) 0x8A, 0x02, (byte) 0xF2, 0x51, 0x00};

    /**
     * Filled by the receiver from listen() for every test.
     */
    private List<Intent> heard;

    @Before
    public void listenToTheService()
    {
        heard = listen(HummingBirdControllerService.ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED,
                HummingBirdControllerService.ACION_BLE_DEVICE_INFO, HummingBirdControllerService.ACTION_BLEPICO_CONNECTED,
                HummingBirdControllerService.ACTION_BLEPICO_DISCONNECTED, HummingBirdControllerService.ACTION_BLE_TIMEOUT,
                HummingBirdControllerService.ACION_BLE_HUMMINGBIRD_VERSION_TYPE);
    }

    /** Every broadcast with one of these actions that the app hears from now on, in order. */
    static List<Intent> listen(String... actions)
    {
        // The list is filled as broadcasts arrive on the main thread, so its order is the order in
        // which the app heard them.
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions)
            filter.addAction(action);
        AndroidSystem.app().registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                heard.add(intent);
            }
        }, filter);
        return heard;
    }

    private List<Intent> heard(String action)
    {
        // Keeps the recorded order within one action, so get(0) is the first broadcast of that
        // action.
        List<Intent> found = new ArrayList<>();
        for (Intent intent : heard)
            if (intent.getAction().equals(action))
                found.add(intent);
        return found;
    }

    /** Binds the service as a client app does: by its action, in the service app's package. */
    static HummingBirdAIDLService bind()
    {
        // An array, so the anonymous connection can store the binder it receives.
        HummingBirdAIDLService[] bound = new HummingBirdAIDLService[1];
        AndroidSystem.app().bindService(new Intent(ACTION).setPackage("com.quasavex.hummingbirdsvc"), new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder)
            {
                bound[0] = HummingBirdAIDLService.Stub.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
            }
        }, Context.BIND_AUTO_CREATE);
        // The bind is delivered by a post to the main looper, so idle(0) runs it and
        // onServiceConnected fires before returning. If no installed service answers the intent,
        // the result is null.
        AndroidSystem.idle(0);
        return bound[0];
    }

    static HummingBirdAIDLService connected(BleController controller) throws Exception
    {
        HummingBirdAIDLService service = bind();
        service.connectHummingBird(controller.address);
        // 600 is the same span after which the tests below find a connection in STATE_CONNECTED.
        BleController.pass(600);
        return service;
    }

    /** A frame from the controller: head A8, length, command, data, zero-filled to size. */
    static byte[] frame(int size, int command, byte... data)
    {
        // Bytes past the data stay 0. For example, frame(20, 0x08, v, 0) gives A8, 4, 08, v, 0 and
        // then fifteen zeros, because the length byte counts the command byte and the data plus
        // one.
        byte[] frame = new byte[size];
        frame[0] = (byte) 0xA8;
        frame[1] = (byte) (data.length + 2);
        frame[2] = (byte) command;
        System.arraycopy(data, 0, frame, 3, data.length);
        return frame;
    }

    /** A key frame of a type-1 controller: byte 18 holds the key bits, 15-18 the 9-bit touch x and y. */
    public static byte[] keys(int bits, int touchX, int touchY)
    {
        byte[] frame = new byte[20];
        // x = 257 is binary 1 0000 0001: bit 0 goes to the top of byte 15 (0x80), and x >> 1 = 128
        // fills byte 16. y = 5 fills byte 17. y's ninth bit lands in bit 0 of byte 18, so key bits
        // must leave bit 0 free.
        frame[15] = (byte) ((touchX & 1) << 7);
        frame[16] = (byte) (touchX >> 1);
        frame[17] = (byte) touchY;
        frame[18] = (byte) (bits | touchY >> 8);
        return frame;
    }

    /** A type-1 controller running the image of this header version (bit 0: image B), as its version reply tells. */
    static BleController type1Running(int version)
    {
        // The version reply is a 20-byte frame with command 0x08, the header version and a zero.
        // It is only sent when the service writes VERSION_QUERY exactly.
        return new BleController(1, "Pico Controller", MAC, -50).firmware(version)
                .reply(VERSION_QUERY, frame(20, 0x08, (byte) version, (byte) 0));
    }

    /** A type-2 controller that answers the info queries with its serial number and versions. */
    public static BleController finchWithInfo()
    {
        // 128-byte frames for the larger MTU: the 17-character serial sits at offset 107 of the F2
        // frame, and the version text right after the command byte of the F3 frame.
        byte[] f2 = frame(128, 0xF2);
        System.arraycopy("PA1234567890ABCDE".getBytes(StandardCharsets.US_ASCII), 0, f2, 107, 17);
        byte[] f3 = frame(128, 0xF3);
        System.arraycopy("Finch2C_BK3431Q_st1.02FW_2.05".getBytes(StandardCharsets.US_ASCII), 0, f3, 3, 29);
        // The service asks for an MTU of 131, so the 128-byte replies fit.
        return new BleController(2, "Finch Controller", MAC, -50).maxMtu(131)
                .reply(INFO_QUERY, f2)
                .reply(new byte[] {(byte) 0x8A, 0x02, (byte) 0xF3, 0x0F, 0x00}, f3)
                .reply(SET_MODE, frame(20, 0x01, (byte) 2));
    }

    @Test
    public void startCreatesAndConnectsTheMacOfTheStartCommand()
    {
        BleController controller = new BleController(1, "Pico Controller", MAC, -50);
        // Started rather than bound, with the MAC in the extra "ble_mac_addr"; with no extra from
        // the test, the controller would not be linked.
        AndroidSystem.app().startService(new Intent(ACTION).setPackage("com.quasavex.hummingbirdsvc").putExtra("ble_mac_addr", MAC));
        BleController.pass(600);

        // The default of 0 in getIntExtra makes the check fail if the created broadcast came
        // without its ServiceState.
        assertEquals(HummingBirdControllerService.SERVICE_READY,
                heard(HummingBirdControllerService.ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED).get(0).getIntExtra("ServiceState", 0));
        assertTrue(controller.linked());
        assertEquals(MAC, heard(HummingBirdControllerService.ACTION_BLEPICO_CONNECTED).get(0).getStringExtra("connected_device_mac"));
    }

    @Test
    public void deviceReadyConnectsOnlyAfterTheAppStartedTheServiceAndWingDeviceOnlyBefore() throws Exception
    {
        new BleController(1, "Pico Controller", MAC, -50);
        // Started with "app" set, after which a wing-device broadcast is ignored and only a
        // device-ready broadcast connects.
        AndroidSystem.app().startService(new Intent(ACTION).setPackage("com.quasavex.hummingbirdsvc").putExtra("app", true));
        AndroidSystem.idle(0);
        // The service object itself, so its connection state can be read without a binder.
        HummingBirdControllerService service = ServiceHost.running(HummingBirdControllerService.class);

        AndroidSystem.app().sendBroadcast(new Intent(HummingBirdControllerService.ACTION_BLE_WING_DEVICE).putExtra("DeviceMacAddr", MAC));
        BleController.pass(100);
        assertEquals(HummingBirdControllerService.STATE_DISCONNECTED, service.connectionState);

        AndroidSystem.installApp("com.example.othergame", "com.example.othergame.GameService");
        // Sent from another installed package's context; that app lacks the permission, so the
        // broadcast does not connect.
        AndroidSystem.app().createPackageContext("com.example.othergame", 0)
                .sendBroadcast(new Intent(HummingBirdControllerService.ACTION_BLE_DEVICEREADY).putExtra("DeviceMacAddr", MAC));
        BleController.pass(600);
        assertEquals("an app without the permission", HummingBirdControllerService.STATE_DISCONNECTED, service.connectionState);

        AndroidSystem.app().sendBroadcast(new Intent(HummingBirdControllerService.ACTION_BLE_DEVICEREADY).putExtra("DeviceMacAddr", MAC));
        BleController.pass(600);
        assertEquals(HummingBirdControllerService.STATE_CONNECTED, service.connectionState);
    }

    @Test
    public void scanReportsStrongControllersByNameOnly() throws Exception
    {
        // Only two of these four are reported. The Finch at -65 is dropped for its signal while
        // the Lark at -64 is kept, and Headphones is dropped for its name despite the strongest
        // signal of -40.
        List<BleController> around = Arrays.asList(new BleController(1, "Pico Controller", MAC, -50),
                new BleController(2, "Lark Motion Controller", "A4:C1:38:00:00:02", -64),
                new BleController(2, "Finch Controller", "A4:C1:38:00:00:03", -65),
                new BleController(1, "Headphones", "A4:C1:38:00:00:04", -40));
        HummingBirdAIDLService service = bind();

        // idle(0) runs the posted scan request, so the state reads STATE_SCANING before any
        // advertisement.
        service.scanBleDevice(true);
        AndroidSystem.idle(0);
        assertEquals(HummingBirdControllerService.STATE_SCANING, service.getScanState());
        for (BleController controller : around)
            controller.advertise();
        BleController.pass(100);

        List<String> found = new ArrayList<>();
        for (Intent device : heard(HummingBirdControllerService.ACION_BLE_DEVICE_INFO))
            found.add(device.getStringExtra("DeviceName") + " " + device.getStringExtra("DeviceMac") + " " + device.getIntExtra("DeviceRssi", 0));
        // Sorted because the order of the reports does not matter here.
        found.sort(null);
        assertEquals(Arrays.asList("Lark Motion Controller A4:C1:38:00:00:02 -64", "Pico Controller " + MAC + " -50"), found);

        service.scanBleDevice(false);
        AndroidSystem.idle(0);
        assertEquals(HummingBirdControllerService.STATE_SCAN_STOPED, service.getScanState());
    }

    @Test
    public void connectAndDisconnectByHand() throws Exception
    {
        BleController controller = new BleController(1, "Pico Controller", MAC, -50);
        HummingBirdAIDLService service = bind();

        service.connectHummingBird(MAC);
        AndroidSystem.idle(0);
        // Still connecting right after the request; the link completes only once
        // BleController.pass(600) has run.
        assertEquals(HummingBirdControllerService.STATE_CONNECTING, service.getConnectionState());
        BleController.pass(600);
        assertEquals(HummingBirdControllerService.STATE_CONNECTED, service.getConnectionState());
        assertEquals(MAC, service.getConnectDeviceMac());
        assertEquals(MAC, heard(HummingBirdControllerService.ACTION_BLEPICO_CONNECTED).get(0).getStringExtra("connected_device_mac"));

        service.disconnectHummingBird();
        BleController.pass(100);
        assertEquals(HummingBirdControllerService.STATE_DISCONNECTED, service.getConnectionState());
        assertFalse(controller.linked());
        // getBooleanExtra defaults to false here, so this passes only if the service set the extra
        // to true.
        assertTrue(heard(HummingBirdControllerService.ACTION_BLEPICO_DISCONNECTED).get(0).getBooleanExtra("isDisconnectManually", false));
    }

    @Test
    public void connectingAnotherControllerSwitchesToIt() throws Exception
    {
        BleController a = new BleController(1, "Pico Controller", "A4:C1:38:00:00:02", -50);
        // Already connected to MAC; connecting to a second address replaces the first link rather
        // than being refused.
        HummingBirdAIDLService service = connected(new BleController(1, "Pico Controller", MAC, -50));

        service.connectHummingBird(a.address);
        BleController.pass(600);
        assertEquals(HummingBirdControllerService.STATE_CONNECTED, service.getConnectionState());
        assertEquals(a.address, service.getConnectDeviceMac());
    }

    @Test
    public void aLinkThatNeverComesTimesOutAndALinkThatDropsIsNotManual() throws Exception
    {
        // Out of range, so the link to MAC never comes up.
        new BleController(1, "Pico Controller", MAC, -50).inRange(false);
        BleController near = new BleController(1, "Pico Controller", "A4:C1:38:00:00:02", -50);
        HummingBirdAIDLService service = bind();

        service.connectHummingBird(MAC);
        BleController.pass(100);
        // Ten seconds of main looper time bring exactly one timeout broadcast and leave the
        // service disconnected.
        AndroidSystem.idle(10000);
        assertEquals(1, heard(HummingBirdControllerService.ACTION_BLE_TIMEOUT).size());
        assertEquals(HummingBirdControllerService.STATE_DISCONNECTED, service.getConnectionState());

        service.connectHummingBird(near.address);
        BleController.pass(600);
        near.dropLink();
        BleController.pass(100);
        assertEquals(HummingBirdControllerService.STATE_DISCONNECTED, service.getConnectionState());
        // The default is true here, so the check proves that a dropped link sends the extra as
        // false.
        assertFalse(heard(HummingBirdControllerService.ACTION_BLEPICO_DISCONNECTED).get(0).getBooleanExtra("isDisconnectManually", true));
    }

    @Test
    public void type1GetsItsInitFramesInOrder() throws Exception
    {
        BleController controller = new BleController(1, "Pico Controller", MAC, -50);
        connected(controller);
        // A further pass(600) after connecting gives the service time to write its whole init
        // sequence.
        BleController.pass(600);

        // Only frames written through the WRITE path are counted, in the order they were written.
        byte[][] frames = controller.written(BleController.WRITE).toArray(new byte[0][]);
        assertEquals(8, frames.length);
        assertArrayEquals(SET_MODE, frames[0]);
        assertEquals(0x02, frames[1][2]);
        assertEquals(0x09, frames[2][2]);
        // Frames 3 to 6 are 20 bytes each, with command byte equal to their index, 3 to 6.
        for (int step = 3; step <= 6; step++)
        {
            assertEquals(20, frames[step].length);
            assertEquals(step, frames[step][2]);
        }
        assertArrayEquals(VERSION_QUERY, frames[7]);
    }

    @Test
    public void type2AsksForTheLargerMtuAndFallsBackWhenNoInfoPacketComes() throws Exception
    {
        // No reply is set up for INFO_QUERY, so no info packet comes back.
        BleController controller = new BleController(2, "Finch Controller", MAC, -50).maxMtu(131);
        connected(controller);
        BleController.pass(1700);

        // The service first asks for 131 and then for 23 once no info packet has come.
        assertEquals(Arrays.asList(131, 23), controller.mtus());
        List<byte[]> frames = controller.written(BleController.WRITE);
        assertArrayEquals(INFO_QUERY, frames.get(0));
        // the 22 queries that follow, from the stack version (0x12) to the calibration switch (0xF0)
        assertEquals(23, frames.size());
        assertEquals(0x12, frames.get(1)[2]);
        // The third query after INFO_QUERY is the same SET_MODE frame that opens the type-1
        // sequence.
        assertArrayEquals(SET_MODE, frames.get(3));
        assertArrayEquals(new byte[] {(byte) 0x8A, 0x02, (byte) 0xF0, 0x00, 0x14}, frames.get(21));
        // The last of the 23 frames has 0x0E as its length byte.
        assertEquals(0x0E, frames.get(22)[1]);
    }

    @Test
    public void type1VersionAndKeyFramesReachTheClient() throws Exception
    {
        // Header version 7 has bit 0 set, so it is image B; the test expects the service to report
        // version 3 and type "b".
        BleController controller = type1Running(7);
        HummingBirdAIDLService service = connected(controller);
        BleController.pass(700);

        assertEquals(3, service.getBLEVersion());
        assertEquals("0.0,3", service.getControllerVersion());
        Intent version = heard(HummingBirdControllerService.ACION_BLE_HUMMINGBIRD_VERSION_TYPE).get(0);
        assertEquals("3", version.getStringExtra("hummingbirdVersion"));
        assertEquals("b", version.getStringExtra("hummingbirdType"));

        // Four frames with commands 0x03 to 0x06, 16 data bytes each, filled with 1 to 4. That
        // gives 64 calibration bytes, from 1 at index 0 to 4 at index 63.
        for (int part = 0; part < 4; part++)
        {
            byte[] data = new byte[16];
            Arrays.fill(data, (byte) (part + 1));
            controller.notify(frame(20, 0x03 + part, data));
        }
        // a sensor frame: app and back pressed (byte 18), touch at x 257 (bytes 16, 15) and y 5
        controller.notify(keys(0x24, 257, 5));
        BleController.pass(100);

        HummingBirdControllerService running = ServiceHost.running(HummingBirdControllerService.class);
        // Read from the service object, since the binder interface does not return the calibration
        // bytes.
        assertEquals(1, running.magCalibrationData[0]);
        assertEquals(4, running.magCalibrationData[63]);
        // x 257 and y 5 come first, rebuilt from bytes 15 to 18. Key bits 0x24, that is bits 2 and
        // 5, set the ones at indexes 3 and 6.
        assertArrayEquals(new int[] {257, 5, 0, 1, 0, 0, 1, 0}, service.getHBKeyEvent());
        assertEquals(0, service.getTriggerKeyEvent());
    }

    @Test
    public void type2InfoPacketsGiveSerialAndVersionsAndABadSerialIsReplaced() throws Exception
    {
        BleController controller = finchWithInfo();
        HummingBirdAIDLService service = connected(controller);
        // 1700 is the span the type-2 tests wait for MTU, info queries and replies to finish.
        BleController.pass(1700);

        assertEquals(2, service.getDeviceType());
        assertEquals("PA1234567890ABCDE", service.getHummingBird2SN());
        // Taken from the F3 text: "1.02" and "2.05" joined by a comma.
        assertEquals("1.02,2.05", service.getControllerVersion());

        // 17 characters with '-' at index 4; the first 16 go in a 0x0E frame and the last in a
        // 0x0F frame.
        byte[] serial = "PA12-4567890ABCDE".getBytes(StandardCharsets.US_ASCII);
        controller.notify(frame(20, 0x0E, Arrays.copyOf(serial, 16)));
        controller.notify(frame(20, 0x0F, serial[16]));
        BleController.pass(100);
        // The service then reports "0123456789" instead of the serial it was sent.
        assertEquals("0123456789", service.getHummingBird2SN());
    }

    @Test
    public void commandsInfoHandednessAndClientCallbacks() throws Exception
    {
        // -9 matches no state and no hand, so a callback that never came shows up as -9.
        AtomicIntegerArray reported = new AtomicIntegerArray(new int[] {-9, -9});
        IHBAIDLServiceCallback client = new IHBAIDLServiceCallback.Stub()
        {
            @Override
            public void feedbackConnectStatus(int status)
            {
                reported.set(0, status);
            }

            @Override
            public void feedbackDeviceInfo(String version, String macAddr, int battery)
            {
            }

            @Override
            public void feedbackControllerHandness(int hand)
            {
                reported.set(1, hand);
            }
        };
        BleController controller = new BleController(1, "Pico Controller", MAC, -50);
        HummingBirdAIDLService service = bind();
        service.registerCallback(client);
        // 0 before any controller has connected; it becomes 1 once a type-1 controller is linked.
        assertEquals(0, service.getDeviceType());
        service.connectHummingBird(MAC);
        // 1300 covers the link and the type-1 init frames.
        BleController.pass(1300);
        assertEquals(HummingBirdControllerService.STATE_CONNECTED, reported.get(0));
        assertEquals(1, service.getDeviceType());

        service.setcalibrationIsEnable(true);
        BleController.pass(100);
        List<byte[]> frames = controller.written(BleController.WRITE);
        // The frame for turning calibration on is the last one written.
        assertArrayEquals(new byte[] {(byte) 0x8A, 0x02, (byte) 0xF0, 0x01, 0x4A}, frames.get(frames.size() - 1));

        // getHbHandness reads the global setting "pvr_handness" directly.
        Settings.Global.putInt(AndroidSystem.app().getContentResolver(), "pvr_handness", 1);
        assertEquals(1, service.getHbHandness());
        // The stored preference is separate from that setting and starts at -1. Setting it to 1 is
        // what sends feedbackControllerHandness(1) to the registered client.
        assertEquals(-1, service.getHbHandednessBySharedPref());
        service.setHbHandednessInSharedPref(1);
        assertEquals(1, service.getHbHandednessBySharedPref());
        assertEquals(1, reported.get(1));

        service.disconnectHummingBird();
        BleController.pass(100);
        assertEquals(HummingBirdControllerService.STATE_DISCONNECTED, reported.get(0));
    }

    @Test
    public void theSwitchPropertyOffDropsScansUntilTheSwitchBroadcastTurnsItOn() throws Exception
    {
        new BleController(1, "Pico Controller", MAC, -50);
        // With this property at "0" when the service starts, a scan request leaves the state at
        // STATE_SCAN_STOPED.
        AndroidSystem.setprop("persist.pvrcon.config.status", "0");
        AndroidSystem.app().startService(new Intent(ACTION).setPackage("com.quasavex.hummingbirdsvc"));
        HummingBirdAIDLService service = bind();

        service.scanBleDevice(true);
        AndroidSystem.idle(0);
        assertEquals(HummingBirdControllerService.STATE_SCAN_STOPED, service.getScanState());

        // A switch broadcast with state 1 lets the next scan request through.
        AndroidSystem.app().sendBroadcast(new Intent(HummingBirdControllerService.ACION_BLE_HUMMINGBIRD_SWICH_STATE).putExtra("state", 1));
        AndroidSystem.idle(0);
        service.scanBleDevice(true);
        AndroidSystem.idle(0);
        assertEquals(HummingBirdControllerService.STATE_SCANING, service.getScanState());
    }
}
