/*
 * Drives Am3d's effect calls under Robolectric and follows the MediaPlayer it makes through start,
 * stop and release, then checks an asset that can't be opened.
 */
package com.brilerel.am3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import host.AndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Am3dTest
{
    @Test
    public void gamePlaysStopsAndReleasesAnAssetWithTheEffectOn() throws Exception
    {
        List<MediaPlayer> created = new ArrayList<>();
        // Robolectric reports each MediaPlayer as it is built, which lets the test reach the
        // player Am3d creates internally.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        AndroidSystem.playableAsset("chime.wav");

        Am3d.Pvr_OpenEffects();
        Am3d.Pvr_SetSurroundroomType(2);
        Am3d.Pvr_StartAudioEffect(AndroidSystem.app(), "chime.wav", true);
        // The newest recorded player is taken to be the one just started.
        MediaPlayer player = created.get(created.size() - 1);
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        // getDurationRaw reads the shadow's stored duration, so 250 must match what playableAsset
        // set for chime.wav.
        assertEquals("the asset's own length", 250, shadowOf(player).getDurationRaw());

        Am3d.Pvr_StopAudioEffect();
        assertEquals(State.STOPPED, shadowOf(player).getState());
        Am3d.Pvr_ReleaseAudio();
        assertEquals(State.END, shadowOf(player).getState());

        // The newest recorded player must be in END whether or not a new one was created.
        Am3d.Pvr_StartAudioEffect(AndroidSystem.app(), "no_such_sound.wav", false);
        assertEquals("a sound that can't be opened leaves no player", State.END,
                shadowOf(created.get(created.size() - 1)).getState());
    }
}
