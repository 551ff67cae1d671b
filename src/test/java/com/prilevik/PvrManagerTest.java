/*
 * Robolectric tests that power on a device through host.AndroidSystem, then drive PvrManager,
 * SysActivity and the game activity. Each test checks the effects where they land: the transaction
 * strings kept by AndroidSystem.surfaceFlinger(), the system screen-brightness setting, the Wi-Fi
 * country code, the default locale and time zone, and registered callbacks. A system property a
 * test needs is set before powerOn, and PvrManager.getInstance or a launch only comes after
 * powerOn. Brightness commands are checked by reading back the stored setting.
 */
package com.prilevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.ServiceManager;
import android.provider.Settings;

import com.brilerel.aosoperation.SysActivity;
import com.brilerel.vrlib.VrActivity;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import host.AndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PvrManagerTest
{
    /**
     * Reads the stored brightness, or -1 when the setting is absent, so an unwritten value fails
     * the equality checks instead of throwing.
     */
    private static int brightness()
    {
        return Settings.System.getInt(AndroidSystem.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    @Test
    public void theGameActivitySendsVrModeAndOrientationToTheCompositor() throws Exception
    {
        AndroidSystem.powerOn();
        ActivityController<UnityPlayerNativeActivityPico> game = AndroidSystem.launch(true);
        // The transaction list is read only after leaving the game and returning to it, so its
        // tail holds what was sent around that return.
        AndroidSystem.leaveAndReturn(game);
        String title = game.get().getWindow().getAttributes().getTitle().toString();
        List<String> sent = AndroidSystem.surfaceFlinger().transactions;
        // While the platform logo shows, the window is in 2-D loading mode.
        assertTrue(sent.contains("2008:0," + title + ",loading"));
        // The SurfaceView entry is second from last, not last, so one more transaction follows it
        // while the logo shows.
        assertEquals("2004:0,SurfaceView--" + title, sent.get(sent.size() - 2));

        // Removing the logo and idling 200 ms lets the switch out of loading mode run, and the
        // recorded list then ends with the three entries below for the window and its SurfaceView.
        VrActivity.removePlatformLogo();
        AndroidSystem.idle(200);
        assertEquals(Arrays.asList("2004:1," + title, "2005:0,SurfaceView--" + title, "2004:1,SurfaceView--" + title),
                sent.subList(sent.size() - 3, sent.size()));
    }

    @Test
    public void featureTypesThreeAndFourAndValuesOfAnotherForm()
    {
        AndroidSystem.powerOn();
        PvrManager manager = PvrManager.getInstance(AndroidSystem.app());

        // Types 3 and 4 take a single number and are recorded as 2003 and 2007 entries. Type 2
        // needs three comma-separated fields, so "0,Title" with two is refused, and "on" fails to
        // parse.
        assertTrue(manager.setSystemFeatures(3, "1"));
        assertTrue(manager.setSystemFeatures(4, "0"));
        assertFalse("three fields wanted", manager.setSystemFeatures(2, "0,Title"));
        assertFalse("the service's NumberFormatException comes back as a failure", manager.setSystemFeatures(3, "on"));
        // Only the two accepted calls reach the compositor, so a refused value sends nothing.
        assertEquals(Arrays.asList("2003:1", "2007:0"), AndroidSystem.surfaceFlinger().transactions);
    }

    @Test
    public void brightnessLevelsOfTheHeadsetTypeThroughSysActivity()
    {
        // The headset type is set before powerOn so the boot reads it; the next test sets no type
        // and steps through a different brightness table.
        AndroidSystem.setprop("ro.quasavex.hmd.type", "BOE");
        AndroidSystem.powerOn();
        Context context = AndroidSystem.app();
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        SysActivity.Pvr_InitAudioDevice(context);

        // The first entry, 7, matches the count of table values after the second entry (1 to 237),
        // and the second entry is the current level. The stored 100 lies between the third value
        // (92) and the fourth (128), and it reads as level 3.
        assertArrayEquals(new int[] {7, 3, 1, 55, 92, 128, 164, 201, 237}, SysActivity.getScreenBrightnessLevel());
        // Level 5 selects the fifth table value, 164, and the reported current level follows it.
        SysActivity.setScreenBrightnessLevel(5, 7);
        assertEquals(164, brightness());
        assertEquals(5, SysActivity.getScreenBrightnessLevel()[1]);
    }

    @Test
    public void brightnessCommandsStepWithinTheTable()
    {
        AndroidSystem.powerOn();
        PvrManager manager = PvrManager.getInstance(AndroidSystem.app());
        Settings.System.putInt(AndroidSystem.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);

        // With no headset type set, one step up from 128 gives 213 and one step down returns to
        // 128.
        manager.setCurrentScreenBrightnessLevel(1, PvrManager.VR_BRIGHTNESS_LEVEL_UP);
        assertEquals(213, brightness());
        manager.setCurrentScreenBrightnessLevel(1, PvrManager.VR_BRIGHTNESS_LEVEL_DOWN);
        assertEquals(128, brightness());
        // MIN goes to the first level, whose value is 1, and a further DOWN stays there.
        manager.setCurrentScreenBrightnessLevel(1, PvrManager.VR_BRIGHTNESS_LEVEL_MIN);
        manager.setCurrentScreenBrightnessLevel(1, PvrManager.VR_BRIGHTNESS_LEVEL_DOWN);
        assertEquals("no level below the first", 1, brightness());
        // SCREEN_OFF writes 0, below every table value.
        manager.setCurrentScreenBrightnessLevel(1, PvrManager.VR_BRIGHTNESS_LEVEL_SCREEN_OFF);
        assertEquals(0, brightness());
        // With mode 0 the second argument is written as the brightness itself instead of being
        // read as a command.
        manager.setCurrentScreenBrightnessLevel(0, 77);
        assertEquals("mode 0 takes the raw value", 77, brightness());
    }

    @Test
    public void aCountryCodeSetsWifiLocaleAndTimeZone()
    {
        AndroidSystem.powerOn();
        Context context = AndroidSystem.app();
        PvrManager.getInstance(context).updateUserSettings("KR");

        // One country code sets four things: the Wi-Fi country, the default locale, the default
        // time zone, and a global marker that holds the code.
        assertEquals("KR", ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getCountryCode());
        assertEquals(Locale.KOREA, Locale.getDefault());
        assertEquals("Asia/Seoul", TimeZone.getDefault().getID());
        assertEquals("KR", Settings.Global.getString(context.getContentResolver(), "user_settings_initialized"));
    }

    @Test
    public void countryCodesOutsideTheTablesOrInvalid()
    {
        AndroidSystem.powerOn();
        Context context = AndroidSystem.app();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Locale locale = Locale.getDefault();
        String zone = TimeZone.getDefault().getID();

        // "EU" maps to the Wi-Fi country GB but leaves the locale and time zone as they were.
        PvrManager.getInstance(context).updateUserSettings("EU");
        assertEquals("GB", wifi.getCountryCode());
        assertEquals(locale, Locale.getDefault());
        assertEquals(zone, TimeZone.getDefault().getID());
        // A lowercase "kr" changes neither the Wi-Fi country nor the stored marker, which still
        // holds "EU".
        PvrManager.getInstance(context).updateUserSettings("kr");
        assertEquals("GB", wifi.getCountryCode());
        assertEquals("EU", Settings.Global.getString(context.getContentResolver(), "user_settings_initialized"));
    }

    @Test
    public void messagesReachTheCallbacksOfTheirTypeAndSystemServicesAreAdded()
    {
        AndroidSystem.powerOn();
        PvrManager manager = PvrManager.getInstance(AndroidSystem.app());
        List<Bundle> events = new ArrayList<>();
        // The callback is keyed by package name and message type, so the BOX message below never
        // reaches it.
        manager.addPvrCallback("com.game", events::add, PvrManager.PVR_CALLBACK_TYPE_HMD);

        manager.sendPvrMessage("hello", "com.game", PvrManager.PVR_CALLBACK_TYPE_HMD);
        manager.sendPvrMessage("box", "com.game", PvrManager.PVR_CALLBACK_TYPE_BOX);
        // After removal, a message to the package reaches nothing.
        manager.removePvrCallback("com.game");
        manager.sendPvrMessage("gone", "com.game", PvrManager.PVR_CALLBACK_TYPE_HMD);
        assertEquals(1, events.size());
        // The delivered Bundle holds the message text under the package name as its key.
        assertEquals("hello", events.get(0).getString("com.game"));

        Binder hbservice = new Binder();
        // addSystemService returns true and registers the given binder under that name with
        // ServiceManager, which hands back the same instance.
        assertTrue(manager.addSystemService("hbservice", hbservice));
        assertSame(hbservice, ServiceManager.getService("hbservice"));
    }
}
