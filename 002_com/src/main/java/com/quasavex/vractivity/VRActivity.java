/*
 * Full-screen activity that hosts a SurfaceView and forwards its lifecycle and surface callbacks
 * to native code. onCreate gets a native handle from getNativePtr and keeps it in nativePtr. Each
 * later pause, resume, destroy, surface and render-event call passes that handle back, so these
 * calls rely on onCreate having run first. The only GL work on the Java side is setRt, which
 * uploads a bitmap from a fixed path.
 */
package com.quasavex.vractivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.brilerel.vrlib.QuasavexSDK;

public class VRActivity extends Activity implements SurfaceHolder.Callback {
    protected SurfaceView MySurfaceView;// 声明对象
    public long nativePtr;
    static String inputBitmapPath = "/sdcard/input.bmp";

    public Bitmap bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("VRActivity", "  onCreate begin! " + QuasavexSDK.getSDKVersion());

        LinearLayout l1 = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);// 控件将占用屏幕
        l1.setBackgroundColor(Color.WHITE);// 设置背景色为白色
        MySurfaceView = new SurfaceView(this); // 实例化SurfaceView类
        MySurfaceView.getHolder().addCallback(this);// 添加回调函数
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);// 控件将占用屏幕
        l1.addView(MySurfaceView, param1);
        setContentView(l1, params);// 填充屏幕

        MySurfaceView.requestFocus(); // 定位到该控件上

        // Surface callbacks come on the UI thread once the view is attached, after onCreate
        // returns, so the handle is already set when nativesurfaceCreated uses it.
        nativePtr = getNativePtr();
        hideBottomUIMenu();
        Log.i("VRActivity", "  onCreate end!");


    }
    /**
     * SDK 12 to 18 makes a single call with View.GONE as the visibility value. SDK 19 and up hides
     * the navigation and status bars in sticky immersive mode. SDK 11 and below is left unchanged.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
        View v = this.getWindow().getDecorView();
        v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onPause() {
        Log.i("VRActivity", "  onPause begin!");
        // Native pause runs before super.onPause, and onDestroy also hands off to native before
        // super, while onResume calls super first.
        nativePause(nativePtr);
        Log.i("VRActivity", "  onPause end!");
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        Log.i("VRActivity", "  onResume begin!");
        nativeResume(nativePtr);

        // Applied again on every resume because the system clears the hide-navigation flag once
        // the bars are shown.
        hideBottomUIMenu();
        Log.i("VRActivity", "  onResume end!");
    }

    @Override
    protected void onDestroy() {
        Log.i("VRActivity", "  onDestroy begin!");
        nativeDestroy(nativePtr);
        Log.i("VRActivity", "  onDestroy end!");
        super.onDestroy();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("VRActivity", "  surfaceCreated begin!");
        nativesurfaceCreated(nativePtr);
        Log.i("VRActivity", "  surfaceCreated end!");
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("VRActivity", "  surfaceChanged begin!");
        // Only the handle is forwarded; format, width and height are dropped.
        nativesurfaceChanged(nativePtr);
        Log.i("VRActivity", "  surfaceChanged end!");
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("VRActivity", "  surfaceDestroyed begin!");
        nativesurfaceDestroyed(nativePtr);
        Log.i("VRActivity", "  surfaceDestroyed end!");
    }


    public void setRt()
    {
        // decodeFile returns null if the file is missing or can't be decoded, and then nothing is
        // uploaded.
        bt = BitmapFactory.decodeFile(inputBitmapPath);
        if(bt == null){
            Log.d("xx", " "+inputBitmapPath+" open failed" );
            return;
        }else{
            Log.d("xx", " "+inputBitmapPath+" open succussed" );
        }

        // Uploads into level 0 of the texture bound to GL_TEXTURE_2D, so it needs a current GL
        // context on the calling thread; bt keeps the bitmap referenced.
        GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bt, 0);
    }

    public void RenderEventPush(int dwEvent){
        Log.d("VRActivity", "UER_EVENT1 "+dwEvent);
        nativeRenderEventPush(nativePtr, dwEvent);
        Log.d("VRActivity", "UER_EVENT2 "+dwEvent);
    }

    /**
     * These run through JNI, and each method that takes nativePtr expects the handle that
     * getNativePtr returned.
     */
    public native String stringFromJNI();
    public native long getNativePtr();
    public native void nativePause(long nativePtr);
    public native void nativeResume(long nativePtr);
    public native void nativeDestroy(long nativePtr);
    public native void nativesurfaceCreated(long nativePtr);
    public native void nativesurfaceChanged(long nativePtr);
    public native void nativesurfaceDestroyed(long nativePtr);



    public native void nativesurTouchEvent(long nativePtr);

    public native void nativeRenderEventPush(long nativePtr, int dwEvent);

    public native void nativeSetMultisamples(long nativePtr, int samples);
}
