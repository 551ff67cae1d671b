// Stand-in for the system-service client of one headset model (VR9 devices), which ships with
// that platform and is not to be had here. It keeps the brightness level that is set, as the
// device would, in a table of levels 0..max.
package com.quasavex;

import android.content.Context;

public class ViewerManager
{
    private static ViewerManager instance;
    private int current = 5;
    private int max = 10;

    public static synchronized ViewerManager getInstance(Context context)
    {
        if (instance == null)
            instance = new ViewerManager();
        return instance;
    }

    /** Returns {max, current}. */
    public int[] getScreenBrightnessLevel()
    {
        return new int[] {max, current};
    }

    public void setCurrentScreenBrightnessLevel(int level, int maxLevel)
    {
        current = Math.max(0, Math.min(level, maxLevel));
        max = maxLevel;
    }
}
