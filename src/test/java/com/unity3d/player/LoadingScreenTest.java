/*
 * Checks the loading logo that the activity's loadingUtils shows over the Unity view. The logo
 * sits above the Unity view's parent layout, and its width comes from the app's assets.
 * removePlatformLogo takes it off exactly 200 ms later and clears QuasavexSDK.isunitylogo.
 * showPlatformLogo puts it back at once, and a second remove works the same way. A second test
 * sets config 33 and grants permissions before launch. It then checks that the logo leaves by
 * itself between 5 and 6 seconds after the launch.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.view.ViewGroup;

import com.brilerel.vrlib.LoadingUtils;
import com.brilerel.vrlib.QuasavexSDK;
import com.brilerel.vrlib.VrActivity;

import host.AndroidSystem;
import host.ShadowQuasavexSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The platform logo of the manifest's platform_logo 2: frames and config from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest
{
    @Test
    public void logoShowsOverUnityUntilTheGameRemovesItAndComesBackOnShow() throws Exception
    {
        UnityPlayerNativeActivityPico activity = AndroidSystem.<UnityPlayerNativeActivityPico>launch(true).get();
        FrameAnimation logo = activity.loadingUtils.getAnimation();
        ViewGroup logoLayout = activity.loadingUtils.getImagelayout();
        // The Unity view's parent is compared, not the view itself, because both the logo and the
        // Unity view hang in their own layouts.
        ViewGroup unityLayout = (ViewGroup) UnityPlayerNativeActivityPicoTest.findUnityView(activity.findViewById(android.R.id.content)).getParent();
        ViewGroup screen = (ViewGroup) logoLayout.getParent();
        // A child with a higher index is drawn later, so it appears on top.
        assertTrue("drawn above the Unity view", screen.indexOfChild(logoLayout) > screen.indexOfChild(unityLayout));
        // The asserted width works out as 160 × 1.5 = 240.
        assertEquals("LoadingRes/config.txt: width 160, scale 1.5", 240, logo.getWidth());
        assertTrue(QuasavexSDK.isunitylogo);

        VrActivity.removePlatformLogo();
        // At 199 ms the logo is still attached; one more millisecond, 200 ms in all, takes it off.
        // The removal therefore falls exactly 200 ms after the call.
        AndroidSystem.idle(199);
        assertTrue(logo.isAttachedToWindow());
        AndroidSystem.idle(1);
        assertFalse(logo.isAttachedToWindow());
        assertFalse(QuasavexSDK.isunitylogo);
        // Removing the logo leaves the static LoadingUtils.shouldFinish false.
        assertFalse(LoadingUtils.shouldFinish);

        VrActivity.showPlatformLogo();
        // idle(0) runs only tasks already due, so the logo comes back without any delay.
        AndroidSystem.idle(0);
        assertTrue(logo.isAttachedToWindow());
        VrActivity.removePlatformLogo();
        // The second removal takes the same 200 ms as the first.
        AndroidSystem.idle(200);
        assertFalse("a second remove takes it off again", logo.isAttachedToWindow());
    }

    @Test
    public void onAVr9DeviceTheLogoEndsSixSecondsAfterResume() throws Exception
    {
        // Per the test's name, config 33 set to 1 stands for a VR9 device.
        ShadowQuasavexSDK.setIntConfig(33, 1);
        // granted on an earlier run: create() comes before the first onResume
        shadowOf(AndroidSystem.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The overlay permission is granted before launch, like the storage permission above.
        ShadowSettings.setCanDrawOverlays(true);
        UnityPlayerNativeActivityPico activity = AndroidSystem.<UnityPlayerNativeActivityPico>launch(true).get();
        FrameAnimation logo = activity.loadingUtils.getAnimation();

        // Attached at 5000 ms and gone at 6000 ms, so the logo ends within (5 s, 6 s] after
        // launch.
        AndroidSystem.idle(5000);
        assertTrue(logo.isAttachedToWindow());
        AndroidSystem.idle(1000);
        assertFalse(logo.isAttachedToWindow());
        assertFalse(QuasavexSDK.isunitylogo);
    }
}
