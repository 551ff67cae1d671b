/*
 * Drives the HbManager facade end to end on a booted device with one BLE controller in range. The
 * steps are: binding the service, the auto-connect started for a phone with no controller, a
 * manual connect by MAC, and polls of HbController after key frames. The listener appends to the
 * shared heard list, so each assertion checks the full order of events so far. Frames go through
 * the update helper, which advances BLE time before polling and idles the main looper afterwards
 * so listener calls land.
 */
package com.quasavex.client;

import static com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest.keys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;
import com.quasavex.picovrlib.hummingbirdclient.HbClientActivityTest;

import host.AndroidSystem;
import host.BleController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HbManagerTest
{
    static final String MAC = "A4:C1:38:00:00:01";

    /**
     * Filled by every listener callback in arrival order; JUnit makes a new test instance per
     * test, so it starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();

    /** A new device, booted; the service app's own start commands are not the facade's. */
    @Before
    public void newDevice()
    {
        HbClientActivityTest.boot();
    }

    private HbListener listener()
    {
        return new HbListener()
        {
            public void onConnect()
            {
                heard.add("connect");
            }

            public void onDisconnect()
            {
                heard.add("disconnect");
            }

            public void onDataUpdate()
            {
                // Consecutive data updates collapse into one entry, so the list does not depend on
                // how many polls ran.
                if (!heard.get(heard.size() - 1).equals("data"))
                    heard.add("data");
            }

            public void onReCenter()
            {
                heard.add("recenter");
            }

            public void onBindService()
            {
                heard.add("bind");
            }
        };
    }

    /**
     * A key frame of the type-1 controller, then a poll. HbController reads the native key array as
     * [touch x, touch y, home, app, click, volume up, volume down, battery]; the native stand-in
     * answers [touch x, touch y, aux, app, volume, menu, back, d-pad], so home is the aux bit (0x02),
     * volume up the menu bit (0x10), volume down the back bit (0x20) and the battery the d-pad
     * (bits 0x80 and 0x40: 0 to 3).
     */
    private static void update(HbController hb, BleController controller, byte[] frame)
    {
        controller.notify(frame);
        // 40 ms of BLE time lets the notification arrive before the poll reads it.
        BleController.pass(40);
        hb.update();
        // Runs posted main-looper work so the listener calls made by the poll are recorded.
        AndroidSystem.idle(0);
    }

    @Test
    public void facadeBindsConnectsPollsAndHearsTheController()
    {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        BleController controller = new BleController(1, "Pico Controller", MAC, -50);
        HbManager manager = new HbManager(app);
        manager.setHbListener(listener());
        // InitServices binds the service, and idling runs the connection so onBindService is
        // heard.
        manager.InitServices();
        AndroidSystem.idle(0);

        assertEquals(Arrays.asList("bind"), heard);
        Intent auto = shadowOf(AndroidSystem.app()).getNextStartedService();
        assertEquals("a phone with no controller auto-connects", "test", auto.getStringExtra("UnityObjName"));
        assertEquals(10000, auto.getIntExtra("ScanTimeMs", 0));

        HbClientActivity.connectHbController(MAC);
        // 1300 ms of BLE time lets the link complete and the connect callback fire.
        BleController.pass(1300);
        HbController hb = manager.getHbController();
        assertEquals(Arrays.asList("bind", "connect"), heard);
        assertEquals(HbTool.STATE_CONNECTED, hb.getConnectState());

        // 0x02 | 0xC0 = 0xC2 is home plus both battery bits, so the level reads 3. The orientation
        // is the identity quaternion with w 1.
        update(hb, controller, keys(0x02 | 0xC0, 0, 87));
        assertEquals(Arrays.asList("bind", "connect", "data"), heard);
        assertEquals(1, hb.getOrientation().w, 0);
        assertTrue(hb.getButtonState(HbTool.ButtonNum.home));
        assertTrue("touch y 87", hb.isTouching());
        assertEquals(3, hb.getBattaryLevel());
        // Home stays down across a further second of main-looper time, and the next poll sees the
        // hold and sets the recenter flag.
        AndroidSystem.idle(1000);
        hb.update();
        AndroidSystem.idle(0);
        assertTrue("home held a second", hb.getRecentered());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5. The held frame's poll plus six more updates give exactly one step
        // up.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        update(hb, controller, keys(0x10, 0, 87));
        for (int i = 0; i < 6; i++)
            hb.update();
        assertEquals("volume up held 7 updates", 6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Home together with the volume-down bit disconnects the controller. After 100 ms of BLE
        // time the link is gone, held buttons are cleared and the orientation is zeroed.
        update(hb, controller, keys(0x02 | 0x20, 0, 87));
        BleController.pass(100);
        assertFalse(controller.linked());
        assertEquals(Arrays.asList("bind", "connect", "data", "disconnect"), heard);
        assertFalse("released by the disconnect", hb.getButtonState(HbTool.ButtonNum.home));
        assertEquals(0, hb.getOrientation().w, 0);
    }
}
