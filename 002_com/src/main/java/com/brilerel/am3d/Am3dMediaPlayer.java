package com.brilerel.am3d;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

/**
 * One MediaPlayer for the Am3d facade. setAudioType logs the 3-D audio command; PlaySound plays
 * a file, or an asset when no file has that path.
 * setAudioType is the plain stand-in for the headset's 3-D audio processor, the device that Am3d's
 * effect commands are for, which is not rebuilt here.
 */
public class Am3dMediaPlayer {
    private static final String TAG = "Am3dMediaPlayer";
    private MediaPlayer player;

    public void setAudioType(int level, int type, int cmd) {
        Log.i(TAG, "setAudioType level=" + level + " type=" + type + " cmd=" + cmd);
    }

    public void PlaySound(Context context, String file, boolean loop) {
        ReleaseSound();
        player = new MediaPlayer();
        try {
            if (new File(file).exists()) {
                player.setDataSource(file);
            } else {
                AssetFileDescriptor afd = context.getAssets().openFd(file);
                player.setDataSource(afd);
                afd.close();
            }
            player.setLooping(loop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "PlaySound " + file + " failed: " + e);
            ReleaseSound();
        }
    }

    public void StopSound() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void ReleaseSound() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
