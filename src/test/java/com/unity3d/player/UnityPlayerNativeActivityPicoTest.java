/*
 * Checks how the activity starts. With launch(true) it puts a running UnityPlayer into the content
 * tree and keeps that same view through a pause and resume. With launch(false), the storage-denied
 * case, no Unity view appears and the activity finishes. With the agent app installed and storage
 * granted in advance, resuming starts AgentService with the toast text from res.json.
 * findUnityView is also used by LoadingScreenTest to locate the Unity view.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.brilerel.vrlib.VRDataUtils;
import com.prilevik.agent.AgentService;

import host.AndroidSystem;
import host.ServiceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityPicoTest
{
    /**
     * Searches depth first in child order and returns the first UnityPlayer found. It returns null
     * when the subtree has none, as in the denied case below.
     */
    static UnityPlayer findUnityView(View view)
    {
        if (view instanceof UnityPlayer)
            return (UnityPlayer) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                UnityPlayer found = findUnityView(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void startsThroughItsInitAndShowsTheUnityView() throws Exception
    {
        ActivityController<UnityPlayerNativeActivityPico> game = AndroidSystem.launch(true);
        UnityPlayerNativeActivityPico activity = game.get();

        UnityPlayer unity = findUnityView(activity.findViewById(android.R.id.content));
        assertNotNull("create() put the Unity view on screen", unity);
        assertTrue(unity.running);
        assertFalse(activity.isFinishing());

        // After leaving and returning, the view is still running and is the same instance, so it
        // was not recreated.
        AndroidSystem.leaveAndReturn(game);
        assertTrue("the Unity view is resumed with the activity", unity.running);
        assertEquals(unity, findUnityView(activity.findViewById(android.R.id.content)));
    }

    @Test
    public void withoutStoragePermissionCreateDoesNotRun() throws Exception
    {
        UnityPlayerNativeActivityPico activity = AndroidSystem.<UnityPlayerNativeActivityPico>launch(false).get();

        // A null from findUnityView shows create() never added the Unity view.
        assertNull(findUnityView(activity.findViewById(android.R.id.content)));
        assertTrue("a denial finishes the activity", activity.isFinishing());
    }

    @Test
    public void resumedWithoutTheOverlayPermissionItHasTheAgentAppShowItsToast() throws Exception
    {
        // Installing the agent app lets the intent with agentAction resolve to AgentService.
        AndroidSystem.installApp(VRDataUtils.agentPackageName, "com.prilevik.agent.AgentService", VRDataUtils.agentAction);
        // granted on an earlier run: create() reads res.json before the first onResume
        shadowOf(AndroidSystem.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AndroidSystem.launch(true);

        // ServiceHost.running gives the running AgentService, whose shown field holds the last
        // toast text it received.
        assertEquals("res.json's permission_toast_text", "Allow the permission on the phone to go on in VR.",
                ServiceHost.running(AgentService.class).shown);
    }
}
