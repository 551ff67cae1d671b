/*
 * Checks DeviceInformation's per-index reads of controller connection, pose and keys for two back
 * ends: a Bluetooth controller bound through UnityClient with config 0, and camera-tracked
 * controllers served by CVControllerService with config 2. Index 0 is the headset, which has no
 * connection state and no keys. Index 1 is the first controller. Each test powers on a fresh
 * device, and the CV controller binding is released after every test, whichever back end the test
 * used.
 */
package com.brilerel.deviceinfo;

import static com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest.keys;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavex.picovrlib.cvcontrollerclient.ControllerClient;
import com.quasavex.picovrlib.cvcontrollerlib.CVControllerService;
import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;
import com.quasavex.picovrlib.hummingbirdclient.UnityClient;

import host.AndroidSystem;
import host.BleController;
import host.ServiceHost;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInformationTest
{
    @Before
    public void newDevice()
    {
        AndroidSystem.powerOn();
    }

    @After
    public void unbindCv()
    {
        ControllerClient.unbindControllerService(AndroidSystem.app());
    }

    @Test
    public void poseKeysAndConnectionOfTheBluetoothController()
    {
        BleController controller = new BleController(1, "Pico Controller", "A4:C1:38:00:00:01", -50);
        UnityClient.bindService(AndroidSystem.app(), 0);
        // Idling lets the bind complete; until connectHbController runs, the controller still
        // reads as not connected.
        AndroidSystem.idle(0);
        assertFalse(DeviceInformation.getControllerConnectionState(1));
        HbClientActivity.connectHbController(controller.address);
        // Simulated time passes once so the connection can complete before the notification, and
        // again so the key report is handled before the reads.
        BleController.pass(1300);
        // touch y 9, app (0x04) and a d-pad of 1 (0x40), the last raw value, which the trigger replaces
        controller.notify(keys(0x44, 0, 9));
        BleController.pass(40);

        assertTrue(DeviceInformation.getControllerConnectionState(1));
        assertFalse("the headset has no connection state", DeviceInformation.getControllerConnectionState(0));
        // With no tracking data the pose is 13 floats with only slot 3 set to 1, the identity
        // rotation's w.
        assertArrayEquals(new float[] {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, DeviceInformation.getDevicePose(1, null, 0.016f), 0);
        // Of the eight slots, the touch y of 9 lands in slot 1 and the app key in slot 3, while
        // slot 7 holds the trigger value 0 in place of the d-pad's 1.
        assertArrayEquals("slot 7 is the trigger", new int[] {0, 9, 0, 1, 0, 0, 0, 0}, DeviceInformation.getControllerKeyEvent(1));
        assertArrayEquals("no keys of the headset", new int[8], DeviceInformation.getControllerKeyEvent(0));
    }

    @Test
    public void configTwoReadsTheCameraTrackedControllersWithPositionsInMetres() throws Exception
    {
        // The controller service app is installed before the bind, so binding with config 2 starts
        // it and ServiceHost can return the running instance.
        AndroidSystem.installApp(ControllerClient.CONTROLLER_SERVICE_PACKAGE_NAME,
                ControllerClient.CONTROLLER_SERVICE_CLASS_NAME, ControllerClient.ACTION_CONTROLLER_SERVICE);
        UnityClient.bindService(AndroidSystem.app(), 2);
        AndroidSystem.idle(0);
        CVControllerService service = ServiceHost.running(CVControllerService.class);
        // Raw pose of service controller 0: rotation (0, 0.38, 0, 0.92) and position 120, -40,
        // 300, which come back divided by 1000 as 0.12, -0.04 and 0.3 metres.
        service.setPose(0, 0, 0.38f, 0, 0.92f, 120, -40, 300);
        service.setKeys(0, 60, 200, 1, 0, 0, 0, 0, 230, 75);
        // Service controller 0 appears at DeviceInformation index 1, because index 0 is the
        // headset; service controller 1 (index 2) stays disconnected.
        service.connect(0, 1);

        assertTrue(DeviceInformation.getControllerConnectionState(1));
        assertFalse("index 2 is controller 1", DeviceInformation.getControllerConnectionState(2));
        // The seven-float array passed in holds the identity pose, and the result carries the
        // service's values instead.
        float[] pose = DeviceInformation.getDevicePose(1, new float[] {0, 0, 0, 1, 0, 0, 0}, 0.016f);
        assertArrayEquals(new float[] {0, 0.38f, 0, 0.92f, 0.12f, -0.04f, 0.3f}, pose, 1e-6f);
        // Nine key values go in and eight come out: the first two (60 and 200) are swapped, and
        // the last one (75) is dropped.
        assertArrayEquals("the CV client's touch slots swapped, eight of nine", new int[] {200, 60, 1, 0, 0, 0, 0, 230},
                DeviceInformation.getControllerKeyEvent(1));
    }
}
