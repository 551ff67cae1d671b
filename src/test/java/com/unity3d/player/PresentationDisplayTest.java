/*
 * Checks the presentation path. With the wireless display property on, an external display added
 * after a pause and resume makes the activity show its ExternalDislay. That presentation's
 * SurfaceView also becomes the activity's mPresentationView. When the surface callbacks fire, the
 * SDK shadow counts exactly one display added.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brilerel.vrlib.VrActivity;

import host.AndroidSystem;
import host.ShadowQuasavexSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;

/** A presentation display (wireless display on) gets the game's ExternalDislay. */
@RunWith(RobolectricTestRunner.class)
public class PresentationDisplayTest
{
    @Test
    public void aDisplayAddedAfterAPauseGetsThePresentationWhoseSurfaceGoesToTheRenderer() throws Exception
    {
        VrActivity.secure = false; // a new process
        // Set before launch, so the activity starts with wireless display on.
        AndroidSystem.setprop("persist.pvr.wfd.enable", "1");
        ActivityController<UnityPlayerNativeActivityPico> game = AndroidSystem.launch(true);
        // The display is added only after this pause and resume, as the test's name requires.
        AndroidSystem.leaveAndReturn(game);

        ShadowDisplayManager.addDisplay("w640dp-h360dp", 2 /* Display.TYPE_EXTERNAL */);
        // idle(0) runs the display-added handling that is already due on the main looper before
        // the presentation is read.
        AndroidSystem.idle(0);
        ExternalDislay presentation = game.get().virtualPresentation;
        assertTrue(presentation.isShowing());
        SurfaceView view = presentation.getSurfaceView();
        // The activity keeps the same view the presentation shows, not a copy.
        assertSame(view, game.get().mPresentationView);

        // the system creates the presentation's surface
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(view.getHolder());
        // The count reaches one only after surfaceCreated runs for the presentation's holder.
        assertEquals(1, ShadowQuasavexSDK.displaysAdded());
    }
}
