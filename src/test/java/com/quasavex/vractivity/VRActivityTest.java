/*
 * Builds VRActivity with Robolectric and follows its native counterpart, found through the
 * activity's nativePtr, as the activity resumes, gets a surface and pauses. A volume-down release
 * opens the setting app at the path in sys.pxr.boundary_path; other keys start nothing.
 */
package com.quasavex.vractivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import host.AndroidSystem;
import host.NativeVrApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class VRActivityTest
{
    @Test
    public void nativeAppGetsItsSurfaceAndLifecycleAndKeysOpenTheSeeThroughSetting()
    {
        // Set before the activity is built, so the path is in place when the key arrives.
        AndroidSystem.setprop("sys.pxr.boundary_path", "/system/app/SeeThroughSetting");
        ActivityController<VRActivity> controller = Robolectric.buildActivity(VRActivity.class).setup();
        VRActivity app = controller.get();
        NativeVrApp natives = NativeVrApp.of(app.nativePtr);
        assertEquals("resumed", natives.lifecycle);

        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(app.MySurfaceView).getFakeSurfaceHolder();
        // The holder's registered callbacks are called by hand, so the activity's surfaceCreated
        // reaches the native side.
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        assertEquals("created", natives.surface);
        holder.emitSurfaceChanged(0, 1920, 1080);
        assertEquals("changed", natives.surface);

        // The key is not consumed (false), yet the setting activity is started with extra type 1.
        assertFalse(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));
        Intent seeThrough = shadowOf(app).getNextStartedActivity();
        assertEquals("com.prilevik.seethrough.setting.MainActivity", seeThrough.getComponent().getClassName());
        assertEquals(1, seeThrough.getIntExtra("intent_extra_type", -1));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertNull("other keys start nothing", shadowOf(app).getNextStartedActivity());

        // Pausing reaches the native side the same way resuming did.
        controller.pause();
        assertEquals("paused", natives.lifecycle);
    }
}
