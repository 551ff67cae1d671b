/*
 * Hosts the Unity player in an Android activity and drives it from the activity lifecycle, the VR
 * configuration and any external displays. onCreate calls QuasaVexInit, which reads launch
 * settings, starts the check threads, binds the verify service, creates the player, handler and
 * SMS/phone monitor, and registers the display listener. create() then runs, either at once or
 * after storage permission is granted: it builds the content view (a loading layout, the bare
 * player or a phone-HMD start page) and may open a presentation on an HDMI display. onPause and
 * onResume pause and resume Unity, VR mode, CPU/GPU levels and the display listener, and wake the
 * check thread through the shared lock. MyHandler messages end or restore the loading screen and
 * open the see-through setting, and phone and SMS events reach Unity as JSON.
 */
package com.unity3d.player;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerel.aosoperation.SysActivity;
import com.brilerel.vrlib.HomeKeyReceiver;
import com.brilerel.vrlib.LoadingUtils;
import com.brilerel.vrlib.PLOG;
import com.brilerel.vrlib.QuasavexSDK;
import com.brilerel.vrlib.PvrClient;
import com.brilerel.vrlib.SmsPhoneMonitor;
import com.brilerel.vrlib.VRConfigUtils;
import com.brilerel.vrlib.VRDataUtils;
import com.brilerel.vrlib.VRResUtils;
import com.brilerel.vrlib.VrActivity;
import com.prilevik.PvrManager;
import com.prilevik.verify.IVerify;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SMS/phone callback so the SmsPhoneMonitor registered in QuasaVexInit reports to
 * onPhoneStateChanged and onSmsReceived.
 */
@SuppressLint("NewApi")
public class UnityPlayerNativeActivityPico extends Activity implements SmsPhoneMonitor.onSmsPhoneStateCallback {
	/**
	 * Holds only the first instance, since QuasaVexInit assigns it only while it is null. Handler
	 * messages 3 and 4 and the permission callback read it.
	 */
	public static UnityPlayerNativeActivityPico activitypico =null;
	private boolean unusedFlag=false;
	/**
	 * Created in QuasaVexInit; many handlers here use it without a null check, so QuasaVexInit
	 * must run before any of them.
	 */
	protected UnityPlayer mUnityPlayer;
	/**
	 * Obtained at the end of QuasaVexInit and used by create, onStart, onPause,
	 * Pvr_setMonoPresentation and Pvr_isPresentationExisted.
	 */
	DisplayManager displayManager;
    /**
     * Surface of the virtual presentation; set when CreatePresentation shows it and cleared when
     * DismissPresentation dismisses it.
     */
    protected SurfaceView mPresentationView;
	/**
	 * Presentation on the first presentation display whose description lacks "type HDMI"; a
	 * non-null value also stops Pvr_setMonoPresentation from building a second one.
	 */
	ExternalDislay virtualPresentation;
	/**
	 * Surface of the HMD presentation, or in create's default start page a local SurfaceView used
	 * as the content view.
	 */
	protected SurfaceView mHmdPresentationView;
	/**
	 * Presentation on the HDMI display found in create; onResume shows it again while it is
	 * non-null.
	 */
	ExternalDislay hmdPresentation;
	/**
	 * Layout holding the loading animation inside contentLayout; message 1 removes it and message
	 * 2 adds it back.
	 */
	private RelativeLayout loadingLayout = null;
	/**
	 * Non-null while the loading animation is on screen; message 1 and the VR9 branch of onPause
	 * stop it and set it to null.
	 */
	private FrameAnimation loadingAnimation = null;
	private int highStatus = 0;
	/**
	 * Stays -1 until QuasaVexInit reads it. The value 1 skips the storage-permission request, the
	 * overlay-permission request and the VR-mode request.
	 */
	public static int bypass_presentation = -1;
	/**
	 * Read in QuasaVexInit; the value 1 keeps onPause from pausing Unity when shellMode is not 1.
	 */
	private int forceCancelUnityPause = -1;
	/**
	 * Read in QuasaVexInit; the value 1 moves Unity pausing from onPause to onStop,
	 * homekeyClicked, vrshellGoto2D and a pending twice-back exit.
	 */
	private int shellMode = -1;
	/**
	 * Last display reported as added; onDisplayRemoved acts only on a removal with this ID.
	 */
	private int displayId =-1;
	/**
	 * Static, and replaced each time QuasaVexInit runs; created on the thread that runs onCreate,
	 * so messages are handled on that thread's looper.
	 */
	public  static MyHandler mhandler=null;
	static AnimationDrawable animationDrawable = null ;
	/**
	 * Root layout returned by loadingUtils.executeLayout around the player; loadingLayout is
	 * removed from and added back to it.
	 */
	RelativeLayout contentLayout =null;
	private boolean unusedFlagU=false;
	/**
	 * Read at the end of create; true keeps onPause from quitting the player and finishing the
	 * activity.
	 */
	private boolean phoneMode = false;
	/**
	 * Set by create when the loading layout is shown; on VR9 onResume then defers
	 * nativeEnableDevice to message 1, which enables the device and clears this flag.
	 */
	private boolean pendingDeviceEnable = false;
	/**
	 * True from onPause or a phone-HMD finish until onResume; reported by
	 * Pvr_getMainActivityPauseStatus.
	 */
	private boolean paused = false;
	VRDataUtils.ScreenReceiver screenReceiver = null;
	IntentFilter screenFilter = null;
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult treats every code
	 * alike, so the value is not checked there.
	 */
	public static final int REQUEST_EXTERNAL_STORAGE = 0;
	/**
	 * Both permissions are requested together, but the result handler looks only at index 0, the
	 * read permission.
	 */
	private static String[] storagePermissions = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	public boolean  homekeypress=false;
	/**
	 * The value 0 means the boundary is off; it starts at -1, QuasaVexInit may set 0, and onResume
	 * replaces it with the AND of the two global statuses.
	 */
	private int globalBoundaryStatus = -1;
	/**
	 * Per-app boundary status read in QuasaVexInit; 0 disables the boundary in create and blocks
	 * the boundary checks in onResume and startBoundarySetting.
	 */
	private int appBoundaryStatus = -1;
	/**
	 * Set by twiceBackExit and cleared by the next onPause in shell mode, which pauses Unity only
	 * while it is set.
	 */
	private boolean backExitPending = false;
	private PvrClient pvrClient = null;
	public LoadingUtils loadingUtils = null;
	public SmsPhoneMonitor smsPhoneMonitor;
	/**
	 * Waits on lock; onResume and onStop set needWait true, while onPause and onDestroy set it
	 * false and call notifyAll on lock.
	 */
	private PvrClient.CheckThread checkThread = null;
	private PvrClient.HmdBatteryCheckThread hmdBatteryCheckThread = null;
    /**
     * True from the end of onResume to onPause; onConfigurationChanged updates the start page only
     * while it is true.
     */
    public static boolean isActivated = false;
	/**
	 * Read in onResume only when neither boundary status is 0; key handling and messages 3 and 4
	 * use the see-through setting only while it is true.
	 */
	private boolean seeThroughExists = false;
    /**
     * Set at the end of create so that later calls from onResume, the permission callback or
     * verifyStoragePermissions return at once.
     */
    private boolean created = false;
    /**
     * Phone-HMD start-page text (start page 2); it is hidden by giving it the background colour
     * instead of changing its visibility.
     */
    TextView textView;

    /**
     * Monitor shared with checkThread; notifyAll on it wakes the thread after needWait is changed.
     */
    private Object lock = new Object();

	/**
	 * Phone-HMD start-page image (start page 1); when it exists, onResume and
	 * onConfigurationChanged act on it and leave textView alone.
	 */
	ImageView imageView = null;
	/**
	 * Default colours, replaced from resources for start page 2; setting the text colour to
	 * backgroundColor makes the text vanish on its own background.
	 */
	int backgroundColor = Color.BLACK;
    int textColor = Color.WHITE;
    /**
     * Static, so getVerifyService can return it without an instance; null until the service
     * connects and again after it disconnects.
     */
    private static IVerify verifyService = null;

    /**
     * Bound in QuasaVexInit with BIND_AUTO_CREATE and unbound in onDestroy.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the binder into an IVerify proxy, or returns the local object when
            // the service runs in this process.
            IVerify ivrifyService = IVerify.Stub.asInterface(service);
            UnityPlayerNativeActivityPico.verifyService = ivrifyService;
            Log.d("UnityNativeActivityPico", "connect ok");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            UnityPlayerNativeActivityPico.verifyService = null;
            Log.d("UnityNativeActivityPico", "disconnected");
        }
    };

	/**
	 * Registered with a null handler in QuasaVexInit and onResume and unregistered in onPause, so
	 * display changes while paused are not seen.
	 */
	public DisplayManager.DisplayListener mDisplayListener =  new DisplayManager.DisplayListener() {

		@Override
		public void onDisplayAdded(int displayId) {
			Log.i("UnityNativeActivityPico", "onDisplayAdded displayId = " + displayId);
			// Remembered so that onDisplayRemoved ignores any other display; for example, after
			// display 5 is added, removing display 7 does nothing.
			UnityPlayerNativeActivityPico.this.displayId = displayId;
			// Pvr_setMonoPresentation rescans all presentation displays and picks the first
			// non-HDMI one, which need not be the display just added.
			UnityPlayerNativeActivityPico.this.Pvr_setMonoPresentation();
		}

		@Override
		public void onDisplayRemoved(int displayId) {
			Log.i("UnityNativeActivityPico", "onDisplayRemoved displayId = " + displayId);
			if(UnityPlayerNativeActivityPico.this.displayId != displayId){
				Log.i("UnityNativeActivityPico", "onDisplayRemoved Failed cur_displayID = " + UnityPlayerNativeActivityPico.this.displayId);
				return;
			}
			// The listener is registered with a null handler (onCreate, onResume), so this sleep
			// runs on the main thread and holds it for 10 ms.
			try{
				Thread.sleep(10);
			}catch(InterruptedException e){
				e.printStackTrace();
			}

			// In phone-HMD mode this only hides the presentations; otherwise it dismisses them and
			// clears the fields.
			UnityPlayerNativeActivityPico.this.DismissPresentation();
		}

		@Override
		public void onDisplayChanged(int displayId) {
			Log.i("UnityNativeActivityPico", "onDisplayChanged displayId = " + displayId);
		}
	};
	
	/**
	 * Holder of the surface of the most recently created presentation; DismissPresentation removes
	 * surfaceCB from this holder for either presentation.
	 */
	SurfaceHolder surfaceHolder;
	/**
	 * Added to a presentation's surface in CreatePresentation; only surfaceCreated acts, by
	 * telling the native layer a display surface exists.
	 */
	public SurfaceHolder.Callback surfaceCB = new SurfaceHolder.Callback() 
	{
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.i("UnityNativeActivityPico", "surfaceCreated");
			QuasavexSDK.nativeDisplayAdded();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.i("UnityNativeActivityPico", "surfaceDestroyed");
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Log.i("UnityNativeActivityPico", "surfaceChanged");

		}
	};

	/**
	 * Title removal is requested before super.onCreate and before any content view, since a window
	 * feature cannot be requested after content is added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("UnityNativeActivityPico", "onCreate enter");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
			// Runs before create in every case, because create uses mUnityPlayer, displayManager
			// and the boundary statuses that it sets.
			QuasaVexInit();

		// On API 23 and later, unless bypassed, create runs only once storage read permission is
		// held, directly or from onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && bypass_presentation!=1) {
			verifyStoragePermissions(this);
		} else {
			create();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("UnityNativeActivityPico", "onRequestPermissionsResult");

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty permissions array means the request was interrupted, so the callback is
		// ignored; the activity stays up and onResume can retry create.
		if (permissions != null && permissions.length == 0) {
            Log.d("UnityNativeActivityPico", "invalid callback return");
            return;
        }

        // Configs are deinitialised before looking at the result, in both the grant and the deny
        // path.
        QuasavexSDK.deInitConfigs();
		if (VRConfigUtils.isPhoneHmdMode()) finishToastActivity(activitypico);
		// The switch has only a default branch, so every request code, not just
		// REQUEST_EXTERNAL_STORAGE, goes through this loop.
		switch (requestCode) {
			default: {
				// Looks for the read permission in the answered list; a grant runs create and
				// returns, a denial finishes, and the write permission's answer is never
				// consulted.
				for (int i = 0; i < permissions.length; i++) {
					if (permissions[i].equals(this.storagePermissions[0])) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							create();
							return;
						} else {
                            Log.d("UnityNativeActivityPico", "onRequestPermissionsResult finish self");
							finish();
						}
					}
				}
			}
		}
	}

	/**
	 * loadingUtils exists only after create, so an attach before create skips the surface change.
	 */
	@Override
	public void onAttachedToWindow(){
		super.onAttachedToWindow();
		Log.i("UnityNativeActivityPico","onAttachedToWindow!!!!!!!!!!!");
		if (loadingUtils!=null) {
			loadingUtils.changeSurface();
		}
	}


	/**
	 * Handles the result of two requests: 32973, forwarded to Unity, and 110, the
	 * overlay-permission screen that onResume opens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.d("UnityNativeActivityPico", "onActivityResult requestCode=" + requestCode);
		if (32973 == requestCode) {
			// The JSON always holds requestCode and resultCode; a missing extra returns null and
			// org.json's put drops that key instead of storing null.
			JSONObject json = new JSONObject();
			try {
				json.put("requestCode", requestCode);
				json.put("resultCode", resultCode);
				if (null != data) {
					json.put("error", data.getStringExtra("error"));
					json.put("error_type", data.getStringExtra("error_type"));
					json.put("error_description", data.getStringExtra("error_description"));
					json.put("user_token", data.getStringExtra("user_token"));
					json.put("scope", data.getStringExtra("scope"));
				} else {
                    Log.d("UnityNativeActivityPico", "Parse pay data is null");
				}
				// Delivered to the Unity object's ActivityForResultCallback even when data is
				// null, with only the two codes in that case.
				UnityPlayer.UnitySendMessage("PicoPayment", "ActivityForResultCallback", json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Without the overlay permission on API 23 and later the activity finishes, since the
		// presentations need a window drawn over other apps.
		if(requestCode == 110 ) {
			boolean open = false;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				open = Settings.canDrawOverlays(this);
				if (!open) finish();

				Log.e("-onActivityResult", "open = " + open);
			}

			// The app-op mode is only logged; the decision rests on canDrawOverlays above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
				int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), getPackageName());
				Log.e("1-onActivityResult", "mode = " + mode);
			}
		}
	}

	/**
	 * In phone-HMD mode the presentations are only hidden and kept, so onResume can show them
	 * again; in other modes they are dismissed and their fields cleared, so a later
	 * Pvr_setMonoPresentation or create builds new ones.
	 */
	protected void DismissPresentation()
	{
		Log.d("UnityNativeActivityPico", "Unity DismissPresentation enter");
		if (virtualPresentation != null) {
			if (VRConfigUtils.isPhoneHmdMode()){
				Log.i("UnityNativeActivityPico", "Unity Dismiss virtual Presentation hide");
				virtualPresentation.hide();
			} else {
				Log.i("UnityNativeActivityPico", "Unity Dismiss virtual Presentation");
				mPresentationView = null;
				// surfaceHolder belongs to the last created presentation, so with both
				// presentations open the same holder loses the callback twice.
				surfaceHolder.removeCallback(surfaceCB);
				virtualPresentation.dismiss();
				virtualPresentation = null;
			}
		}

		if(hmdPresentation != null) {
			if (VRConfigUtils.isPhoneHmdMode()){
				Log.i("UnityNativeActivityPico", "Unity Dismiss hmd Presentation hide");
				hmdPresentation.hide();
			} else {
				Log.i("UnityNativeActivityPico", "Unity Dismiss hmd Presentation");
				mHmdPresentationView = null;
				surfaceHolder.removeCallback(surfaceCB);
				hmdPresentation.dismiss();
				hmdPresentation = null;
			}
		}
	}

	/**
	 * virtual true builds the virtual presentation and shows it at once; false builds the HMD
	 * presentation, shown here only outside phone-HMD mode and otherwise left for onResume to
	 * show.
	 */
	protected void CreatePresentation(Display display, boolean virtual){
		if(true == virtual){
			Log.d("UnityNativeActivityPico", "Unity Create Virtual Presentation");
			// Built on the application context (before Android 11 with an overlay window type),
			// so the window is not tied to this activity's token.
			virtualPresentation = new ExternalDislay(this.getApplicationContext(), display, mUnityPlayer, virtual);
			// Keeps the external screen on in phone-HMD mode, where the phone's own screen shows
			// only a start page.
			if (VRConfigUtils.isPhoneHmdMode())
				virtualPresentation.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				// From Android 11 a presentation's window context fixes its window type, and
				// show() refuses any other type set on the window.
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Log.d("UnityNativeActivityPico", "Unity Create Virtual Presentation TYPE_APPLICATION_OVERLAY ExternalDislay");
				// the below window type is  just support android 8.0 or above.
				virtualPresentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				// android 8.0 below.
				virtualPresentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			if(true == virtual){
				Log.i("UnityNativeActivityPico", "Unity Create Virtual Presentation mPresentation show");
				virtualPresentation.show();
				// surfaceHolder is replaced so that surfaceCreated reports this surface and
				// DismissPresentation detaches from it.
				surfaceHolder = virtualPresentation.getSurfaceView().getHolder();
				surfaceHolder.addCallback(surfaceCB);
				mPresentationView = virtualPresentation.getSurfaceView();
			}
		}else{
			Log.d("UnityNativeActivityPico", "Unity Create HMD Presentation");
			// Built on the application context like the virtual presentation, so the window is not
			// tied to this activity.
			hmdPresentation = new ExternalDislay(this.getApplicationContext(), display, mUnityPlayer, virtual);
			if (VRConfigUtils.isPhoneHmdMode())
				hmdPresentation.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				// As above: the presentation keeps its own window type.
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Log.d("UnityNativeActivityPico", "Unity Create HMD Presentation TYPE_APPLICATION_OVERLAY ExternalDislay");
				// the below window type is  just support android 8.0 or above.
				hmdPresentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				// android 8.0 below.
				hmdPresentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}

			if (!VRConfigUtils.isPhoneHmdMode()) {
				Log.i("UnityNativeActivityPico", "Unity Create HMD Presentation mHmdPresentation show");
				// Outside phone-HMD mode the HMD presentation is shown now and its surface hooked
				// to surfaceCB, as for the virtual one.
				hmdPresentation.show();
				surfaceHolder = hmdPresentation.getSurfaceView().getHolder();
				surfaceHolder.addCallback(surfaceCB);
				mHmdPresentationView = hmdPresentation.getSurfaceView();
			}
		}
	}

	/**
	 * Stops monitors, the client, the service binding and the check threads before quitting Unity,
	 * then ends the whole process with System.exit(0).
	 */
	@Override
	protected void onDestroy ()
	{
        Log.d("UnityNativeActivityPico", "onDestroy");

        // Relies on QuasaVexInit having run, since the monitor and checkThread are created there.
        smsPhoneMonitor.unRegisteReceiver();
        smsPhoneMonitor.unregisteSmsPhoneReceiver();
        smsPhoneMonitor.unRegistePhoneStateListener();

		if (null != pvrClient) {
			pvrClient.onDestroy();
		}

        unbindService(serviceConnection);

        // Clearing needWait and notifying lock wakes checkThread if it is waiting, so it can see
        // the quit flag.
        checkThread.setNeedQuit(true);
        hmdBatteryCheckThread.setNeedQuit(true);
        checkThread.setNeedWait(false);
        synchronized (lock) {
            lock.notifyAll();
        }

		// Unity quits before super.onDestroy; System.exit(0) afterwards ends the process, so
		// nothing of this activity outlives it.
		mUnityPlayer.quit();
		super.onDestroy();
		System.exit(0);

	} // onDestroy

	// Pause Unity
	@Override
	protected void onPause()
	{
        Log.d("UnityNativeActivityPico", "onPause");
		super.onPause();
        // The current CPU/GPU level is saved and then reset; onResume restores the saved level.
        VRConfigUtils.saveCpuGpuLevel();
        VRConfigUtils.resetCpuGpuLevel();
		if(textView != null){
			textView.setTextColor(backgroundColor);
		}
		if(this.imageView != null){
			this.imageView.setVisibility(View.GONE);
		}

        // Clears needWait and wakes checkThread through lock, the reverse of what onResume sets.
        checkThread.setNeedWait(false);
        synchronized (lock) {
            lock.notifyAll();
        }

        paused = true;
		isActivated = false;
		Log.i("UnityNativeActivityPico", "onPause set cpu 0");
		// Drops the CPU level to 0 while in the background; create raises it to 9999.
		QuasavexSDK.SetCpuLevel(0);
		// On VR9, pausing while the loading animation is still on screen tears it down and exits
		// the process instead of pausing normally.
		if ((VRConfigUtils.isVR9())) {
			if(loadingAnimation != null) {
                Log.d("UnityNativeActivityPico", "stop animation");
                // Removes any queued message 1 so it cannot touch the animation after it is torn
                // down here.
                mhandler.removeMessages(1);
				loadingAnimation.stop();
                contentLayout.removeView(loadingLayout);
				loadingAnimation.bgrecyle();
				loadingAnimation = null;
				System.gc();
				System.exit(0);
			}
		}

		// Quits and finishes when the window is not covered, no presentation display exists,
		// storage permission is held, loading has not ended (message 1 clears shouldFinish) and
		// phone mode is off.
		boolean covered =  VRDataUtils.isViewCovered(this.getWindow().getDecorView());
		Display[] presentationDisplays=displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
		if(!covered && presentationDisplays.length==0 && VRDataUtils.hasStoragePermission(this) && LoadingUtils.shouldFinish && !phoneMode){
            if (mUnityPlayer!=null) mUnityPlayer.quit();
            finish();
        }

        if(VRConfigUtils.isPhoneHmdMode()){
            DismissPresentation();
        }

		Log.i("UnityNativeActivityPico", "unregisterDisplayListener");
		// Unregistered while paused; onResume registers the same listener again.
		displayManager.unregisterDisplayListener(this.mDisplayListener);

		// VR9 stops head tracking, disables the device and leaves VR mode; onResume reverses each
		// step.
		if (VRConfigUtils.isVR9()) {
			Log.i("UnityNativeActivityPico", "onPause get iLogicFlow = 1, VR9");
			QuasavexSDK.nativeawStopHeadTracker();
			QuasavexSDK.nativeDisableDevice();
			mUnityPlayer.pause();
			AvrAPI.setVrMode(this, false);
		} else {
			// In shell mode Unity is paused here only after twiceBackExit; otherwise Unity pauses
			// unless forceCancelUnityPause is 1.
			if(shellMode == 1 && backExitPending == true)  {
				Log.i("UnityNativeActivityPico", "Shell onPause twiceBackExit mUnityPlayer.pause()");
				if(mUnityPlayer != null)
					mUnityPlayer.pause();

				backExitPending = false;
			}else if ((shellMode != 1) && (forceCancelUnityPause != 1)) {
				Log.i("UnityNativeActivityPico", "Shell onPause shell_mode!=1)&&(force_cancel_unity_pause!=1)");
				if(mUnityPlayer != null)
					mUnityPlayer.pause();
			}
		}
        Log.d("UnityNativeActivityPico", "onPause break-point");
		// Outside phone-HMD and shell mode the presentations are dismissed on pause; shell mode
		// dismisses them in onStop instead.
		if(!VRConfigUtils.isPhoneHmdMode() && shellMode != 1 ){
			DismissPresentation();
		}
	}

	/**
	 * Only marks the exit; the next onPause in shell mode pauses Unity and clears the mark.
	 */
	protected void twiceBackExit(){
		Log.i("UnityNativeActivityPico", "Shell twiceBackExit");
		backExitPending = true;
	}

	/**
	 * In shell mode the home key pauses Unity here, since onPause does not pause it in that mode.
	 */
	protected void homekeyClicked() {
		Log.i("UnityNativeActivityPico", "Shell homekeyClicked");

		if(shellMode == 1)
		{
			mUnityPlayer.pause();
		}
	}

	/**
	 * In shell mode, switching to 2D pauses Unity and dismisses the presentations, but only once
	 * the player exists.
	 */
	protected void vrshellGoto2D() {
		Log.i("UnityNativeActivityPico", "Shell vrshellGoto2D");
		if (shellMode == 1) {
			if (mUnityPlayer != null) {
				mUnityPlayer.pause();
				DismissPresentation();
			}
		}
	}

	/**
	 * In shell mode, when a VR shell display exists, this activity is set as the top app each time
	 * it becomes visible.
	 */
	@Override
	protected void onStart() {
        Log.d("UnityNativeActivityPico", "onStart");
		super.onStart();
		boolean vrShellDisplayExist=VRDataUtils.isVRShellDisplayExist(displayManager);
		if(shellMode == 1 && vrShellDisplayExist )  {
			Log.i("UnityNativeActivityPico", "Shell onStart isVRShellDisplayExist = "+ vrShellDisplayExist);

			VRDataUtils.setTopApp(this);
		}
	}
	
	@Override
	protected void onStop() {
		Log.i("UnityNativeActivityPico", "onStop");

        // Makes checkThread wait again once the activity is no longer visible.
        if (checkThread != null) {
            checkThread.setNeedWait(true);
        }

		// Shell mode pauses Unity and the ATW thread here instead of in onPause, then dismisses
		// the presentations.
		if(shellMode == 1) {
			Log.i("UnityNativeActivityPico", "Shell onStop shell_mode mUnityPlayer.pause()");
			if (mUnityPlayer !=null) {
				mUnityPlayer.pause();
				QuasavexSDK.PauseATWThread();
			}
			DismissPresentation();
		}
		super.onStop();
	}

	/**
	 * Only logs; power key handling needs no state change here.
	 */
	protected void clickPowerkey() {
		Log.i("UnityNativeActivityPico", "Shell clickPowerkey");
	}

	// Resume Unity
	@Override
	protected void onResume()
	{
		Log.i("UnityNativeActivityPico", "onResume");
		super.onResume();
        // Uses the VRDataUtils check rather than this class's method, so it does not run create
        // itself.
        if (bypass_presentation!=1) {
            VRDataUtils.verifyStoragePermissions(this);
        }
        // Runs create if it has not run yet but permission is now held, for example after the user
        // granted it outside the permission dialog.
        if (!created && VRDataUtils.hasStoragePermission(this)) {
            Log.d("UnityNativeActivityPico", "reinit");
            create();
        }

        // Sets needWait on checkThread while in the foreground; onPause clears it.
        checkThread.setNeedWait(true);

        // onPause unregisters the display listener: back in the foreground it listens again.
        displayManager.registerDisplayListener(mDisplayListener, null);

        // Once the overlay permission is held, any toast activity is closed; otherwise a toast is
        // shown and the settings screen opened, its result returning in onActivityResult with
        // request code 110.
        if (bypass_presentation==1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            finishToastActivity(this);
        } else {
            //show a toast before request
            startToastActivity(this, null, null, null, null);

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivityForResult(intent, 110);
        }

        // Same brightness rule as create, applied again on each resume unless in mirroring mode.
        if ((VRConfigUtils.isBrightnessAdjustable())) {
            if (!(VRDataUtils.isMirroringMode(UnityPlayerNativeActivityPico.this))) {
                SysActivity.Pvr_setAPPScreen_Brightness(this, 0);
            }
        }

        VRConfigUtils.restoreCpuGpuLevel();

        // In phone-HMD mode the start page shows in portrait and hides in landscape when rotation
        // is enabled, and always shows otherwise; the image is used when present, else the text.
        if ((VRConfigUtils.isPhoneHmdMode())) {
			if(this.imageView != null){
                Log.d("UnityNativeActivityPico", "onResume set imageView");
                if (VRConfigUtils.isActivityRotationEnable()) {
                    if (VRDataUtils.isScreenPortrait(this)) {
                        Log.d("UnityNativeActivityPico", "onResume set imageView VISIBLE");
                        this.imageView.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("UnityNativeActivityPico", "onResume set imageView GONE");
                        this.imageView.setVisibility(View.GONE);
                    }
                } else {
                    this.imageView.setVisibility(View.VISIBLE);
                }
			} else if(textView != null) {
                Log.d("UnityNativeActivityPico", "onResume set textView");
                if (VRConfigUtils.isActivityRotationEnable()) {
                    if (VRDataUtils.isScreenPortrait(this)) {
                        Log.d("UnityNativeActivityPico", "onResume set imageView VISIBLE");
                        textView.setTextColor(textColor);
                    } else {
                        Log.d("UnityNativeActivityPico", "onResume set imageView GONE");
                        textView.setTextColor(backgroundColor);
                    }
                } else {
                    textView.setTextColor(textColor);
                }
			}
		}
        paused = false;
		isActivated = true;
        if (loadingAnimation != null) {
            Log.i("UnityNativeActivityPico", "onResume   animation is not null ");
        } else {
            Log.i("UnityNativeActivityPico", "onResume animation is null ");
        }

        // With no loading animation and outside VR9 and phone-HMD mode, resume sends feature 0
        // with value 1 for the window title, then feature 1 with the orientation and feature 0
        // again for the SurfaceView.
        if (loadingAnimation == null) {
            if (!VRConfigUtils.isVR9()) {
                if (VRConfigUtils.isPhoneHmdMode()) {
                    Log.i("UnityNativeActivityPico", "onResume, LG Platform, do nothing");
                } else {
                    PvrManager.getInstance(this).setSystemFeatures(0, "1," + this.getWindow().getAttributes().getTitle().toString());
                    int orientation = 0;
                    if (VRConfigUtils.isUseRenderAngle()) {
                        int result = VRConfigUtils.getRenderAngle();

                        // Render angle codes 0 to 3 map to 0, 90, 180 and 270 degrees; for example
                        // code 2 gives 180, and any other code leaves 0.
                        if (result == 0)
                            orientation = 0;
                        else if (result == 1)
                            orientation = 90;
                        else if (result == 2)
                            orientation = 180;
                        else if (result == 3)
                            orientation = 270;
                    } else {
                        // Only a setup direction of 0 or 180 is passed on; for example 90 leaves
                        // the orientation at 0.
                        int screenSetupDirection = VRConfigUtils.getScreenSetupDirection();
                        if (screenSetupDirection == 0)
                            orientation = 0;
                        else if (screenSetupDirection == 180)
                            orientation = 180;
                    }

                    Log.i("UnityNativeActivityPico", "start seting ORIENTATION angle = " + orientation);
                    PvrManager.getInstance(this).setSystemFeatures(1, orientation + ",SurfaceView--" + this.getWindow().getAttributes().getTitle().toString());
                    PvrManager.getInstance(this).setSystemFeatures(0, "1,SurfaceView--" + this.getWindow().getAttributes().getTitle().toString());
                }
            }
        }

		// On VR9 the device is enabled at once, or after 6000 ms through message 1 when create
		// showed the loading layout.
		if (VRConfigUtils.isVR9()) {
			Log.i("UnityNativeActivityPico", "onResume get iLogicFlow = 1, VR9");
            if (mUnityPlayer!=null) mUnityPlayer.resume();
            if (!pendingDeviceEnable) {
                QuasavexSDK.nativeEnableDevice();
            } else {
                Message msg = new Message();
                msg.what = 1;
                mhandler.sendMessageDelayed(msg, 6000);
            }
			QuasavexSDK.nativeawStartHeadTracker();
			AvrAPI.setVrMode(this, true);
		}
		
		// Unity is resumed here for every mode, so on VR9 resume is called a second time.
		if (mUnityPlayer!=null) {
			Log.i("UnityNativeActivityPico", "Notify Unity resume");
			mUnityPlayer.resume();
		}
		// Presentations kept by phone-HMD hiding are shown again, but only while drawing over
		// other apps is allowed.
		if (virtualPresentation!=null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
			Log.i("UnityNativeActivityPico", "onResume mPresentation.show");
			virtualPresentation.show();
		}
		if (hmdPresentation!=null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
			Log.i("UnityNativeActivityPico", "onResume mHmdPresentation.show");
			hmdPresentation.show();
		}
		if (loadingAnimation != null) {
			Log.i("UnityNativeActivityPico", "onResume test");
			loadingUtils.changeSurface();
		}

		// Bitwise AND of the two global statuses: for example 1 & 1 gives 1, while 1 & 0 gives 0
		// and turns the boundary off.
		globalBoundaryStatus =  VRDataUtils.get2BGlobalBoundaryEnableStatus() & VRDataUtils.getGlobalBoundaryEnableStatus();
		Log.i("UnityNativeActivityPico", "globalBoundaryStatusToC = " + VRDataUtils.getGlobalBoundaryEnableStatus());
		Log.i("UnityNativeActivityPico", "globalBoundaryStatusToB = " + VRDataUtils.get2BGlobalBoundaryEnableStatus());
		Log.i("UnityNativeActivityPico", "globalBoundaryStatus = " + globalBoundaryStatus);

		// With both boundaries on, a reset head 6DoF or a stopped 6DoF service opens the
		// see-through setting through message 3 after 500 ms.
		if (globalBoundaryStatus != 0 && appBoundaryStatus != 0) {
			seeThroughExists = VRDataUtils.getSeeThroughSettingExist();
			boolean isHead6dofReset = SysActivity.isHead6dofReset(this);
			boolean isService6dofStopped = SysActivity.isService6dofStopped(this);

			if(isHead6dofReset || isService6dofStopped ){
				Log.i("UnityNativeActivityPico", "Boundary isHead6dofReset = ," + isHead6dofReset);
				Log.i("UnityNativeActivityPico", "Boundary service6dofStopped = ," + isService6dofStopped);

				Message msg = new Message();
				msg.what =  3 ;
				mhandler.sendMessageDelayed(msg, 500);
			} else {
				Log.i("UnityNativeActivityPico", "Boundary isHead6dofReset = "+ isHead6dofReset+", service6dofStopped = "+ isService6dofStopped+".");
			}
		}
	}

	/**
	 * Does nothing while either boundary status is 0; isSetting true sends message 4 only when the
	 * dialog state is 0 or more, and false sends message 3 only after a 6DoF reset or stop.
	 */
	public void startBoundarySetting(boolean isSetting) {
        int dialogShow = QuasavexSDK.GetDialogState();

		Log.i("UnityNativeActivityPico", "startBoundarySetting dialogShow = "+ dialogShow + ", forcestart="+isSetting);

		if (globalBoundaryStatus != 0 && appBoundaryStatus != 0) {
			boolean isHead6dofReset = SysActivity.isHead6dofReset(this);
			boolean isService6dofStopped = SysActivity.isService6dofStopped(this);

			if(isSetting ){
				if (dialogShow >= 0) {
					Log.i("UnityNativeActivityPico", "startBoundarySetting sendMessageDelayed 4");
					Message msg = new Message();
					msg.what = 4;
					mhandler.sendMessageDelayed(msg, 500);
				} else {
					Log.i("UnityNativeActivityPico", "startBoundarySetting dialog not show,do nothing");
				}
			} else {
				Log.i("UnityNativeActivityPico", "startBoundarySetting do nothing ,isHead6dofReset = "+ isHead6dofReset+", service6dofStopped = "+ isService6dofStopped+".");
				if(isHead6dofReset || isService6dofStopped ){
					Log.i("UnityNativeActivityPico", "startBoundarySetting sendMessageDelayed 3");

					Message msg = new Message();
					msg.what =  3 ;
					mhandler.sendMessageDelayed(msg, 500);
				} else {
					Log.i("UnityNativeActivityPico", "startBoundarySetting no property matched,do nothing");
				}
			}
		}
	}

	/**
	 * Applies onResume's portrait rule for the start page on rotation, only while active in
	 * phone-HMD mode, then passes the new configuration to Unity.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (VRConfigUtils.isActivityRotationEnable() && isActivated &&
				VRConfigUtils.isPhoneHmdMode()) {
			if(VRDataUtils.isScreenPortrait(this)) {
				if(imageView != null){
                    Log.d("UnityNativeActivityPico", "onConfigurationChanged VISIBLE");
					this.imageView.setVisibility(View.VISIBLE);
				} else if(textView != null) {
                    Log.d("UnityNativeActivityPico", "onConfigurationChanged VISIBLE");
					textView.setTextColor(textColor);
				}
			} else {
				if(imageView != null) {
                    Log.d("UnityNativeActivityPico", "onConfigurationChanged GONE");
					this.imageView.setVisibility(View.GONE);
				} else if(textView != null) {
                    Log.d("UnityNativeActivityPico", "onConfigurationChanged GONE");
                    textView.setTextColor(backgroundColor);
				}
			}
		}

		if (mUnityPlayer!=null) mUnityPlayer.configurationChanged(newConfig);
	}
	
	// Notify Unity of the focus change.
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (mUnityPlayer!=null) mUnityPlayer.windowFocusChanged(hasFocus);	
	}

	// Multiple-key events are injected straight into Unity.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return  mUnityPlayer.injectEvent(event);
		else {
            int Action = event.getAction();

            if(event.getKeyCode() == 1001) { // remapped to KEYCODE_BUTTON_A
                // The rebuilt event keeps only the action and the new key code, so the original
                // time, repeat count and meta state are dropped.
                event = new KeyEvent(Action, 96);
            }

            return super.dispatchKeyEvent(event);
        }
	}
	
	
	/**
	 * When see-through exists and the dialog state is 0 or more, matching keys open the
	 * see-through setting and are kept from Unity; every other key up is injected into Unity.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		final int dialogShow = QuasavexSDK.GetDialogState();
		Log.i("UnityNativeActivityPico", "onKeyUp KeyCode = " + event.getKeyCode() + " dialogShow = " + dialogShow);

		if (seeThroughExists && dialogShow >= 0) {
			// midres is the key code plus 999 times config 53; for example with config 0, code 24
			// gives type 0 and code 25 type 1, and with config 1, code 96 gives 1095 and type 2.
			int midres = event.getKeyCode() + 999 * QuasavexSDK.GetIntConfig(53);
			int extra_type = -1;
			if (midres == 1095) extra_type = 2;
			else if (midres == 24) extra_type = 0;
			else if (midres == 25) extra_type = 1;

			Log.i("UnityNativeActivityPico", "onKeyUp midres = " + midres + ". finally, extra_type = " +
					extra_type);

			// Called for every key in this state, including unmatched ones, which pass type -1.
			VRDataUtils.Pvr_callSeeThroughSetting(this, extra_type);

			// A matched key returns false without reaching Unity, so Unity never sees that key up.
			if (extra_type != -1) {
				Log.i("UnityNativeActivityPico", "onKeyUp return false");
				return false;
			}
		}else{
			Log.e("UnityNativeActivityPico", "onKeyUp Boundary Call SeeThrough Setting failed, is there this app?: "
					+seeThroughExists+ ".   Is diaglog showed?: " + (dialogShow >= 0));
		}

		return mUnityPlayer.injectEvent(event);
    }
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While the Unity logo flag is set (from create's loading layout until message 1), back
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(QuasavexSDK.isunitylogo==true){
				finish();
			}
		}

		final int dialogShow = QuasavexSDK.GetDialogState();

		Log.i("UnityNativeActivityPico", "onKeyDown KeyCode = " + event.getKeyCode() + " dialogShow = " + dialogShow);

		// While see-through exists and the dialog state is 0 or more, key downs are consumed here
		// and not passed to Unity.
		if (seeThroughExists && dialogShow >= 0) {
			Log.i("UnityNativeActivityPico", "onKeyDown return false");
			return false;
		}

		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * In phone-HMD mode touches are reported as handled and never reach Unity.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (VRConfigUtils.isPhoneHmdMode()) {
			return true;
		}else {
			return mUnityPlayer.injectEvent(event);
		}
	}

	/**
	 * Same rule as onTouchEvent for generic motion such as joystick or mouse input.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
        if (VRConfigUtils.isPhoneHmdMode()) {
            return true;
        }else {
            return mUnityPlayer.injectEvent(event);
        }
	}

    /**
     * With the loading screen enabled, sends value 0 for feature 0 and for feature 1 on the
     * SurfaceView, the reverse of the values set in onResume and message 1; phone-HMD mode skips
     * this.
     */
    public void PauseSurface()
    {
	    if (VRConfigUtils.isPhoneHmdMode()) {
            Log.i("UnityNativeActivityPico","PauseSurface, LG Platform, do nothing");
        } else {
	    	Log.i("UnityNativeActivityPico", " pause start setting vrmode 2d and ORIENTATION 0 ");
	    	if ((loadingUtils.isLoadingEnable()&&loadingUtils.isPicoLoading())){
				PvrManager.getInstance(this).setSystemFeatures(0, "0,SurfaceView--"+this.getWindow().getAttributes().getTitle().toString());
				PvrManager.getInstance(this).setSystemFeatures(1,"0,SurfaceView--"+this.getWindow().getAttributes().getTitle().toString());
			}
            Log.i("UnityNativeActivityPico", " set vrmode 2d and ORIENTATION 0 end");
        }

    }

	/**
	 * Because && binds before ||, this draws black when the animation exists and either built-in
	 * loading is enabled or user loading is on.
	 */
	public void resumeSurface()
	{
		if(loadingUtils.isLoadingEnable()&&loadingUtils.isPicoLoading() && loadingAnimation != null ||
				loadingAnimation != null&&loadingUtils.isUserLoading())
			loadingAnimation.drawblack();
	}

	/**
	 * While the Unity logo flag is set, finish is also called after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(QuasavexSDK.isunitylogo==true){
			finish();
		}
	}

	/**
	 * Only the read permission is checked; when it is missing both permissions are requested and
	 * create waits for onRequestPermissionsResult, otherwise create runs at once.
	 */
	public  void verifyStoragePermissions(Activity activity) {
		try {
			//check if having read permission
			int permission = activity.checkSelfPermission
					(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				activity.requestPermissions(this.storagePermissions, REQUEST_EXTERNAL_STORAGE);
			} else {
                Log.i("UnityNativeActivityPico", "has android.permission.READ_EXTERNAL_STORAGE this");
                create();
            }


		} catch (Exception e) {
			// A failed check is only printed, leaving create to the check in onResume.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the launch configuration, binds the verify service and creates the Unity player.
	 */
    public void QuasaVexInit() {
        bypass_presentation = VRDataUtils.getBypassPresentationStatus(this);
        Log.i("UnityNativeActivityPico", "bypass_presentation = " + bypass_presentation);

        // Both threads start before the player exists; checkThread shares lock with onPause,
        // onResume and onDestroy.
        checkThread = new PvrClient.CheckThread(this, lock);
        checkThread.start();
        hmdBatteryCheckThread = new PvrClient.HmdBatteryCheckThread(this);
        hmdBatteryCheckThread.start();

        // The package is set because an implicit service intent is rejected on Android 5.0 and
        // later.
        Intent service = new Intent("com.prilevik.verify.VERIFY_APP");
        service.setPackage("com.prilevik.verify");

        try {
            // A failed bind is only logged, and getVerifyService then keeps returning null.
            bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.d("UnityNativeActivityPico", "bind " + e.toString());
        }

        highStatus = VRDataUtils.getHighStatus(this);
        shellMode = VRDataUtils.getShellMode(this);
        Log.i("UnityNativeActivityPico", "Shell shell_mode = " + shellMode);
        forceCancelUnityPause = VRDataUtils.getForceCancelUnityPauseStatus(this);
        Log.i("UnityNativeActivityPico", "force_cancel_unity_pause = " + forceCancelUnityPause);

        Log.i("UnityNativeActivityPico", "globalBoundaryStatusToC = " + VRDataUtils.getGlobalBoundaryEnableStatus());
        Log.i("UnityNativeActivityPico", "globalBoundaryStatusToB = " + VRDataUtils.get2BGlobalBoundaryEnableStatus());
        // Sets 0 when either global status is 0; otherwise the field keeps its earlier value, -1
        // the first time.
        if (VRDataUtils.get2BGlobalBoundaryEnableStatus() == 0 || VRDataUtils.getGlobalBoundaryEnableStatus() == 0)
            globalBoundaryStatus = 0;

        appBoundaryStatus = VRDataUtils.getAppBoundaryEnableStatus(this);
        Log.i("UnityNativeActivityPico", "appBoundaryStatus = " + appBoundaryStatus);

        // Both values of highStatus create the player with this activity as context.
        if (highStatus == 1) {
            mUnityPlayer = new UnityPlayer(this);
        } else {
            mUnityPlayer = new UnityPlayer(this);
        }

        // Created here, after the player, so that messages posted from later callbacks find both
        // in place.
        mhandler = new MyHandler();

        // Receivers and the phone-state listener are registered here and removed in onDestroy.
        smsPhoneMonitor = new SmsPhoneMonitor(this);
        smsPhoneMonitor.registeReciver();
        smsPhoneMonitor.setMonitorListener(this);
        smsPhoneMonitor.registeSmsPhoneReceiver();
        smsPhoneMonitor.registePhoneStateListener();
        if (activitypico == null) {
            activitypico = this;
        }

           // The listener is registered here and may fire onDisplayAdded, and so
           // Pvr_setMonoPresentation, before create has run.
           displayManager=(DisplayManager)getSystemService(DISPLAY_SERVICE);
           Log.i("UnityNativeActivityPico", "registerDisplayListener");
           displayManager.registerDisplayListener(mDisplayListener, null);

    }

	/**
	 * Builds the content and presentations once per activity; every caller is guarded by the
	 * created flag, set only at the end.
	 */
	public void create()
	{
	    if (created) {
	        Log.d("UnityNativeActivityPico", "don't reinit return");
	        return;
        }

        Log.i("UnityNativeActivityPico", "create enter");

        VRResUtils.loadRes(this);

        Log.d("UnityNativeActivityPico", VRConfigUtils.isBrightnessAdjustable() + " = SCRN_BRIGHTNESS");
        if ((VRConfigUtils.isBrightnessAdjustable())) {
            if (!(VRDataUtils.isMirroringMode(UnityPlayerNativeActivityPico.this))) {
                SysActivity.Pvr_setAPPScreen_Brightness(this, 0);
            }
        }

        // pvrClient is created here and not in QuasaVexInit, so onDestroy checks it for null.
        pvrClient = new PvrClient(this);
        pvrClient.initNative();
        Log.d("UnityNativeActivityPico", pvrClient + " PvrClient created");

        loadingUtils = new LoadingUtils(this);

        PLOG.I("UnityNativeActivityPico", "onCreate set cpu 9999");
        QuasavexSDK.SetCpuLevel(9999);
        if (!(VRConfigUtils.isVR9())) {
            int singleBufferFlag = VRDataUtils.getSingleBufferFlag(this);
            // Only flags 0 and 1 are applied, and only when they differ from the current setting;
            // for example flag 1 with current 0 sets 1, while flag 2 is ignored.
            if ((singleBufferFlag == 0 || singleBufferFlag == 1) && VRConfigUtils.getSingleBuffer() != singleBufferFlag)
                QuasavexSDK.setSingleBuffer(singleBufferFlag);
        }
        // Either boundary status of 0 disables the boundary system for the session; before
        // onResume the global status is 0 or -1.
        if (globalBoundaryStatus == 0 || appBoundaryStatus == 0)
            QuasavexSDK.disableBoundarySystem();
        getWindow().takeSurface(null);
        // The window format is set to RGBX_8888 before the player or loading layout becomes the
        // content view.
        getWindow().setFormat(PixelFormat.RGBX_8888);

		// Built-in or user loading, or VR9, shows the loading layout around the player and sets
		// the logo flag and the pending device enable that message 1 later clears.
		if((loadingUtils.isLoadingEnable() && loadingUtils.isPicoLoading())
		  || loadingUtils.isUserLoading() || VRConfigUtils.isVR9()){
			loadingUtils.init1();
			this.contentLayout = loadingUtils.executeLayout(mUnityPlayer);
			loadingUtils.init2();
			loadingAnimation = loadingUtils.getAnimation();

			loadingLayout = loadingUtils.getImagelayout();
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			setContentView(this.contentLayout);
			QuasavexSDK.isunitylogo =true ;
			pendingDeviceEnable = true;
		} else {
			setContentView(mUnityPlayer);
		}

        Display[] presentationDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        Log.i("UnityNativeActivityPico", "presentationDisplays.length "+presentationDisplays.length);

        int HmdpresentationDisplay = -1;

        // Outside mirroring mode the first presentation display whose description contains "type
        // HDMI" becomes the HMD display.
        if (!VRDataUtils.isMirroringMode(UnityPlayerNativeActivityPico.this)) {
            for (int i = 0; i < presentationDisplays.length; i++) {
                if (true == presentationDisplays[i].toString().contains("type HDMI")) {
                    HmdpresentationDisplay = i;
                    Log.i("UnityNativeActivityPico", "found HmdpresentationDisplays, index is:" + i);
                    break;
                }
            }

            // In phone-HMD mode with no presentation display, the app finishes and exits the
            // process when configured not to launch without a headset.
            if ((VRConfigUtils.isPhoneHmdMode())) {
                if (presentationDisplays.length <= 0) {
                    // no headset display connected
                    if (VRConfigUtils.isLaunchAppNoHmd()) {
                        Log.i("UnityNativeActivityPico", "finishxxxx");
                        finish();
                        System.gc();
                        System.exit(0);
                    }
                }
            }
        }

        // With an HDMI display in phone-HMD mode, the phone screen gets a start page chosen from
        // resources: 0 plain black, 1 an image, 2 text, any other value a SurfaceView.
        if ((VRConfigUtils.isPhoneHmdMode()) && presentationDisplays.length > 0 &&
                HmdpresentationDisplay != -1) {
            Log.i("UnityNativeActivityPico", "phoneHmdmode && found hmdpresentationDisplays");
            UnityPlayerNativeActivityPico object = this;
            int startpage = VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.ID_TYPE, 4);
            switch (startpage) {
                case 0:
                    LinearLayout nobaklayout = new LinearLayout(object);
                    nobaklayout.setBackgroundColor(Color.BLACK);
                    LinearLayout.LayoutParams normal = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    normal.gravity = Gravity.CENTER;
                    setContentView(nobaklayout, normal);
                    break;
                case 1:
                    LinearLayout baklayout = new LinearLayout(object);
                    baklayout.setBackgroundColor(Color.BLACK);
                    LinearLayout.LayoutParams image = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    image.gravity = Gravity.CENTER;
                    Bitmap bitmap = VRDataUtils.getLoacalBitmap();
                    Bitmap bitmap_rotate = null;

                    if (VRConfigUtils.isActivityRotationEnable()) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.setRotate(90);
                            // Rotating by 90 swaps the sides, so a 1920x1080 bitmap becomes
                            // 1080x1920; if this throws, the image view gets a null bitmap and
                            // shows nothing.
                            bitmap_rotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), matrix, true);
                        } catch (java.lang.Exception ex) {
                            Log.d("UnityNativeActivityPico", ex.toString());
                        }
                    } else bitmap_rotate = bitmap;
                    this.imageView = new ImageView(this);
                    this.imageView.setImageBitmap(bitmap_rotate);

                    FrameLayout imageLayout = new FrameLayout(this);
                    FrameLayout.LayoutParams imagep = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    imagep.gravity = Gravity.CENTER;
                    imageLayout.addView(this.imageView, imagep);

                    baklayout.addView(imageLayout, image);
                    setContentView(baklayout);
                    break;
                case 2:
                    int width = VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.TEXT.ID_WIDTH, 4);
                    int heigth = VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.TEXT.ID_HEIHGT, 4);
                    backgroundColor = VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.TEXT.ID_BACKGROUND, 1);
                    textColor = VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.TEXT.ID_TEXTCOLOR, 1);
                    int textSize = VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.TEXT.ID_TEXTSIZE, 0);
                    String text = VRResUtils.getStringValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.TEXT.ID_TEXT, 2);

                    FrameLayout rootLayout = new FrameLayout(this);
                    FrameLayout textLayout = new FrameLayout(this);
                    rootLayout.setBackgroundColor(backgroundColor);
                    textLayout.setBackgroundColor(backgroundColor);
                    FrameLayout.LayoutParams screen = new FrameLayout.LayoutParams(width, heigth);
                    // The text is turned 270 degrees unless activity rotation is enabled, in which
                    // case it stays upright.
                    textLayout.setRotation(270);
                    if (VRConfigUtils.isActivityRotationEnable())
                        textLayout.setRotation(0);
                    screen.gravity = Gravity.CENTER;

                    this.textView = new TextView(this);
                    this.textView.setTextSize(textSize);
                    this.textView.setTextColor(textColor);
                    this.textView.setGravity(Gravity.CENTER);
                    this.textView.setBackgroundColor(backgroundColor);
                    this.textView.setText(text);

                    FrameLayout.LayoutParams textp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    textp.gravity = Gravity.CENTER;
                    textLayout.addView(this.textView, textp);

                    rootLayout.addView(textLayout, screen);
                    setContentView(rootLayout);
                    break;
                default:
                    this.mHmdPresentationView = new SurfaceView(this);
                    setContentView(this.mHmdPresentationView);
                    break;
            }
            // The HMD presentation is created after the start page, on the HDMI display found
            // above.
            CreatePresentation(presentationDisplays[HmdpresentationDisplay], false);
        } else {
            Log.i("UnityNativeActivityPico", "default");

        }

		// Focus goes to the player even when a start page or loading layout is the content view.
		mUnityPlayer.requestFocus();

        phoneMode = VRConfigUtils.isPhoneMode();

        if (VRConfigUtils.isVR9()) {
            Log.i("UnityNativeActivityPico", "onCreate get iLogicFlow = 1, VR9");
            // On VR9 ATW is initialised, then the MSAA sample count is read from the app's
            // meta-data; Bundle.getInt gives 0 when the key is absent.
            AvrAPI.initAtw(this, 0);

            try {
                int msaaSample = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getInt("MSAA");
                Log.d("UnityNativeActivityPico", "get metaData MSAA = " + msaaSample);
                VRDataUtils.initPortalSdk(msaaSample);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Log.e("UnityNativeActivityPico", "get metaData exception !");
            }
        }

        // Set before requestVrMdoe, so a failure there does not let create run a second time.
        created = true;

        requestVrMdoe();
    }

    /**
     * Returns null until the verify service connects, and again after it disconnects.
     */
    public static IVerify getVerifyService() {
        return UnityPlayerNativeActivityPico.verifyService;
    }

    /**
     * Acts only in phone-HMD mode on API 24 and later, and not when bypass_presentation is 1. It
     * requests VR mode with com.brilerel.vrlib.VrListener as the listener.
     */
    public void requestVrMdoe() {
        if((VRConfigUtils.isPhoneHmdMode()) ){
            if (bypass_presentation==1) return;
            String pkg = this.getPackageName();
            ComponentName cn = new ComponentName(pkg,"com.brilerel.vrlib.VrListener");
            try{
                if(Build.VERSION.SDK_INT >= 24){
                     // setVrModeEnabled throws NameNotFoundException when the listener component
                     // is not installed or not enabled as a VR listener.
                     setVrModeEnabled(true,cn);
                }
            }catch(PackageManager.NameNotFoundException e){
                Log.d("UnityNativeActivityPico", e.toString());

                // open the VR listener settings if this package is installed
                boolean install = false;
                // Opens the VR listener settings only when this package appears in the installed
                // list.
                List<ApplicationInfo> installedApplications = this.getPackageManager().getInstalledApplications(0);
                for (ApplicationInfo info : installedApplications) {
                    if (info.packageName.equals(pkg)) {
                        install = true;
                        break;
                    }
                }
                if (install) {
                     startActivity(new Intent(Settings.ACTION_VR_LISTENER_SETTINGS));
                }
            }catch (Exception e) {
                Log.d("UnityNativeActivityPico", e.toString());

            }
        }
    }

    /**
     * In phone-HMD mode the UI thread hides the text, marks the activity paused, hides the
     * presentations and pauses Unity; runOnUiThread runs at once when already on the UI thread, so
     * that happens before super.finish.
     */
    @Override
    public void finish() {
        Log.d("UnityNativeActivityPico", "finish");
        if (VRConfigUtils.isPhoneHmdMode()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (textView != null) {
                        textView.setTextColor(backgroundColor);
                    }
                    paused = true;
                    DismissPresentation();
                    if (mUnityPlayer != null) {
                        Log.d("UnityNativeActivityPico", "finish, dismiss & pause");
                        mUnityPlayer.pause();
                    }
                }
            });
        }
        super.finish();
    }


    /**
     * Messages are handled in dispatchMessage after the default dispatch: 1 ends the loading
     * screen, 2 restores it, and 3 and 4 open the see-through setting.
     */
    public class MyHandler extends Handler {

        public MyHandler() {

        }
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {

                case 1: {
                    // In phone-HMD mode message 1 only clears the logo flag and shouldFinish
                    // below; the loading animation is left as it is.
                    if(VRConfigUtils.isPhoneHmdMode())
                    {
                        QuasavexSDK.isunitylogo = false;
                        Log.i("UnityNativeActivityPico", "PauseSurface, LG Platform, do nothing");

                    } else {
                        if (VRConfigUtils.isVR9()) {
                            Log.d("UnityNativeActivityPico", "VR9 handle message 1, animation is " + loadingAnimation);
                            QuasavexSDK.isunitylogo = false;
                            if (loadingAnimation != null) {
                                loadingAnimation.stop();
                                contentLayout.removeView(loadingLayout);
                                loadingAnimation.bgrecyle();
                                loadingAnimation = null;
                                System.gc();
                            } else {
                                Log.d("UnityNativeActivityPico", "VR9 handle message 1, animation is null!");
                            }
                            // Completes the device enable that onResume deferred on VR9 while the
                            // loading layout was up.
                            if (pendingDeviceEnable) {
                                QuasavexSDK.nativeEnableDevice();
                                pendingDeviceEnable = false;
                            }
                        } else if ((loadingUtils.isLoadingEnable() && loadingUtils.isPicoLoading()) || loadingUtils.isUserLoading()) {
                            Log.i("UnityNativeActivityPico", " start setting vrmode VR ");
                            QuasavexSDK.isunitylogo = false;
                            PvrManager.getInstance(UnityPlayerNativeActivityPico.this)
                                    .setSystemFeatures(0, "1," + UnityPlayerNativeActivityPico.this.getWindow().getAttributes().getTitle().toString());

                            int orientation = 0;

                            if (VRConfigUtils.isUseRenderAngle()) {
                                int result = VRConfigUtils.getRenderAngle();

                                if(result==0)
                                    orientation=0;
                                else if(result==1)
                                    orientation=90;
                                else if(result==2)
                                    orientation=180;
                                else if(result==3)
                                    orientation=270;

                            } else {
                                int screenSetupDirection = VRConfigUtils.getScreenSetupDirection();

                                if (screenSetupDirection == 0)
                                    orientation = 0;
                                else if (screenSetupDirection == 180)
                                    orientation = 180;
                            }

                            Log.i("UnityNativeActivityPico", "start seting  ORIENTATION  " + orientation);
                            PvrManager.getInstance(UnityPlayerNativeActivityPico.this).setSystemFeatures(1, orientation + ",SurfaceView--" + UnityPlayerNativeActivityPico.this.getWindow().getAttributes().getTitle().toString());
                            PvrManager.getInstance(UnityPlayerNativeActivityPico.this).setSystemFeatures(0, "1,SurfaceView--" + UnityPlayerNativeActivityPico.this.getWindow().getAttributes().getTitle().toString());
                            Log.i("UnityNativeActivityPico", " end setting vrmode VR and ORIENTATION " + orientation);
                        } else {
                            Log.i("berton", "finish .....");
                        }

                        // Tears down the animation for every non-phone-HMD case; on VR9 it is
                        // already null here, so only the log runs.
                        if (loadingAnimation != null) {
                            loadingAnimation.stop();
                            contentLayout.removeView(loadingLayout);
                            loadingAnimation.bgrecyle();
                            loadingAnimation = null;
                            System.gc();
                        } else {
                            Log.e("UnityNativeActivityPico", "msg 1 received, but animation is null.");
                        }
                    }

						// Clearing both flags stops back from finishing the activity and stops
						// onPause from quitting and finishing.
						QuasavexSDK.isunitylogo =false;
                    LoadingUtils.shouldFinish = false;

                    break;
                }
                case 2: {

                    // Message 2 acts only with built-in or user loading, putting the layout back
                    // on contentLayout.
                    if ((loadingUtils.isLoadingEnable() && loadingUtils.isPicoLoading()) || loadingUtils.isUserLoading()) {
                        contentLayout.addView(loadingLayout);
                        // Held again, so that a later message 1 takes it off once more.
                        loadingAnimation = loadingUtils.getAnimation();
                    }
                    break;
                }
                // Uses activitypico, the first instance, as the context; nothing happens without a
                // see-through setting.
                case 3: {
                    if (seeThroughExists)
                        VRDataUtils.Pvr_callSeeThroughSetting(activitypico);
                    break;
                }
                case 4: {
                    // Type 2 is the same type onKeyUp passes when midres is 1095.
                    if (seeThroughExists)
                        VRDataUtils.Pvr_callSeeThroughSetting(activitypico, 2);
                    break;
                }
            }
        }
    }
    
    /**
     * Thin static wrappers, so callers with any activity can show or close the toast activity.
     */
    public static void startToastActivity(Activity activity, String icon, String title, String content, String style){
    	VRDataUtils.startToastActivity(activity, icon, title, content, style);
    }
    
    public static void finishToastActivity(Activity activity){
    	VRDataUtils.finishToastActivity(activity);
    }
    
    /**
     * Picks the first presentation display whose description lacks "type HDMI", for example index
     * 1 of [HDMI, virtual], and creates the virtual presentation on it.
     */
    public void Pvr_setMonoPresentation(){
    	Log.i("UnityNativeActivityPico", "Unity Pvr_setMonoPresentation begin");
    	Display[] presentationDisplays;

		presentationDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
		Log.i("UnityNativeActivityPico", "Unity presentationDisplays.length = "+presentationDisplays.length);
		int presentationDisplay = -1;
		
		//find virtual display
		for (int i=0;i<presentationDisplays.length;i++) {
			if(false == presentationDisplays[i].toString().contains("type HDMI")) {
				presentationDisplay = i;
				Log.i("UnityNativeActivityPico","found virtual presentationDisplay, index:"+i);
				break;
			} 
		}

		// Both branches need a display found and VrActivity.secure off; the first also needs WFD
		// status 1, the second phone-HMD mode.
		if (presentationDisplays.length > 0 && VRDataUtils.getWFDEnableStatus() == 1 &&
				!VrActivity.secure && presentationDisplay != -1) {
			// Without the overlay permission the settings screen is started as a new task and
			// nothing is created; a later display added event tries again.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays
					(this)) {
				Log.i("UnityNativeActivityPico", "Unity Pvr_setMonoPresentation system mode");
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
				intent.setData(Uri.parse("package:" + this.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				// An existing virtual presentation is kept, so repeated display events do not
				// stack presentations.
				if (virtualPresentation != null) {
					Log.d("UnityNativeActivityPico", "Unity wfd mPresentation already exist");
				} else {
					Log.i("UnityNativeActivityPico", "DISFT MonoPresentation = Enable");
					Log.i("UnityNativeActivityPico", "Unity will Create wfd Presentation");
					CreatePresentation(presentationDisplays[presentationDisplay], true);
				}
			}
		} else if (presentationDisplays.length > 0 && !VrActivity.secure &&
                (VRConfigUtils.isPhoneHmdMode()) &&
                presentationDisplay != -1) { // for castTv mode
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)){
				Log.i("UnityNativeActivityPico","Unity Pvr_setMonoPresentation system mode--phonehmd mode");
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
				intent.setData(Uri.parse("package:" + this.getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else{
				if(virtualPresentation != null ){
					Log.d("UnityNativeActivityPico", "Unity castTv mPresentation already exist--phonehmd mode");
				}else{
					Log.i("UnityNativeActivityPico", "Unity will Create castTv Presentation--phonehmd mode");
					CreatePresentation(presentationDisplays[presentationDisplay], true);
				}
			}
		} else {
			Log.i("UnityNativeActivityPico", "DISFT MonoPresentation = Disable");
			Log.i("UnityNativeActivityPico", "Unity Pvr_setMonoPresentation failed");
 		}
		Log.i("UnityNativeActivityPico", "Unity Pvr_setMonoPresentation end");
    }

    public boolean Pvr_getMainActivityPauseStatus(){
    	return paused;
    }
	
	/**
	 * True whenever any presentation display exists and WFD status is 1, whether or not this
	 * activity has opened a presentation on it.
	 */
	public boolean Pvr_isPresentationExisted(){
		Display[] presentationDisplays=displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
		if (presentationDisplays.length > 0 && VRDataUtils.getWFDEnableStatus() == 1)
			return true;
		else
			return false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	/**
	 * Trim memory 
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical level while running reaches Unity; other trim levels go only to the
		// default handling.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			 mUnityPlayer.lowMemory();
		}
	}
    /**
     *
     * @param intent the intent sent from the other activity. can contain key-value pairs.
     */
	@Override
    protected void onNewIntent(Intent intent) {
        // Replaces the intent so later getIntent calls see the newest one; nothing here reacts to
        // it otherwise.
        setIntent(intent);
    }

    /**
     *
     * @param phoneNumber the phone's number
     * @param contacts  contactsLists of this number
     * @param state  telephoneManager state
     */
    public void onPhoneStateChanged(int state, String phoneNumber, List<String> contacts) {
        Log.d("UnityNativeActivityPico", "onPhoneStateChanged " + state + phoneNumber);
        Log.d("UnityNativeActivityPico", "" + HomeKeyReceiver.unityObjectName);
        if (VRDataUtils.isMirroringMode(UnityPlayerNativeActivityPico.this)) {
            Log.d("UnityNativeActivityPico", "mirroring return");
            return;
        }

        Log.d("UnityNativeActivityPico", contacts.size() > 0 ? contacts.get(0) : "no name here");

        JSONObject jsonObject = new JSONObject();

        try {
            // The state is stored as a string, so state 1 becomes "1"; only the first contact name
            // is used.
            jsonObject.put("status", "" + state);
            jsonObject.put("phoneNumber", phoneNumber);
            if (0 < contacts.size()) jsonObject.put("contactName", contacts.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent only when the player exists and the target object name is set and non-empty.
        if (null != mUnityPlayer && HomeKeyReceiver.unityObjectName != null && !HomeKeyReceiver.unityObjectName.equals("")) {
            UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName, "phoneStateCallback", jsonObject.toString());
        }
    }

    /**
     *
     * @param message the JSON message that was received
     */
    public void onSmsReceived(JSONObject message) {
        Log.d("UnityNativeActivityPico", "onSmsReceived " + message);
        Log.d("UnityNativeActivityPico", "" + HomeKeyReceiver.unityObjectName);

        if (VRDataUtils.isMirroringMode(UnityPlayerNativeActivityPico.this)) {
            Log.d("UnityNativeActivityPico", "mirroring return");
            return;
        }

        if (null != mUnityPlayer && HomeKeyReceiver.unityObjectName != null && !HomeKeyReceiver.unityObjectName.equals("")) {
            UnityPlayer.UnitySendMessage(HomeKeyReceiver.unityObjectName, "smsReceivedCallback", message.toString());
        }
    }
}
