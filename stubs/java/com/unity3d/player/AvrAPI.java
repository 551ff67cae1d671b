// Stand-in for the platform API of one headset model (VR9 devices), which ships with that
// platform and is not to be had here. Its calls only switch the device's VR mode and its
// asynchronous time warp, so here they are no-ops.
package com.unity3d.player;

import android.app.Activity;

public class AvrAPI
{
    public static void setVrMode(Activity activity, boolean enabled)
    {
    }

    public static void initAtw(Activity activity, int mode)
    {
    }
}
