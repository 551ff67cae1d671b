/*
 * Static front over one shared Am3dMediaPlayer, so all callers drive the same player. Each effect
 * switch sends a fixed (level, type, cmd) triple through applyAudioType to setAudioType. The play,
 * stop and release calls go straight to that player.
 */
package com.brilerel.am3d;

import android.content.Context;
import android.util.Log;

public class Am3d {
    private static Am3dMediaPlayer mediaPlayer = new Am3dMediaPlayer();
    //开启环绕音效
    public static void Pvr_OpenEffects(){
        applyAudioType(0x4001, 0, 0);
    }
    //关闭环绕音效
    public static void Pvr_CloseEffects(){
        applyAudioType(0x4001, 0, 1);
    }

    //设置音效类型
    public static void Pvr_SetSurroundroomType(int type){
        // Only types 1, 2 and 3 map to a command (cmd 1, 3 and 5 in that order); any other value
        // sends nothing and gives no error.
        if (type == 1){
            applyAudioType(6, 2, 1);
        }else if (type == 2){
            applyAudioType(6, 2, 3);
        }else if (type == 3){
            applyAudioType(6, 2, 5);
        }
    }

    public static void Pvr_OpenRoomcharacteristics(){
        applyAudioType(6, 13, 0);
    }

    public static void Pvr_CloseRoomcharacteristics(){
        applyAudioType(6, 13, 1);
    }


    public static void Pvr_EnableSurround(){
        applyAudioType(6, 0, 1);
    }

    public static void Pvr_EnableReverb(){
        applyAudioType(6, 3, 1);
    }

    private static void applyAudioType(int level, int type, int cmd) {
        mediaPlayer.setAudioType(level, type, cmd);
    }

    public static void Pvr_StartAudioEffect(Context activity, String file, boolean loop) {
        Log.i("audiodev","===startAudioEffect==="+file);
        mediaPlayer.PlaySound(activity, file, loop);
    }

    public static void Pvr_StopAudioEffect() {
        mediaPlayer.StopSound();
    }

    public static void Pvr_ReleaseAudio() {
        mediaPlayer.ReleaseSound();
    }
}
