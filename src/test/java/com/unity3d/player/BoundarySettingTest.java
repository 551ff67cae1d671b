/*
 * Checks that the volume-up key and the game's own call both start the see-through setting
 * activity, and reads which type each start carries. Config 53 changes this: key code 1001 opens
 * type 2, and a 6DoF restart adds a start with extra -1 that happens only once. Before each test,
 * @Before powers on the system, clears the static activity instance and sets the boundary path
 * property. launch() then starts the game and fills the four fields, so any config a test sets
 * must come before launch(). nextSeeThroughType takes one started intent at a time off the
 * shadow's queue.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import host.AndroidSystem;
import host.ShadowQuasavexSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The boundary: keys and the game open the see-through setting app with the boundary type. */
@RunWith(RobolectricTestRunner.class)
public class BoundarySettingTest
{
    /**
     * Every started intent that nextSeeThroughType reads must target this component, or the test
     * fails there.
     */
    static final ComponentName SEE_THROUGH = new ComponentName("com.prilevik.seethrough.setting",
            "com.prilevik.seethrough.setting.MainActivity");

    /**
     * These four fields are empty until launch() fills them, so every test calls launch() before
     * touching them.
     */
    ActivityController<UnityPlayerNativeActivityPico> game;
    UnityPlayerNativeActivityPico activity;
    ShadowActivity shadow;
    UnityPlayer unity;

    @Before
    public void seeThroughAppOnTheDevice()
    {
        AndroidSystem.powerOn();
        // A static field outlives one test in the same JVM, so it is reset to what a fresh start
        // would hold.
        UnityPlayerNativeActivityPico.activitypico = null; // a new process
        // Set in @Before, so every test has the property even when it sets config first.
        AndroidSystem.setprop("sys.pxr.boundary_path", "/system/app/SeeThroughSetting");
    }

    void launch() throws Exception
    {
        game = AndroidSystem.launch(true);
        activity = game.get();
        shadow = shadowOf(activity);
        // Clearing the queue here means nextSeeThroughType only sees starts caused by the test's
        // own steps.
        shadow.clearNextStartedActivities(); // the settings screens of the launch
        unity = activity.mUnityPlayer;
    }

    /** The type extra of the see-through activity started next, or null if none was. */
    Integer nextSeeThroughType()
    {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start,
        // and null means the queue is empty.
        Intent started = shadow.getNextStartedActivity();
        if (started == null)
            return null;
        assertEquals(SEE_THROUGH, started.getComponent());
        // The default -100 tells a missing extra apart from every type the tests expect (0, 2 and
        // -1).
        return started.getIntExtra("intent_extra_type", -100);
    }

    @Test
    public void volumeKeyAndTheGameOpenTheSetting() throws Exception
    {
        launch();

        // The activity returns false for volume up, yet it starts type 0 and does not pass the key
        // on to Unity.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(Integer.valueOf(0), nextSeeThroughType());
        assertTrue("the key does not reach Unity", unity.injectedEvents.isEmpty());

        activity.startBoundarySetting(true);
        // The test lets 500 ms of clock pass before checking, so the start from
        // startBoundarySetting may be posted rather than done at once.
        AndroidSystem.idle(500);
        assertEquals(Integer.valueOf(2), nextSeeThroughType());
    }

    @Test
    public void withConfig53TheConfirmKeyOpensTypeTwoAndA6dofRestartOpensItUntypedOnce() throws Exception
    {
        // The config is set before launch() so the activity sees it while it starts.
        ShadowQuasavexSDK.setIntConfig(53, 1);
        launch();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 1001));
        assertEquals("1001 is BUTTON_A, 96 + 999 = 1095", Integer.valueOf(2), nextSeeThroughType());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // With config 53 set, volume up opens nothing; the next line shows it goes to Unity as one
        // injected event instead.
        assertNull(nextSeeThroughType());
        assertEquals(1, unity.injectedEvents.size());

        // The property stays "true" for the rest of the test, so the lone -1 start below is
        // limited to once by the activity, not by the property.
        AndroidSystem.setprop("pxr.service.6dof.restarted", "true");
        AndroidSystem.leaveAndReturn(game);
        AndroidSystem.idle(500);
        assertEquals(Integer.valueOf(-1), nextSeeThroughType());
        AndroidSystem.leaveAndReturn(game);
        AndroidSystem.idle(500);
        // The second return, with the property unchanged, starts nothing.
        assertNull(nextSeeThroughType());
    }
}
