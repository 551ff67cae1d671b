/*
 * Covers VrActivity in two ways. The first test calls its static device queries and helpers from
 * inside the launched game. The second runs a VrActivity as a native app and follows its
 * lifecycle, surface, cached sounds, strings and back key through NativeVrApp and Robolectric
 * shadows.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.SurfaceView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import host.AndroidSystem;
import host.NativeVrApp;
import host.ShadowSoundPoolFd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VrActivityTest
{
    @Test
    public void gameReadsTheDeviceStatics() throws Exception
    {
        UnityPlayerNativeActivityPico game = AndroidSystem.<UnityPlayerNativeActivityPico>launch(true).get();

        DisplayMetrics metrics = new DisplayMetrics();
        game.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // getDPIParameters gives width, height, xdpi, ydpi and densityDpi from the display's real
        // metrics, as doubles.
        assertArrayEquals(new double[] {metrics.widthPixels, metrics.heightPixels, metrics.xdpi, metrics.ydpi, metrics.densityDpi},
                VrActivity.getDPIParameters(game), 1e-3);

        AndroidSystem.setprop("ro.quasavex.product.name", "Neo");
        assertEquals("Neo", VrActivity.getSysprop("ro.quasavex.product.name"));
        assertEquals("Neo", VrActivity.Pvr_GetBuildModel());
        // An unset property reads as an empty string, not null.
        assertEquals("", VrActivity.getSysprop("ro.no.such.prop"));

        // Handedness reads Settings.Global pvr_handness, 0 when unset; the country code reads
        // user_settings_initialized, CN when unset.
        assertEquals(0, VrActivity.getPvrHandness(game));
        Settings.Global.putInt(game.getContentResolver(), "pvr_handness", 1);
        assertEquals(1, VrActivity.getPvrHandness(game));
        assertEquals("CN", VrActivity.getCountryCode(game));
        Settings.Global.putString(game.getContentResolver(), "user_settings_initialized", "KR");
        assertEquals("KR", VrActivity.getCountryCode(game));

        VrActivity.SetSecure(game, true);
        assertTrue(VrActivity.secure);

        // ReflectTool.getAllFields reads the private mUnityPlayer field by its name.
        UnityPlayer unity = (UnityPlayer) ReflectTool.getAllFields(game, "mUnityPlayer");
        unity.injectedEvents.clear();
        // A gaze at (120, 80) with the first flag true reaches Unity as an ACTION_DOWN MotionEvent
        // at x 120 once the main looper runs.
        VrActivity.gazeEventFromNative(120f, 80f, true, false, game);
        AndroidSystem.idle(0);
        MotionEvent gaze = (MotionEvent) unity.injectedEvents.get(0);
        assertEquals(MotionEvent.ACTION_DOWN, gaze.getAction());
        assertEquals(120f, gaze.getX(), 0f);

        // PvrClient.appContext follows the latest call: it is the game after the first call and
        // the new VrActivity after the second.
        VrActivity.AmazonUtilsInit(game);
        assertSame("the game's own PvrClient stays", game, PvrClient.appContext);
        VrActivity other = Robolectric.buildActivity(VrActivity.class).setup().get();
        VrActivity.AmazonUtilsInit(other);
        assertSame(other, PvrClient.appContext);
    }

    @Test
    public void nativeAppGetsItsSurfaceAndLifecyclePlaysCachedSoundsAndReadsStrings() throws Exception
    {
        ActivityController<VrActivity> controller = Robolectric.buildActivity(VrActivity.class).setup();
        VrActivity app = controller.get();
        // The native side is looked up by the activity's appPtr; after setup its lifecycle reads
        // resumed.
        NativeVrApp natives = NativeVrApp.of(app.appPtr);
        assertEquals("resumed", natives.lifecycle);

        SurfaceView view = (SurfaceView) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Surface changes reach the native app only in landscape: 1080x1920 is ignored and
        // 1920x1080 is passed on.
        holder.emitSurfaceChanged(0, 1080, 1920);
        assertEquals("a portrait surface is not handed on", null, natives.surface);
        holder.emitSurfaceChanged(0, 1920, 1080);
        assertEquals("changed", natives.surface);

        // Three sources are used: a raw resource path, an asset name and a file path. The looper
        // runs between the two clicks, so the first load completes before the second request, and
        // soundIds ends with one entry per sound.
        String raw = "res/raw/click.wav";
        app.Pvr_PlaySoundPoolSound(raw);
        shadowOf(Looper.getMainLooper()).idle();
        app.Pvr_PlaySoundPoolSound(raw);
        app.Pvr_PlaySoundPoolSound("chime.wav");
        File file = File.createTempFile("ping", ".wav");
        Files.write(file.toPath(), new byte[] {1});
        app.Pvr_PlaySoundPoolSound(file.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("each sound is loaded once", 3, app.soundIds.size());
        ShadowSoundPool pool = shadowOf(app.soundPool);
        // The raw resource and the asset are played through file descriptors, matched here by
        // offset and length, while the temporary file is played by its path.
        try (AssetFileDescriptor click = app.getResources().openRawResourceFd(
                app.getResources().getIdentifier("raw/click", "raw", app.getPackageName()));
             AssetFileDescriptor chime = app.getAssets().openFd("chime.wav"))
        {
            assertEquals(2, pool.getPathPlaybacks(ShadowSoundPoolFd.source(click.getStartOffset(), click.getLength())).size());
            assertEquals(1, pool.getPathPlaybacks(ShadowSoundPoolFd.source(chime.getStartOffset(), chime.getLength())).size());
        }
        assertTrue(pool.wasPathPlayed(file.getPath()));

        assertEquals("Loading VR", app.getLocalizedString("vr_loading"));
        // An unknown string key gives an empty string.
        assertEquals("", app.getLocalizedString("no_such_string"));

        // Back down then back up: the activity finishes on the up event.
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("back (key up) leaves the app", app.isFinishing());

        // Tearing the activity down reports destroyed to the native side.
        controller.pause().stop().destroy();
        assertEquals("destroyed", natives.lifecycle);
    }
}
