package com.quasavex.vractivity;

/**
 * Callbacks a renderer supplies: GL setup at a render size, frame-begin with HmdState, per-eye
 * drawing, frame-end, plus event, surface-size and pause, resume and shutdown notices.
 */
public interface RenderInterface {
    void initGL(int renderWidth, int renderHeight);
    void onFrameBegin(HmdState hmdState);
    void onDrawEye(Eye eye);
    void onFrameEnd();
    void onTouchEvent();
    void renderEventCallBack(int event);
    void surfaceChangedCallBack(int width, int height);

    void onRenderPause();
    void onRenderResume();
    void onRendererShutdown();
}
