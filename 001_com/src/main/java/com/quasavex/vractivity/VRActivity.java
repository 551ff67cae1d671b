/*
 * Hosts a full-screen native renderer: onCreate reads boundary settings, builds a white layout
 * holding one SurfaceView and obtains a native handle. Every lifecycle and surface callback then
 * passes that handle to its matching native method. On resume it recomputes the boundary state.
 * When boundaries are on and head tracking was reset or its service stopped, it posts a delayed
 * message to the static MyHandler, which opens the see-through setting app. Key handling remaps
 * one key code. While that app exists and a dialog is shown, it turns certain key-ups into
 * see-through calls and keeps key-downs from reaching the superclass.
 */
package com.quasavex.vractivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.brilerel.aosoperation.SysActivity;
import com.brilerel.vrlib.QuasavexSDK;
import com.brilerel.vrlib.VRDataUtils;

public class VRActivity extends Activity implements SurfaceHolder.Callback {
	private static final String TAG = "VRActivity";
	/**
	 * Config key read through QuasavexSDK.GetIntConfig in onKeyUp, where the returned value scales
	 * the key code.
	 */
	private final static int CALL_BY_CONFIRMKEY = 0x35;
	
	/**
	 * Refreshed from VRDataUtils on every resume; it gates the see-through calls in the key
	 * handlers and in MyHandler.
	 */
	private boolean SeeThroughSettingExist = false;
	private final static String SEETHROUGH_SETTING_PACKAGE_NAME = "com.prilevik.seethrough.setting";

	/**
	 * -1 means not yet known; 0 means boundaries are off, which stops onResume before the 6DoF
	 * check.
	 */
	private int globalBoundaryStatus = -1;
	private int appBoundaryStatus = -1;

	/**
	 * Static so that MyHandler and onResume reach them; both are replaced each time QuasaVexInit
	 * runs, so they follow the latest created activity.
	 */
	public static MyHandler mHandler = null;
	public static VRActivity activitypico = null;

	/**
	 * Set once in onCreate and passed to every native call, so no native method may run before
	 * onCreate has set it.
	 */
	public long nativePtr;

	protected android.view.SurfaceView MySurfaceView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Runs before the view is built, so the boundary statuses and the static handler exist
		// before any resume or key event.
		QuasaVexInit();

		Log.i(TAG, "  onCreate begin! " + QuasavexSDK.getSDKVersion());


		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setBackgroundColor(Color.WHITE);

		MySurfaceView = new SurfaceView(this);
		// Registering this activity as the holder callback is what routes surface creation,
		// changes and destruction to the native side.
		MySurfaceView.getHolder().addCallback(this);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		linearLayout.addView(MySurfaceView,p2);

		this.setContentView(linearLayout,p);

		MySurfaceView.requestFocus();
		nativePtr = getNativePtr();
		hideBottomUIMenu();

		Log.i(TAG, "  onCreate end!");
	}

	/**
	 * On API 12 to 18 it passes View.GONE as the visibility flags. From API 19 it hides the
	 * navigation and status bars in sticky immersive mode. API 11 and below are left unchanged. It
	 * runs on create and again on every resume.
	 */
	protected void hideBottomUIMenu() {
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= 19) {
			//for new api versions.
			View decorView = getWindow().getDecorView();
			int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiFlags);
		}
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "  onPause begin!");
		// Native pause runs before super.onPause, while native resume runs after super.onResume.
		nativePause(nativePtr);
		Log.i(TAG, "  onPause end!");
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();

		Log.i(TAG, "  onResume begin!");
		nativeResume(nativePtr);

		hideBottomUIMenu();

        // 重新检测SeeThroughSetting包名
        SeeThroughSettingExist =
                VRDataUtils.getSeeThroughSettingExist();
		Log.i(TAG, "  onResume end!");

		// Bitwise AND of the two statuses: 1 & 1 gives 1, while 1 & 0 or 0 & 1 gives 0, so either
		// source being off turns the global boundary off.
		globalBoundaryStatus = VRDataUtils.get2BGlobalBoundaryEnableStatus() &
				VRDataUtils.getGlobalBoundaryEnableStatus();
		Log.i(TAG, "globalBoundaryStatusToC = " + VRDataUtils.getGlobalBoundaryEnableStatus()
				+ "");
		Log.i(TAG, "globalBoundaryStatusToB = " + VRDataUtils.get2BGlobalBoundaryEnableStatus()
				+ "");
		Log.i(TAG, "globalBoundaryStatus = " + globalBoundaryStatus + "");

		// When either the global or the per-app boundary is off, the 6DoF check below is skipped;
		// SeeThroughSettingExist has already been refreshed above.
		if (globalBoundaryStatus == 0 || appBoundaryStatus == 0) {
			return;
		}

		// 重新检测SeeThroughSetting包名
		SeeThroughSettingExist = VRDataUtils.getSeeThroughSettingExist();

		// show Boundary
		boolean isHead6dofReset = SysActivity.isHead6dofReset(this);
		boolean isService6dofStopped = SysActivity.isService6dofStopped(this);
		// Message 3 is delayed by 500 ms and handled by MyHandler, which opens the see-through
		// setting only if the app still exists when the message arrives.
		if (isHead6dofReset || isService6dofStopped) {
            Log.i(TAG, "Boundary isHead6dofReset = ," + isHead6dofReset);
            Log.i(TAG, "Boundary service6dofStopped = ," + isService6dofStopped);
            Message message = new Message();
            message.what = 3;
            VRActivity.mHandler.sendMessageDelayed(message, 500);
		} else {
			Log.i(TAG, "Boundary isHead6dofReset = " + isHead6dofReset + ", service6dofStopped = " + isService6dofStopped + ".");
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "  onDestroy begin!");
		nativeDestroy(nativePtr);
		Log.i(TAG, "  onDestroy end!");

		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.i(TAG, "  surfaceCreated begin!");

		nativesurfaceCreated(nativePtr);
		Log.i(TAG, "  surfaceCreated end!");
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
		Log.i(TAG, "  surfaceChanged begin!");
		nativesurfaceChanged(nativePtr);
		Log.i(TAG, "  surfaceChanged end!");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.i(TAG, "  surfaceDestroyed begin!");
		nativesurfaceDestroyed(nativePtr);
		Log.i(TAG, "  surfaceDestroyed end!");
	}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			if(event.getAction() == 2){
			}
			int action = event.getAction();
			// key code 1001 is remapped to KEYCODE_BUTTON_A
			if(event.getKeyCode() == 1001){
				// The replacement keeps only the action and key code, so fields of the original
				// event such as timestamps, repeat count and meta state are not carried over.
				event = new KeyEvent(action, KeyEvent.KEYCODE_BUTTON_A);
			}
			return super.dispatchKeyEvent(event);
		}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int dialogShow = QuasavexSDK.GetDialogState();
		Log.i(TAG, "onKeyUp KeyCode = " + event.getKeyCode() + " dialogShow = " + dialogShow);

		if ((SeeThroughSettingExist && (dialogShow >= 0))) {
			// The key code is offset by 999 times the config value, so one check covers both
			// config states. With a value of 1, KEYCODE_BUTTON_A (96) gives 96 + 999 = 1095 and
			// maps to 2. With 0, codes 24 and 25 map to 0 and 1. Anything else stays -1.
			int midres = event.getKeyCode() + 999 * QuasavexSDK.GetIntConfig(CALL_BY_CONFIRMKEY);
			int extra_type = -1;
			if (midres == 1095) {
				extra_type = 2;
			} else if (midres == 24) {
				extra_type = 0;
			} else if (midres == 25) {
				extra_type = 1;
			}
			Log.i(TAG, "onKeyUp midres = " + midres + ". finally, extra_type = " + extra_type);
			// The call is made even when extra_type stays -1; only a recognized key then returns
			// false instead of going to the superclass.
			VRDataUtils.Pvr_callSeeThroughSetting(this, extra_type);

			if (extra_type != -1) {
				Log.i(TAG, "onKeyUp return false");
				return false;
			}
		} else {
			Log.e(TAG, "onKeyUp Boundary Call SeeThrough Setting failed, is there this app?: " +
					SeeThroughSettingExist + ".   Is diaglog showed?: " + (dialogShow >= 0));
		}
		return super.onKeyUp(keyCode, event); // 事件传播（父类）
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity only while QuasavexSDK.isunitylogo is true, and the
			// method still continues to the dialog check below.
			if (QuasavexSDK.isunitylogo == true) {
				finish();
			}
		}

		int dialogShow = QuasavexSDK.GetDialogState();
		Log.i(TAG, "onKeyDown KeyCode = " + event.getKeyCode() + " dialogShow = " + dialogShow);
		// While the see-through app exists and a dialog is shown, every key-down is kept from the
		// superclass, which matches the interception in onKeyUp.
		if ((SeeThroughSettingExist && (dialogShow >= 0))) {
			Log.i(TAG, "onKeyDown return false");
			return false;
		}

		return super.onKeyDown(keyCode, event); // 事件传播（父类）
	}

	//for boundary begin

	public	void QuasaVexInit()
	{
		Log.i(TAG, "globalBoundaryStatusToC = " + VRDataUtils.getGlobalBoundaryEnableStatus() + "");
		Log.i(TAG, "globalBoundaryStatusToB = " + VRDataUtils.get2BGlobalBoundaryEnableStatus() + "");

		// Only a 0 from either source changes globalBoundaryStatus here; otherwise it stays -1
		// until onResume computes it.
		if(VRDataUtils.get2BGlobalBoundaryEnableStatus() == 0 ||
				VRDataUtils.getGlobalBoundaryEnableStatus() == 0)
		{
			globalBoundaryStatus = 0;
		}

		// Read only here, so a change to the app setting takes effect on the next onCreate.
		appBoundaryStatus = VRDataUtils.getAppBoundaryEnableStatus(this);

		Log.i(TAG, "appBoundaryStatus = " + appBoundaryStatus + "");

		// Built in onCreate on the main thread, so the handler binds to the main looper and its
		// messages run on the UI thread.
		mHandler = new MyHandler();




		if(activitypico != this)
		{
			activitypico = this;
		}


	}

	// for boundary class begin
	public class MyHandler extends Handler {
		/**
		 * super.dispatchMessage runs first, then the switch acts on what. 3 opens the see-through
		 * setting with the default call, and 4 opens it with type 2. Both use the static
		 * activitypico rather than the enclosing instance, and other values do nothing.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch(msg.what){
				case 3:
					if(SeeThroughSettingExist)
						VRDataUtils.Pvr_callSeeThroughSetting(VRActivity.activitypico);
					break;
				case 4:
					if(SeeThroughSettingExist)
						VRDataUtils.Pvr_callSeeThroughSetting(VRActivity.activitypico, 2);
					break;
				default:
					break;
			}
		}
	}

	public Bitmap bt;
	static String bitmapPath = "/sdcard/input.bmp";
	/**
	 * Decodes the file at bitmapPath and uploads it as level 0 of the texture bound to
	 * GL_TEXTURE_2D, so the calling thread needs a current GL context and a bound texture. On a
	 * failed decode it logs and returns with bt null, leaving the texture untouched.
	 */
	public void setRt(){
		bt = BitmapFactory.decodeFile(bitmapPath);
		if (bt == null) {
			Log.d("xx", " " + bitmapPath + " open failed");
			return;
		}else{
			Log.d("xx", " " + bitmapPath + " open succussed");
		}
		GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bt, 0);

	}

	/**
	 * Forwards the event code to the native renderer together with the handle from onCreate.
	 */
	public void RenderEventPush(int event) {
		Log.d(TAG, "UER_EVENT1 " + event);
		nativeRenderEventPush(nativePtr, event);
		Log.d(TAG, "UER_EVENT2 " + event);
	}

	/**
	 * Implemented in native code. Every method except stringFromJNI and getNativePtr takes the
	 * handle from getNativePtr as its first argument.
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
	public native void nativeRenderEventPush(long nativePtr, int event);
	public native void nativeSetMultisamples(long nativePtr,int samples);

}
