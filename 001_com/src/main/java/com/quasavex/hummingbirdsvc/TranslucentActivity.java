/*
 * An activity that finishes itself during creation, so it never stays on screen.
 */
package com.quasavex.hummingbirdsvc;

import android.app.Activity;
import android.os.Bundle;

public class TranslucentActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
