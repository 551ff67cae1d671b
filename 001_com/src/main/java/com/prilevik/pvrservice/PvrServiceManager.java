/*
 * Gives an app one process-wide client for a VR device service, reached either through a bound
 * Android service's AIDL proxy or, when binding fails, through native methods in the "native"
 * library. getInstance creates the single instance, and its constructor tries bindService; the
 * outcome is stored in mRemoteServiceExist, which most public calls check to pick the proxy path
 * or the matching native method. The ServiceConnection stores the proxy in a static field and
 * signals readiness, either through the caller's Handler or with a notifyAll that wakes a blocked
 * getInstance. Callbacks are wrapped in Binder stubs for the service or, in native mode, kept in
 * lock-guarded fields that the dispatch methods read. onDestroy unbinds and clears the singleton,
 * so the next getInstance binds again.
 */
package com.prilevik.pvrservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

/**
 * Also acts as its own death recipient, so binderDied clears the shared proxy when the service
 * process goes away.
 */
public class PvrServiceManager implements IBinder.DeathRecipient {
	private static final String TAG = "PvrServiceManager";
	
	/**
	 * Set only after the bind attempt and used only by unbindService, which must get the same
	 * Context that bindService used.
	 */
	private Context mContext;
	static {
        System.loadLibrary("native");
    }

    /**
     * The singleton, created under the class lock in getInstance and reset to null by
     * unbindService.
     */
    private static PvrServiceManager mPvrServiceManager = null;
    /**
     * Static, so it outlives a single instance; null until onServiceConnected, and null again
     * after a disconnect or binder death.
     */
    private static IPvrServiceInterface mIPvrServiceInterface;
    /**
     * The handler from the most recent getInstance call, used by both the connection callback and
     * the failed-bind path in the constructor.
     */
    private static Handler mHandler = null;

    /**
     * Starts true and nothing in this class reassigns it, so remote-mode tracking reads take the
     * shared-memory branch.
     */
    private boolean mUseShareMemTracker = true;
    /**
     * Fixed by the constructor's bind result and not changed afterwards; true means remote mode
     * even while the proxy is temporarily null.
     */
    private boolean mRemoteServiceExist = false;
    /**
     * Gates the native socket: connecting when the service connects, closing in onDestroy, and the
     * socket branch of getTrackingDataExt, which is checked only after mUseShareMemTracker.
     */
    private boolean mUseNativeSocket = false;

    /**
     * The same object must be passed to bindService and unbindService, because Android matches the
     * unbind by connection identity.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
    	
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        	Log.v(TAG, "PvrServiceManager onServiceConnected");
            // asInterface wraps the IBinder in a proxy, or returns the local object directly when
            // the service runs in this process.
            mIPvrServiceInterface = IPvrServiceInterface.Stub.asInterface(service);
            try {
				// Registers this manager so binderDied runs if the service process dies; a
				// RemoteException here means the process is already gone, and it is rethrown
				// unchecked.
				service.linkToDeath(PvrServiceManager.this, 0);
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
            
            // Notify either through the handler or by waking up getInstance()
            if(mHandler != null)
            {
            	// Message code 1 is the same code the constructor sends after a failed bind, so
            	// the handler gets one readiness signal whichever mode was chosen.
            	mHandler.sendMessage(mHandler.obtainMessage(1));
            }
            else
            {
            	// notifyAll requires the class monitor, which is the same monitor a static
            	// synchronized getInstance holds; its wait() releases that monitor so this block
            	// can enter.
            	synchronized (PvrServiceManager.class)
                {
                    PvrServiceManager.class.notifyAll();
                }
            }
            
            // The socket is connected only after readiness has been signalled, so it is not
            // guaranteed to exist when the handler runs.
            if(mUseNativeSocket)
            nativeConnectSocket();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.v(TAG, "PvrServiceManager onServiceDisconnected.");
            // mRemoteServiceExist stays true, so until BIND_AUTO_CREATE brings the service back
            // and onServiceConnected runs again, remote-path calls return their error values.
            if(mIPvrServiceInterface != null) mIPvrServiceInterface = null;
        }
    };
    
    @Override
	public void binderDied() {
		Log.v(TAG, "PvrServiceManager binder died.");
		// Runs on a binder thread rather than the main thread; like a disconnect, it only drops
		// the proxy and leaves the mode unchanged.
		if(mIPvrServiceInterface != null) mIPvrServiceInterface = null;
	}

    /**
     * Socket link to the service's native side, used only when mUseNativeSocket is true.
     */
    private native void nativeConnectSocket();
    private native void nativeCloseSocket();
    
    /**
     * Every call replaces the static handler, even when the instance already exists, so the most
     * recent caller's handler receives later connection signals. With a null handler this method
     * blocks until the service connects, or returns at once in native mode when binding failed.
     * With a handler it returns at once, and the proxy may still be null.
     */
    public static synchronized PvrServiceManager getInstance(Context context, Handler handler)
    {
        // The handler is stored before construction, so a failed bind in the constructor can
        // already post its ready message to it.
        mHandler = handler;
        // Later calls reuse the instance and ignore their context; only the handler is replaced.
        if (mPvrServiceManager == null) {
        	mPvrServiceManager = new PvrServiceManager(context);
        } else {
        	Log.v(TAG, "mPvrServiceManager is NOT null");
        }
        
        // Without a handler, block until the service connection arrives
        if(mHandler == null)
        {
            // The loop re-checks after each wake-up, so spurious wake-ups are harmless; in native
            // mode mRemoteServiceExist is false and it never waits. Android delivers
            // onServiceConnected on the main thread, so a caller that passes no handler must not
            // be on that thread, or the notify could never arrive.
            while(mPvrServiceManager.mRemoteServiceExist && mIPvrServiceInterface == null)
            {
                Log.v(TAG, "Waiting for service to bind...");
                try
                {
                    // An interrupt is only logged and the loop goes on waiting, so interruption
                    // does not end the wait.
                    PvrServiceManager.class.wait();
                } catch (InterruptedException e)
                {
                    Log.e(TAG, "InterruptedException when waiting for service to bind.", e);
                }
            }
        }
        // Logged on every path, including the handler path, where the proxy may still be null.
        Log.v(TAG, "Service bind succeed!");

        return mPvrServiceManager;
    }
    
    /**
     * Leaves every field at its default and binds nothing.
     */
    private PvrServiceManager() {

    }
    /**
     * When binding fails, the "ready" signal goes to the caller's handler, if it supplied one.
     */
    private PvrServiceManager(Context context)
    {
        Log.v(TAG, "PvrServiceManager constructor...");
        // Native mode is chosen only when bindService reports false, for example when the service
        // component cannot be found or bound.
        if(!bindService(context))
        {
            mRemoteServiceExist = false;
            // The native client is initialised before the ready message is posted, so when the
            // handler runs the native methods can already be used.
            nativeInitPvrServiceClient();
            // The message is posted 20 ms later rather than at once, so it arrives after this
            // constructor and getInstance have returned.
            if (mHandler != null)
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 20);
        }
        else
        {
            mRemoteServiceExist = true;
        }
        mContext = context;
    }

    /**
     * Binds by explicit package and class name; BIND_AUTO_CREATE starts the service if it is not
     * already running. Returns true only when the system accepted the bind.
     */
    private boolean bindService(Context context){
    	Log.v(TAG, "PvrServiceManager bindservice");
        Intent intent = new Intent();
		intent.setClassName("com.prilevik.pvrservice", "com.prilevik.pvrservice.PvrService");
		boolean result = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		Log.v(TAG, "bindService result:" + result);
		return result;
	}
	/**
	 * Unbinds first and then closes the native socket if that mode is on.
	 */
	public void onDestroy(){
		unbindService();
        if(mUseNativeSocket)
        nativeCloseSocket();
	}
	
	private void unbindService(){
        Log.v(TAG, "PvrServiceManager unbindService");
        mContext.unbindService(serviceConnection);
        // Clearing the singleton makes the next getInstance build a new instance and bind again.
        mPvrServiceManager = null;
	}
	
	/**
	 * Binds again with the same connection object; the bind result is dropped, so
	 * mRemoteServiceExist keeps the value the constructor set.
	 */
	private void rebindService(Context context){
		if(mIPvrServiceInterface == null)
			mIPvrServiceInterface = null;
		bindService(context);
	}



	/**
	 * Remote mode returns -2 when there is no proxy, -3 when the call throws, and otherwise the
	 * service's own result; native mode stores the callback and returns 0. Each remote call wraps
	 * the callback in a new Binder stub.
	 */
	public int setClientStatusCallback(ClientStatusCallback clientStatusCallback) {
        if(mRemoteServiceExist)
        {
        
            if(mIPvrServiceInterface == null) {
                Log.e(TAG, "PvrService does not initialize properly!");
                return -2;
            }
            int result = 0;
            try
            {
                result = mIPvrServiceInterface.setClientStatusCallback(new ClientStatusCallbackBinder(clientStatusCallback));
            } catch (RemoteException e)
            {
                Log.e(TAG, "RemoteException when setDisplayInterruptCallback!", e);
                return -3;
            }
            return result;
        }
        else
        {
            // Guarded because dispatchClientStatus can read the field from another thread.
            synchronized(mClientStatusCallbackLock)
            {
                mClientStatusCallback = clientStatusCallback;
            }
            return 0;
        }
    }


    /**
     * Delivers native-mode status events; the callback is read under the lock but called outside
     * it, so a slow callback does not block a setter on another thread. In remote mode the field
     * stays null and nothing happens.
     */
    public void dispatchClientStatus(int status, int[] data) {
        ClientStatusCallback clientStatusCallback;
        synchronized(mClientStatusCallbackLock)
        {
            clientStatusCallback = mClientStatusCallback;
        }
        if(clientStatusCallback != null)
            clientStatusCallback.onClientStatusChanged(status, data);
    }

    /**
     * Same contract as setClientStatusCallback: -2 with no proxy, -3 on RemoteException, the
     * service's result otherwise, and 0 after storing the callback in native mode.
     */
    public int setDisplayInterruptCallback(DisplayInterruptCallback displayInterruptCallback) {
        if(mRemoteServiceExist)
        {
            if(mIPvrServiceInterface == null) {
                Log.e(TAG, "PvrService does not initialize properly!");
                return -2;
            }
            int result = 0;
            try
            {
                result = mIPvrServiceInterface.setDisplayInterruptCallback(new DisplayInterruptBinder(displayInterruptCallback));
            } catch (RemoteException e)
            {
                Log.e(TAG, "RemoteException when setDisplayInterruptCallback!", e);
                return -3;
            }
            return result;
        }
        else
        {
            synchronized(mDisplayInterruptCallbackLock)
            {
                mDisplayInterruptCallback = displayInterruptCallback;
            }
            return 0;
        }
    }

    /**
     * Same read-under-lock, call-outside pattern as dispatchClientStatus; t is passed through
     * unchanged.
     */
    public void dispatchDisplayInterrupt(long t) {
        DisplayInterruptCallback displayInterruptCallback;
        synchronized(mDisplayInterruptCallbackLock)
        {
            displayInterruptCallback = mDisplayInterruptCallback;
        }
        if(displayInterruptCallback != null)
            displayInterruptCallback.onDisplayInterrupt(t);
    }

	/**
	 * Pattern shared by the getters below: in remote mode a missing proxy or a RemoteException is
	 * logged and the default is returned, here null; in native mode the call goes straight to the
	 * native counterpart.
	 */
	public DeviceInfo getDeviceInfo() {
        if(mRemoteServiceExist) {
            DeviceInfo result = null;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getDeviceInfo();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getDeviceInfo!", e);
                }
            }else {
                Log.e(TAG, "PvrService does not initialize properly!");
            }
            return result;
        }
        else
        {
            return nativeGetDeviceInfoFromNativeService();
        }
	}

	private native DeviceInfo nativeGetDeviceInfoFromNativeService();

	/**
	 * Returns null in remote mode when the proxy is missing or the call throws.
	 */
	public DisplayInfo getDisplayInfo() {
        if(mRemoteServiceExist) {
            DisplayInfo result = null;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getDisplayInfo();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getDisplayInfo!", e);
                }
            }else {
                Log.e(TAG, "PvrService does not initialize properly!");
            }
            return result;
        }
        else
        {
            return nativeGetDisplayInfoFromNativeService();
        }
	}

	private native DisplayInfo nativeGetDisplayInfoFromNativeService();


	/**
	 * Returns null in remote mode on a missing proxy or a RemoteException, otherwise whatever the
	 * service or native side returns.
	 */
	public LensParameters getLensInfo() {
        if(mRemoteServiceExist) {
            LensParameters result = null;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getLensInfo();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getLensInfo!", e);
                }
            }else {
                Log.e(TAG, "PvrService does not initialize properly!");
            }
            return result;
        }
        else
        {
            return nativeGetLensInfoFromNativeService();
        }
	}

	private native LensParameters nativeGetLensInfoFromNativeService();

	/**
	 * -1 is the remote-mode failure value, for example getVRMode() returns -1 while the proxy is
	 * still null after a disconnect.
	 */
	public int getVRMode() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getVRMode();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getVRMode!", e);
                }
            }else {
                Log.e(TAG, "PvrService does not initialize properly!");
            }
            return result;
        }
        else
        {
            return nativeGetVRModeFromNativeService();
        }
	}

	private native int nativeGetVRModeFromNativeService();	

	/**
	 * In remote mode the source is chosen in a fixed order: shared memory, then the native socket,
	 * then a plain binder call. Native mode ignores both flags and asks the native service.
	 */
	public TrackingData getTrackingDataExt(long timeinNs) {
        if(mRemoteServiceExist) {
            TrackingData result = null;
            if(mUseShareMemTracker){
                result = nativeGetTrackingData(timeinNs);
                // Shared memory not mapped yet: fetch the fd from the service and retry
                if(result == null){
                    ParcelFileDescriptor memFd = getShareMemoryFd();
                    setShareMemoryFd(memFd.getFd());
                    // The retry runs once; if it still returns null, that null is returned to the
                    // caller.
                    result = nativeGetTrackingData(timeinNs);
                }
            }else if(mUseNativeSocket){
            	Log.v(TAG, "GetTrackingDataExt from native socket");
            	// Reached only when shared-memory tracking is off and the socket mode is on.
            	result = nativeGetTrackingDataBySocket(timeinNs);
            }
            else{
                if(mIPvrServiceInterface != null){
                    try {
                    	Log.v(TAG, "getTrackingDataExt from binder service");
                        // Binder fallback, used when neither the shared-memory nor the socket mode
                        // is on.
                        result = mIPvrServiceInterface.getTrackingDataExt(timeinNs);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException when getTrackingDataExt!", e);
                    }
                }else {
                    Log.e(TAG, "Get PvrService local proxy failed!");
                }
            }
            return result;
        }
        else
        {
        	Log.v(TAG, "getTrackingDataExt get data from native service");
            // The timestamp is forwarded unchanged to the native service.
            return nativeGetTrackingDataFromNativeService(timeinNs);
        }
	}

	private native TrackingData nativeGetTrackingDataBySocket(long timeinNs);
	private native TrackingData nativeGetTrackingDataFromNativeService(long time);

	/**
	 * The feature string is passed through unchanged; -1 means failure only in remote mode, since
	 * the native result is returned as is.
	 */
	public int hasFeature(String feature) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hasFeature(feature);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hasFeature!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHasFeatureFromNativeService(feature);
        }
	}

	private native int nativeHasFeatureFromNativeService(String feature);	

	/**
	 * Returns -1 in remote mode on a missing proxy or a RemoteException, otherwise the service's
	 * result.
	 */
	public int startVRMode() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.startVRMode();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when startVRMode!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeStartVRModeFromNativeService();
        }
	}

	private native int nativeStartVRModeFromNativeService();	

	/**
	 * Same failure contract as startVRMode.
	 */
	public int stopVRMode() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.stopVRMode();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when stopVRMode!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeStopVRModeFromNativeService();
        }
	}

	private native int nativeStopVRModeFromNativeService();		

	/**
	 * tid, prio and sched_policy are forwarded without any range check; their meaning is decided
	 * by the service or native side.
	 */
	public int setThreadPriority(int tid, int prio, int sched_policy) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.setThreadPriority(tid, prio, sched_policy);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when setThreadPriority!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeSetThreadPriorityFromNativeService(tid, prio, sched_policy);
        }
	}

	private native int nativeSetThreadPriorityFromNativeService(int tid, int prio, int sched_policy);		

	/**
	 * In remote mode this returns -1 when the proxy is missing or the call throws, and the
	 * service's result otherwise.
	 */
	public int setThreadAffinity(int tid, int core, boolean affinity) {
        if(mRemoteServiceExist) {
        	
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                	result = mIPvrServiceInterface.setThreadAffinity(tid, core, affinity);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when setThreadAffinity!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            // Native mode forwards core and the affinity flag unchanged and returns the native
            // result.
            return nativeSetThreadAffinityFromNativeService(tid, core, affinity);
        }
	}

	private native int nativeSetThreadAffinityFromNativeService(int tid, int core, boolean affinity);

	/**
	 * -1 in remote mode when the proxy is missing or the call throws.
	 */
	public int getSupportedTrackingMode() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getSupportedTrackingMode();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getTrackingMode!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeGetSupportedTrackingModeFromNativeService();
        }
	}

	private native int nativeGetSupportedTrackingModeFromNativeService();

	/**
	 * The mode value is forwarded without validation to whichever side handles it.
	 */
	public int setTrackingMode(int mode) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.setTrackingMode(mode);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when setTrackingMode!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeSetTrackingModeFromNativeService(mode);
        }
	}

	private native int nativeSetTrackingModeFromNativeService(int mode);

	/**
	 * Key and value strings go through unchanged; -1 is the remote-mode failure value.
	 */
	public int setParameter(String key, String parameter){
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result =  mIPvrServiceInterface.setParameter(key, parameter);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when setParameter!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeSetParameterFromNativeService(key, parameter);
        }
	}

	private native int nativeSetParameterFromNativeService(String key, String parameter);

	/**
	 * null in remote mode means no proxy or a RemoteException; a null from the service itself
	 * looks the same to the caller.
	 */
	public String getParameter(String key) {
        if(mRemoteServiceExist) {
            String result = null;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getParameter(key);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getParameter!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeGetParameterFromNativeService(key);
        }
	}

	private native String nativeGetParameterFromNativeService(String key);

	/**
	 * -1 in remote mode when the proxy is missing or the call throws, otherwise the service's
	 * answer.
	 */
	public int hmdIsExist() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdIsExist();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdIsExist!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdIsExistFromNativeService();
        }
	}

	private native int nativeHmdIsExistFromNativeService();

	/**
	 * Follows the same remote failure value of -1 as the other int getters.
	 */
	public int hmdGetProximitySensorStatus() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdGetProximitySensorStatus();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdGetProximitySensorStatus!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdGetProximitySensorStatusFromNativeService();
        }
	}

	private native int nativeHmdGetProximitySensorStatusFromNativeService();

	/**
	 * The value is forwarded unchanged; -1 in remote mode on failure.
	 */
	public int hmdSetProximitySensorStatus(int value) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdSetProximitySensorStatus(value);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdSetProximitySensorStatus!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdSetProximitySensorStatusFromNativeService(value);
        }
	}

	private native int nativeHmdSetProximitySensorStatusFromNativeService(int value);

	/**
	 * Remote-mode failure gives -1, the same value a caller would see from a failed setter.
	 */
	public int hmdGetProximitySensorDelayTime() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdGetProximitySensorDelayTime();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdGetProximitySensorDelayTime!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdGetProximitySensorDelayTimeFromNativeService();
        }
	}

	private native int nativeHmdGetProximitySensorDelayTimeFromNativeService();

	/**
	 * The value is forwarded unchanged to either side.
	 */
	public int hmdSetProximitySensorDelayTime(int value) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdSetProximitySensorDelayTime(value);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdSetProximitySensorDelayTime!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdSetProximitySensorDelayTimeFromNativeService(value);
        }
	}

	private native int nativeHmdSetProximitySensorDelayTimeFromNativeService(int value);
	
	/**
	 * -1 in remote mode when no reading could be fetched.
	 */
	public int hmdGetScreenBrightness() {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdGetScreenBrightness();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdGetScreenBrightness!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdGetScreenBrightnessFromNativeService();
        }
	}

	private native int nativeHmdGetScreenBrightnessFromNativeService();
	
	/**
	 * brightness is forwarded without a range check.
	 */
	public int hmdSetScreenBrightness(int brightness) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdSetScreenBrightness(brightness);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdSetScreenBrightness!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdSetScreenBrightnessFromNativeService(brightness);
        }
	}

	private native int nativeHmdSetScreenBrightnessFromNativeService(int brightness);
	
	/**
	 * The byte array is marshalled across the binder in remote mode or handed to native code; its
	 * layout is decided by the receiver.
	 */
	public int hmdSetFeature(byte[] data) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdSetFeature(data);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdSetFeature!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdSetFeatureFromNativeService(data);
        }
	}

	private native int nativeHmdSetFeatureFromNativeService(byte[] data);
	
	/**
	 * Returns null in remote mode when the proxy is missing or the call throws.
	 */
	public byte[] hmdGetFeature(byte[] data) {
        if(mRemoteServiceExist) {
            byte[] result = null;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdGetFeature(data);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when hmdGetFeature!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeHmdGetFeatureFromNativeService(data);
        }
	}

	private native byte[] nativeHmdGetFeatureFromNativeService(byte[] data);
	
	/**
	 * pose_type is forwarded unchanged to either side.
	 */
	public int resetTracking(int pose_type) {
        if(mRemoteServiceExist) {
            int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.resetTracking(pose_type);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when resetTracking!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
        	return nativeResetTrackingFromNativeService(pose_type);
        }
	}
	
	private native int nativeResetTrackingFromNativeService(int pose_type);
	
	/**
	 * null in remote mode when the proxy is missing or the call throws.
	 */
	public BatteryInfo getBatteryInfo() {
        if(mRemoteServiceExist) {
			 BatteryInfo result = null;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getBatteryInfo();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getBatteryInfo!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeGetBatteryInfoFromNativeService();
        }
	}
	private native BatteryInfo nativeGetBatteryInfoFromNativeService();
	
	/**
	 * Same remote failure contract as getBatteryInfo.
	 */
	public VersionInfo getVersionInfo() {
        if(mRemoteServiceExist) {
            VersionInfo result = null;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.getVersionInfo();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getBatteryInfo!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
        else
        {
            return nativeGetVersionInfoFromNativeService();
        }
	}
	private native VersionInfo nativeGetVersionInfoFromNativeService();
	
    /**
     * Forwards to the service's hmdSetAudioStatus; it has no native counterpart, so native mode
     * always returns -1.
     */
    public int setUsbAudioStatus(int value) {
        if(mRemoteServiceExist) {
             int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdSetAudioStatus(value);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getBatteryInfo!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
            return -1;
    }
    
    /**
     * Forwards to hmdSetMouseStatus in remote mode; native mode returns -1.
     */
    public int setUsbMouseStatus(int value) {
        if(mRemoteServiceExist) {
             int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdSetMouseStatus(value);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getBatteryInfo!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
            return -1;
    }
    
    /**
     * Remote-only like the other USB calls; -1 in native mode or on failure.
     */
    public int getUsbMouseStatus() {
        if(mRemoteServiceExist) {
             int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdGetMouseStatus();
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getBatteryInfo!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
            return -1;
    }
    
    /**
     * x, y and value go to hmdSetMouseControl unchanged; -1 in native mode or on failure.
     */
    public int UsbMouseControl(int x, int y, int value) {
        if(mRemoteServiceExist) {
             int result = -1;
            if(mIPvrServiceInterface != null){
                try {
                    result = mIPvrServiceInterface.hmdSetMouseControl(x, y, value);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException when getBatteryInfo!", e);
                }
            }else {
                Log.e(TAG, "Get PvrService local proxy failed!");
            }
            return result;
        }
            return -1;
    }
	
	/**
	 * Does not check mRemoteServiceExist; in native mode the proxy is null, so it logs and returns
	 * null.
	 */
	public ParcelFileDescriptor getShareMemoryFd(){
		 ParcelFileDescriptor result = null;
		if(mIPvrServiceInterface != null){
			try {
				result = mIPvrServiceInterface.getShareMemoryFd();
			} catch (RemoteException e) {
                Log.e(TAG, "RemoteException when getBatteryInfo!", e);
			}
		}else {
            Log.e(TAG, "Get PvrService local proxy failed!");
        }
		return result;
	}
	
	private native void nativeSetShareMemoryFd(int fd);
	/**
	 * Logs the descriptor number and hands it to the native side, which the retry in
	 * getTrackingDataExt then reads from.
	 */
	public void setShareMemoryFd(int fd){
		Log.v(TAG, "setShareMemoryFd:"+fd);
		nativeSetShareMemoryFd(fd);
	}
	
	private native TrackingData nativeGetTrackingData(long timeinNs);
	
	private native void nativeInitPvrServiceClient();
	
	/**
	 * Tells the service the client paused; in native mode, or with no proxy, nothing is sent.
	 */
	public void onPause()
	{
        if(mRemoteServiceExist) {
            if(mIPvrServiceInterface == null) {
                Log.e(TAG, "Get PvrService local proxy failed!");
                return;
            }
            try
            {
                mIPvrServiceInterface.onPause();
            } catch (RemoteException e)
            {
                Log.e(TAG, "RemoteException when onPause!", e);
            }
        }
	}
	
	/**
	 * Mirror of onPause for resume, with the same no-op cases.
	 */
	public void onResume()
	{
        if(mRemoteServiceExist) {
            if(mIPvrServiceInterface == null) {
                Log.e(TAG, "Get PvrService local proxy failed!");
                return;
            }
            try
            {
                mIPvrServiceInterface.onResume();
            } catch (RemoteException e)
            {
                Log.e(TAG, "RemoteException when onResume!", e);
            }
        }
	}
	
	/**
	 * Native-mode callback slot, written by setClientStatusCallback and read by
	 * dispatchClientStatus.
	 */
	private ClientStatusCallback mClientStatusCallback;
    private Object mClientStatusCallbackLock = new Object();
    /**
     * Binder stub handed to the service so it can call back into this process; each registration
     * creates a new stub around the given callback.
     */
    private class ClientStatusCallbackBinder extends IClientStatusCallback.Stub
    {
        private ClientStatusCallback mClientStatusCallback;
        public ClientStatusCallbackBinder(ClientStatusCallback clientStatusCallback) {
            mClientStatusCallback = clientStatusCallback;
        }

        @Override
        public void onClientStatusChanged(int status, int[] data) {
            // Called on a binder thread, not the main thread, and without taking
            // mClientStatusCallbackLock.
            mClientStatusCallback.onClientStatusChanged(status, data);
        }
    }
    /**
     * Native-mode slot for the display interrupt callback, guarded by the lock below.
     */
    private DisplayInterruptCallback mDisplayInterruptCallback;
    private final Object mDisplayInterruptCallbackLock = new Object();
    /**
     * Binder stub the service calls for display interrupts; it forwards straight to the wrapped
     * callback.
     */
    private class DisplayInterruptBinder extends IDisplayInterruptCallback.Stub
    {
        private DisplayInterruptCallback mDisplayInterruptCallback;
        public DisplayInterruptBinder(DisplayInterruptCallback displayInterruptCallback) {
            mDisplayInterruptCallback = displayInterruptCallback;
        }

        @Override
        public void onDisplayInterrupt(long t) {
            // Runs on a binder thread, so the callback must not assume it is on the main thread.
            mDisplayInterruptCallback.onDisplayInterrupt(t);
        }
    }
}
