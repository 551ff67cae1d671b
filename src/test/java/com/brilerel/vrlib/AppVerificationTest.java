/*
 * Checks VrActivity's licence calls against the verification app's bound service. verifyAPPExt
 * returns a status code at once and verifyAPP returns a boolean. The service's verdict reaches
 * Unity later, as a verifyAPPCallback message to the object named when HomeKeyReceiver was
 * started. Both tests launch the game activity, which binds the service at its start when the
 * package is installed.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prilevik.verify.VerifyService;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import host.AndroidSystem;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The licence check: VrActivity.verifyAPPExt / verifyAPP against the verification app's service. */
@RunWith(RobolectricTestRunner.class)
public class AppVerificationTest
{
    @Before
    public void newProcess()
    {
        // Each test starts the app's process anew, so the statics kept from the last one go.
        HomeKeyReceiver.receiverRegistered = false;
        // Without this, the activity's static verifyService would keep the binder from an earlier
        // test and hide the SERVICE_NOT_EXIST and TIME_OUT cases.
        ReflectionHelpers.setStaticField(UnityPlayerNativeActivityPico.class, "verifyService", null);
    }

    @Test
    public void theServiceRefusesTheGameAndUnityIsToldLater() throws Exception
    {
        // The package is installed before launch, so the game binds its service at start.
        AndroidSystem.installApp("com.prilevik.verify", VerifyService.class.getName(), "com.prilevik.verify.VERIFY_APP");
        Activity game = AndroidSystem.launch(true).get();
        HomeKeyReceiver.Pvr_StartReceiver(game, "Verifier");
        // The list is cleared after the receiver starts, so only verification callbacks are
        // counted.
        UnityPlayer.messages.clear();

        // Both requests are only queued at first: the Ext call returns CALL_SUCCESS and the plain
        // call returns true even though the service refuses both. Idling delivers the two refusals
        // in call order, the null-key request as REFUSED_INCOMPLETE.
        assertEquals(VrActivity.CALL_SUCCESS, VrActivity.verifyAPPExt(game, "app-1", "key-1"));
        assertTrue(VrActivity.verifyAPP(game, "app-1", null));
        assertTrue("the answers come later", UnityPlayer.messages.isEmpty());
        AndroidSystem.idle(0);
        assertEquals(Arrays.asList("Verifier.verifyAPPCallback(" + VerifyService.REFUSED_NO_LICENCE + ")",
                "Verifier.verifyAPPCallback(" + VerifyService.REFUSED_INCOMPLETE + ")"), UnityPlayer.messages);
    }

    @Test
    public void withoutArgumentsPackageOrBinderTheCallFails() throws Exception
    {
        Activity game = AndroidSystem.launch(true).get();

        // The order of checks: null arguments give INVALID_PARAMS even with no service present;
        // with no verification package the result is SERVICE_NOT_EXIST and verifyAPP returns
        // false; a package with no bound binder gives TIME_OUT.
        assertEquals(VrActivity.INVALID_PARAMS, VrActivity.verifyAPPExt(game, null, null));
        assertEquals(VrActivity.SERVICE_NOT_EXIST, VrActivity.verifyAPPExt(game, "app-1", "key-1"));
        assertFalse(VrActivity.verifyAPP(game, "app-1", "key-1"));
        // installed after the game bound it at its start: the package is there, its binder is not
        AndroidSystem.installApp("com.prilevik.verify", VerifyService.class.getName(), "com.prilevik.verify.VERIFY_APP");
        assertEquals(VrActivity.TIME_OUT, VrActivity.verifyAPPExt(game, "app-1", "key-1"));
    }
}
