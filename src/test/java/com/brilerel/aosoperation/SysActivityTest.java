/*
 * Drives SysActivity's static volume, brightness, power and launch-flag calls on a Robolectric
 * device, and checks each result through the platform itself: AudioManager, PowerManager shadows,
 * Settings.System and the window attributes, not only through SysActivity's own getters. The first
 * test runs in the launched game activity. The second uses the application context to check
 * clamping and the headset path. The third reads the 6DoF system properties. Each audio block
 * calls Pvr_InitAudioDevice before any other audio call.
 */
package com.brilerel.aosoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.provider.Settings;

import com.unity3d.player.UnityPlayerNativeActivityPico;

import host.AndroidSystem;
import host.ShadowQuasavexSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SysActivityTest
{
    /**
     * Reads the stored Settings.System integer directly, so the test sees what SysActivity wrote
     * rather than what its getter reports; it throws SettingNotFoundException if the name was
     * never written.
     */
    private static int setting(Context context, String name) throws Settings.SettingNotFoundException
    {
        return Settings.System.getInt(context.getContentResolver(), name);
    }

    @Test
    public void gameSetsVolumeBrightnessAndPowerThroughTheSystem() throws Exception
    {
        // The simulated system is booted before launch, and get() on the launch result gives the
        // running game activity whose services are checked below.
        AndroidSystem.boot();
        UnityPlayerNativeActivityPico game = AndroidSystem.<UnityPlayerNativeActivityPico>launch(true).get();
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        PowerManager power = (PowerManager) game.getSystemService(Context.POWER_SERVICE);

        SysActivity.Pvr_InitAudioDevice(game);
        // Worked example: the volume is set to 7, one step up reads 8 on STREAM_MUSIC and one step
        // down reads 7 again, so each Up/Down call moves exactly one step.
        SysActivity.Pvr_ChangeAudio(7);
        SysActivity.Pvr_UpAudio();
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        SysActivity.Pvr_DownAudio();
        assertEquals(7, SysActivity.Pvr_GetAudionumber());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), SysActivity.Pvr_GetMaxAudionumber());

        // 128 lies within 0..255, so it lands in SCREEN_BRIGHTNESS unchanged.
        SysActivity.Pvr_SetScreen_Brightness(128, game);
        assertEquals(128, setting(game, Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(SysActivity.Pvr_SetCommonBrightness(200, game));
        assertEquals(200, SysActivity.Pvr_GetScreen_Brightness(game));
        // The app-level brightness is scaled onto the window's 0..1 range, 51 / 255 = 0.2, and
        // only this activity's window attributes change.
        SysActivity.Pvr_setAPPScreen_Brightness(game, 51);
        assertEquals(0.2f, game.getWindow().getAttributes().screenBrightness, 1e-6);

        // The power calls are seen through Robolectric: one recorded reboot, the screen no longer
        // interactive after sleep, and shutdown as an ACTION_SHUTDOWN broadcast sent by the
        // application.
        SysActivity.Pvr_Reboot(game);
        assertEquals(1, shadowOf(power).getTimesRebooted());
        SysActivity.Pvr_Sleep();
        assertFalse(power.isInteractive());
        SysActivity.Pvr_ShutDown();
        assertTrue(shadowOf(AndroidSystem.app()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_SHUTDOWN.equals(i.getAction())));

        // isLaunched answers false on the first call and true on the next, with nothing set in
        // between, so these two assertions must stay in this order.
        assertFalse(SysActivity.isLaunched(game));
        assertTrue("the first launch set it through PvrManager", SysActivity.isLaunched(game));
    }

    @Test
    public void valuesAreClampedAndTheHeadsetTakesTheCommonBrightness() throws Exception
    {
        Context context = AndroidSystem.app();
        // The config entry is set before SysActivity is touched, so every call below runs under
        // it.
        ShadowQuasavexSDK.setIntConfig(33, 1);
        SysActivity.Pvr_InitAudioDevice(context);
        // Out-of-range volumes are clamped: 20 ends at the stream maximum and -3 ends at 0.
        SysActivity.Pvr_ChangeAudio(20);
        assertEquals(SysActivity.Pvr_GetMaxAudionumber(), SysActivity.Pvr_GetAudionumber());
        SysActivity.Pvr_ChangeAudio(-3);
        assertEquals(0, SysActivity.Pvr_GetAudionumber());

        // Brightness is clamped to 0..255 and written both to SCREEN_BRIGHTNESS and to
        // SCREEN_BRIGHTNESS_FOR_VR: 300 becomes 255 and -5 becomes 0.
        SysActivity.Pvr_SetScreen_Brightness(300, context);
        assertEquals(255, setting(context, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(255, setting(context, SysActivity.SCREEN_BRIGHTNESS_FOR_VR));
        SysActivity.Pvr_SetScreen_Brightness(-5, context);
        assertEquals(0, setting(context, SysActivity.SCREEN_BRIGHTNESS_FOR_VR));

        // Once a headset is connected, the common brightness is read back as 90, while the phone's
        // SCREEN_BRIGHTNESS keeps the 0 written by the -5 call above.
        ShadowQuasavexSDK.setHmdConnected(true);
        assertTrue(SysActivity.Pvr_SetCommonBrightness(90, context));
        assertEquals(90, SysActivity.Pvr_GetCommonBrightness(context));
        assertEquals("the phone's setting is left alone", 0, setting(context, Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void sixDofFlagsReadTheirOwnPropertiesAndAreReportedOnce()
    {
        AndroidSystem.powerOn();
        Context context = AndroidSystem.app();
        // Each 6DoF flag has its own property, and both are set to true before any read.
        AndroidSystem.setprop("pvr.service.6dof.stopped", "true");
        AndroidSystem.setprop("pvr.service.6dof.restarted", "true");
        // The stopped flag reports true once and false on the next call, although the test did not
        // change the property in between.
        assertTrue(SysActivity.isService6dofStopped(context));
        assertFalse(SysActivity.isService6dofStopped(context));
        // isHead6dofReset reads pxr.service.6dof.restarted, not the pvr. property set above, so it
        // stays false until that one is set; the capitalised TRUE is accepted.
        assertFalse("the reset flag is the pxr. property", SysActivity.isHead6dofReset(context));
        AndroidSystem.setprop("pxr.service.6dof.restarted", "TRUE");
        assertTrue(SysActivity.isHead6dofReset(context));
    }
}
