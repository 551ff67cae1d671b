package com.unity3d.player;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceView;

/**
 * The presentation that shows the game on a second display: a full-screen SurfaceView whose
 * surface the activity hands to the native renderer (surfaceCB). virtual is true for a wireless
 * or virtual display and false for the headset's HDMI display.
 */
public class ExternalDislay extends Presentation {

    private final SurfaceView surfaceView;

    public ExternalDislay(Context outerContext, Display display, UnityPlayer unityPlayer, boolean virtual) {
        super(outerContext, display);
        surfaceView = new SurfaceView(getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(surfaceView);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
