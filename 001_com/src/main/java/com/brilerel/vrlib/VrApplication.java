/*
 * Keeps one Activity reference that each setHostActivity call replaces; passing null clears it.
 */
package com.brilerel.vrlib;

import android.app.Activity;
import android.app.Application;

/**
 * Application of a native VR app: it knows the VrActivity that is in the foreground, or null.
 */
public class VrApplication extends Application {
    private Activity hostActivity;

    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }
}
