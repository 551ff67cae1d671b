/*
 * Hosts LoadingFragment in a plain Activity subclass that has the engine's
 * AndroidThunkJava_DismissSplashScreen method. It checks three things: the frame animation
 * attaches and detaches, destroy sends a set of surface transactions, and the static
 * dismissSplashScreen call reaches that method.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.FrameAnimation;

import host.AndroidSystem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading screen as a fragment in another engine's activity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingFragmentTest
{
    /** The other engine's activity, with its thunk that dismisses its splash screen. */
    public static class EngineActivity extends Activity
    {
        /**
         * Counts calls, so the test can check that the thunk ran exactly once.
         */
        int dismissed;

        public void AndroidThunkJava_DismissSplashScreen()
        {
            dismissed++;
        }
    }

    @Test
    public void framesFromAssetsGoOnDestroyWhichSetsVrModeAndTheSplashScreenIsDismissedOnce()
    {
        AndroidSystem.powerOn();
        EngineActivity activity = Robolectric.buildActivity(EngineActivity.class).setup().get();
        LoadingFragment loading = new LoadingFragment();
        // commitNow attaches the fragment at once; idling then lets its frame animation attach to
        // the window.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, loading).commitNow();
        AndroidSystem.idle(0);
        FrameAnimation frames = loading.loadingUtils.getAnimation();
        assertTrue(frames.isAttachedToWindow());

        // The window title is read before destroy, because the expected transactions name the
        // window and its SurfaceView by that title.
        String title = activity.getWindow().getAttributes().getTitle().toString();
        List<String> sent = AndroidSystem.surfaceFlinger().transactions;
        // Only the transactions sent after this count are compared.
        int before = sent.size();
        loading.destroy();
        AndroidSystem.idle(0);
        assertFalse(frames.isAttachedToWindow());
        // Expected order: 2004 with 1 on the window, then 2005 with 0 and 2004 with 1 on its
        // SurfaceView.
        assertEquals(Arrays.asList("2004:1," + title, "2005:0,SurfaceView--" + title, "2004:1,SurfaceView--" + title),
                sent.subList(before, sent.size()));

        LoadingFragment.dismissSplashScreen(activity);
        assertEquals(1, activity.dismissed);
    }
}
