/*
 * Shows a loading screen built by LoadingUtils, then switches the host activity's window into VR
 * display through PvrManager.setSystemFeatures, where feature 0 turns VR mode on or off and
 * feature 1 sets the rotation angle. onCreateView builds the layout and keeps the animation and
 * the image layout. onResume switches VR on at once only when there is no animation, while destroy
 * queues message 1 so the handler tears the animation down and switches VR on afterwards.
 * PauseSurface reverts to 2D at angle 0, and resumeSurface has a live animation draw black.
 */
package com.brilerel.vrlib;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.prilevik.PvrManager;
import com.unity3d.player.FrameAnimation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoadingFragment extends Fragment {
    public Context mContext = null;
    public LoadingUtils loadingUtils = null;
    public Handler mHandler = null;

    public static final String TAG = "LoadingFragment";
    public RelativeLayout rl = null;
    private RelativeLayout imageLayout = null;
    private FrameAnimation animation = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is the host activity; every later cast to Activity and every window-title
        // lookup depends on it.
        mContext = getActivity();
        // Created here, so the handler processes messages on the view-building thread, and destroy
        // must not be called before onCreateView.
        mHandler = new MyHandler();
        //初始化loading界面
        loadingUtils = new LoadingUtils(mContext);
        loadingUtils.init1();

        rl = loadingUtils.executeLayout(new FrameLayout(mContext));

        loadingUtils.init2();

        // Read only after init2; either may be null, and a null animation is what onResume, the
        // handler and resumeSurface treat as no loading screen.
        animation = loadingUtils.getAnimation();
        imageLayout = loadingUtils.getImagelayout();

        return rl;
    }

    @Override
    public void onResume() {
        super.onResume();
        // VR mode is turned on here only when no animation is showing and the device is not VR9;
        // with an animation present, the switch waits for message 1.
        if (animation == null && !VRConfigUtils.isVR9()) {
            if (VRConfigUtils.isPhoneHmdMode()) {
                Log.d(TAG, "onResume, LG Platform, do nothing");
            } else {
                // Each value is '<setting>,<target>', where the target is the window title, either
                // bare or prefixed with SurfaceView--.
                PvrManager.getInstance(mContext).setSystemFeatures(0,"1," +
                        ((Activity)mContext).getWindow().getAttributes().getTitle().toString());

                //设置旋转角度
                int angle = 0;
                // The render angle is an index in which 1 maps to 90, so index 3 sends
                // '270,SurfaceView--<title>'. The screen direction recognizes only 0 and 180; any
                // other value, like an unknown index, leaves the angle at 0.
                if (VRConfigUtils.isUseRenderAngle()) {
                    switch (VRConfigUtils.getRenderAngle()){
                        case 0:
                            angle = 0;
                            break;
                        case 1:
                            angle = 90;
                            break;
                        case 2:
                            angle = 180;
                            break;
                        case 3:
                            angle = 270;
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (VRConfigUtils.getScreenSetupDirection()){
                        case 0:
                            angle = 0;
                            break;
                        case 180:
                            angle = 180;
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG, "start seting ORIENTATION angle = " + angle);
                // For the SurfaceView target, the angle is set before VR mode is switched on.
                PvrManager.getInstance(mContext).setSystemFeatures(1,
                        angle + ",SurfaceView--" + ((Activity) mContext).getWindow().getAttributes().getTitle()
                                .toString());
                PvrManager.getInstance(mContext).setSystemFeatures(0,
                        "1,SurfaceView--" + ((Activity) mContext).getWindow().getAttributes().getTitle().toString());
            }
        }
        // Animation still present: LoadingUtils.changeSurface is called instead of touching VR
        // mode.
        if (animation != null) {
            Log.d(TAG, "onResume test");
            loadingUtils.changeSurface();
        }
    }

    /**
     * super.dispatchMessage runs first, so any posted callback or handleMessage still gets the
     * message before the switch on what.
     */
    public class MyHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    if (VRConfigUtils.isPhoneHmdMode()) {
                        Log.d(TAG, "LG Platform, do nothing");
                    } else {
                        // Proceeds when loading is enabled together with the isPicoLoading
                        // setting, or when isUserLoading holds.
                        if ((loadingUtils.isLoadingEnable() && loadingUtils.isPicoLoading()) ||
                                loadingUtils.isUserLoading()) {
                            if (animation != null) {
                                Log.d(TAG, "remove imagelayout");
                                // Stop, detach, bgrecyle, then null the field so that onResume and
                                // resumeSurface later skip it; System.gc only requests a
                                // collection.
                                animation.stop();
                                rl.removeView(imageLayout);
                                animation.bgrecyle();
                                animation = null;
                                System.gc();
                            } else {
                                Log.d(TAG, "msg 1 received, but animation is null.");
                            }
                            Log.i(TAG, "start vrmode");
                            PvrManager.getInstance(mContext).setSystemFeatures(0,
                                    "1,"+((Activity) mContext).getWindow().getAttributes().getTitle().toString());

                            //设置旋转角度
                            int angle = 0;
                            // Same mapping as in onResume; the two copies must be changed
                            // together.
                            if (VRConfigUtils.isUseRenderAngle()) {
                                switch (VRConfigUtils.getRenderAngle()){
                                    case 0:
                                        angle = 0;
                                        break;
                                    case 1:
                                        angle = 90;
                                        break;
                                    case 2:
                                        angle = 180;
                                        break;
                                    case 3:
                                        angle = 270;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                switch (VRConfigUtils.getScreenSetupDirection()){
                                    case 0:
                                        angle = 0;
                                        break;
                                    case 180:
                                        angle = 180;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            Log.d(TAG, "start ORIENTATION  " + angle);
                            PvrManager.getInstance(mContext)
                                    .setSystemFeatures(1,
                                            angle + ",SurfaceView--"
                                                    + ((Activity) mContext).getWindow().getAttributes()
                                                    .getTitle().toString());
                            PvrManager.getInstance(mContext)
                                    .setSystemFeatures(0,
                                            "1,SurfaceView--" + ((Activity) mContext).getWindow().getAttributes().getTitle().toString
                                                    ());
                            Log.d(TAG, " end vrmode");
                        } else {
                            // Neither loading mode applies, so the message only logs and VR mode
                            // stays as it was.
                            Log.d(TAG, "finish");
                        }
                    }
                    break;
                // Message 2 puts imageLayout back into rl under the same loading condition that
                // PauseSurface checks.
                case 2:
                    if (loadingUtils.isLoadingEnable() && loadingUtils.isPicoLoading()) {
                        rl.addView(imageLayout);
                    }
                    break;
            }
        }
    }

    public void destroy() {
        // Queued with zero delay, so the teardown runs later on the handler's thread, not inside
        // this call.
        mHandler.sendEmptyMessageDelayed(1, 0);
    }

    public void PauseSurface() {
        if (VRConfigUtils.isPhoneHmdMode()) {
            Log.d(TAG, "PauseSurface, LG Platform, do nothing");
        } else {
            Log.d(TAG, " pause start setting vrmode 2d and ORIENTATION 0 ");
            // Reverts only under the loading condition: VR mode off, then angle 0, both for the
            // SurfaceView target.
            if (loadingUtils.isLoadingEnable() && loadingUtils.isPicoLoading()) {
                //关闭3D Vr模式
                PvrManager.getInstance(mContext).setSystemFeatures(0,
                        "0,SurfaceView--" + ((Activity) mContext).getWindow().getAttributes().getTitle().toString());
                //设置为竖屏显示
                PvrManager.getInstance(mContext).setSystemFeatures(1,
                        "0,SurfaceView--" + ((Activity) mContext).getWindow().getAttributes().getTitle().toString());
            }
            Log.d(TAG, " set vrmode 2d and ORIENTATION 0 end");
        }
    }

    public void resumeSurface() {
        // Either loading condition applies, but only while the animation still exists, that is,
        // before message 1 has removed it.
        if((loadingUtils.isLoadingEnable() && loadingUtils.isPicoLoading() && animation != null) || (animation != null && loadingUtils.isUserLoading())){
            animation.drawblack();
        }
    }

    /**
     * Calls the public no-argument method AndroidThunkJava_DismissSplashScreen on the context's
     * runtime class by reflection. If the class lacks that method or the call fails, the exception
     * is printed and nothing else happens.
     */
    static public void dismissSplashScreen(Context ctx) {
        Method mtd = null;
        Class laClass = ctx.getClass();
        try {
            mtd = laClass.getMethod("AndroidThunkJava_DismissSplashScreen");
            mtd.invoke(ctx);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
