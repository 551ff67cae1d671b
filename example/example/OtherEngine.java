package example;

import android.app.Activity;
import android.os.Bundle;

import com.brilerel.vrlib.LoadingFragment;

import host.AndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The loading screen of a game whose activity is another engine's, not Unity's: the activity adds
 * LoadingFragment, ends the loading when its game is ready and has the fragment dismiss its splash
 * screen. Run it with: mvn -q test -Dtest=OtherEngine
 */
@RunWith(RobolectricTestRunner.class)
public class OtherEngine
{
    /** Stands for the other engine's activity. */
    public static class EngineActivity extends Activity
    {
        LoadingFragment loading = new LoadingFragment();
        private boolean paused;

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            getFragmentManager().beginTransaction().add(android.R.id.content, loading).commit();
        }

        @Override
        protected void onPause()
        {
            super.onPause();
            System.out.println("[game] PauseSurface()");
            loading.PauseSurface();
            paused = true;
        }

        @Override
        protected void onResume()
        {
            super.onResume();
            if (!paused)
                return;
            System.out.println("[game] resumeSurface()");
            loading.resumeSurface();
        }

        /** The engine's thunk, which LoadingFragment.dismissSplashScreen calls by its name. */
        public void AndroidThunkJava_DismissSplashScreen()
        {
            System.out.println("[game] the engine's splash screen is dismissed");
        }
    }

    @Test
    public void run()
    {
        AndroidSystem.boot();
        ActivityController<EngineActivity> game = Robolectric.buildActivity(EngineActivity.class).setup();
        AndroidSystem.idle(0);
        EngineActivity activity = game.get();
        System.out.println("[user] sees the loading frames: " + activity.loading.loadingUtils.getAnimation().isAttachedToWindow());
        AndroidSystem.leaveAndReturn(game);
        System.out.println("[game] its game is ready: destroy()");
        activity.loading.destroy();
        AndroidSystem.idle(0);
        System.out.println("[user] sees the loading frames: " + activity.loading.loadingUtils.getAnimation().isAttachedToWindow());
        System.out.println("[game] LoadingFragment.dismissSplashScreen(activity)");
        LoadingFragment.dismissSplashScreen(activity);
    }
}
