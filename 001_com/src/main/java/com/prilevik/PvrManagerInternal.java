/*
 * Holds the single connection to the system service registered as "pvr_manager" and turns each
 * client request into one IPvrManagerService call. getInstance looks up the binder and then builds
 * the one instance, whose constructor wraps that binder through asInterface. addSystemService,
 * getSystemFeatures and setSystemFeatures pass a private Binder token as their user argument, and
 * callbacks are wrapped in CallbackBridge so the service can call into the client's PvrCallback.
 * Each method catches RemoteException and turns it into a log entry plus false, an empty string, a
 * zeroed array or nothing.
 */
package com.prilevik;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class PvrManagerInternal
{
    /**
     * Created once by getInstance and handed out to every caller after that.
     */
    private static PvrManagerInternal instance;
    /**
     * Static, so the lookup result is shared; getInstance retries the lookup only while it is
     * still null.
     */
    private static IBinder serviceBinder = null;
    private Context context; 
    /**
     * Fixed at construction; if the lookup found nothing, asInterface returns null and it stays
     * null, so each method logs and returns its fallback.
     */
    private final IPvrManagerService service;
    /**
     * One token per instance, sent as the user binder to addSystemService, getSystemFeatures and
     * setSystemFeatures, so all three calls carry the same object.
     */
    private final Binder token = new Binder();

    private PvrManagerInternal()
    {
        this.service = IPvrManagerService.Stub.asInterface(serviceBinder);
        if (this.service == null)
            Log.e("PvrManagerInternal", "Could not instantiate PvrManagerService when construct PvrManagerInternal.");
        else
            Log.i("PvrManagerInternal", "PvrManagerInternal");
    }

    private PvrManagerInternal(Context context)
    {
        this.context = context;
        this.service = IPvrManagerService.Stub.asInterface(serviceBinder);
        if (this.service == null)
            Log.e("PvrManagerInternal", "Could not instantiate PvrManagerService when construct PvrManagerInternal.");
        else
            Log.i("PvrManagerInternal", "PvrManagerInternal");
    }

    /**
     * The lookup runs before construction because the constructor reads serviceBinder; once
     * instance exists, a later successful lookup no longer changes its service.
     */
    public static synchronized PvrManagerInternal getInstance(Context context)
    {
        if (serviceBinder == null)
            serviceBinder = ServiceManager.getService("pvr_manager");
        if (instance == null)
            instance = new PvrManagerInternal(context);
        return instance;
    }

    public void addPvrCallback(String clientPkgName, PvrCallback callback, int type)
    {
        IPvrCallback val;
        if (this.service == null)
            Log.e("PvrManagerInternal", "addPvrCallBack PvrManagerService dont instantiate properly,please check it.");
        else {
            try {
                // A new bridge is made on each call, so adding the same PvrCallback twice sends
                // two different binders.
                val = new CallbackBridge(callback);

                service.addPvrCallback(clientPkgName, val, type);

            }
            catch (RemoteException e)
            {
                Log.e("PvrManagerInternal", "addPvrCallBack : " + e.toString());
            }
        }
    }

    public boolean addSystemService(String functionName, IBinder service)
    {
        // The initial true is always replaced: by the service's answer, or by false when the
        // service is missing; a RemoteException returns false directly.
        boolean val = true;
        if (this.service != null)
            try {
                val = this.service.addSystemService(functionName, service, token);
            }
            catch (RemoteException e) {
                Log.e("PvrManagerInternal", "Exception occured when addSystemService : " + e.toString());
                return false;
            }
       else {
            Log.e("PvrManagerInternal", "PvrManagerService dont instantiate properly,please check it.");
            val = false;
      }

        return val;
    }

    public String getSystemFeatures(int functionType)
    {
        if (this.service != null) {
           try
           {
               // Passes the token as the user binder; the service's String, including null, is
               // returned as is.
               return service.getSystemFeatures(functionType, token);
           }
           catch (RemoteException e) {
               Log.e("PvrManagerInternal", "Exception occured when getSystemFeatures : " + e.toString());
               return "";
           }

       }
       else {
           Log.e("PvrManagerInternal", "PvrManagerService dont instantiate properly,please check it.");
           return "";
      }
    }

    public int[] getScreenbBrightnessLevel()
    {
        if (this.service != null)
            try
            {
                // A successful call returns the service's array directly, even when it is null.
                return this.service.getScreenBrightnessLevel();
            }
            catch (RemoteException e)
            {
                Log.e("PvrManagerInternal", "Exception occured when getScreenbBrightnessLevel : " + e.toString());
            }
        else
            Log.e("PvrManagerInternal", "getScreenbBrightnessLevel PvrManagerService dont instantiate properly,please check it.");

        // Reached only after a logged failure: a missing service or a RemoteException gives {0,
        // 0}.
        return new int[2];
    }

    public void removePvrCallback(String clientPkgName)
    {
        if (this.service == null)
            Log.e("PvrManagerInternal", "removePvrCallBack PvrManagerService dont instantiate properly,please check it.");
        else
            try
            {
                this.service.removePvrCallback(clientPkgName);
            }
            catch (RemoteException e)
            {
                Log.e("PvrManagerInternal", "Exception occured when removePvrCallBack : " + e.toString());
            }
    }

    public void sendPvrMessage(String message, String clientPkgName, int type)
    {
        if (this.service == null)
            Log.e("PvrManagerInternal", "sendPvrMessage PvrManagerService dont instantiate properly,please check it.");
        else
            try
            {
                // Swaps the first two arguments into the service's order: clientPkgName first,
                // then message.
                this.service.sendPvrMessage(clientPkgName, message, type);
            }
            catch (RemoteException e)
            {
                Log.e("PvrManagerInternal", "Exception occured when sendPvrMessage : " + e.toString());
            }
    }

    public void setCurrentScreenBrightnessLevel(int Level, int state)
    {
        if (this.service == null)
            Log.e("PvrManagerInternal", "setCurrentScreenBrightnessLevel PvrManagerService dont instantiate properly,please check it.");
        else
            try
            {
                this.service.setCurrentScreenBrightnessLevel(Level, state);
            }
            catch (RemoteException e)
            {
                Log.e("PvrManagerInternal", "Exception occured when setCurrentScreenBrightnessLevel : " + e.toString());
            }
    }

    public boolean setSystemFeatures(int cmdType, String personalSettings)
    {
        boolean val = true;
        if (this.service != null)
            try
            {
            	// Same pattern as addSystemService: the token goes along as the user binder and
            	// the service's boolean is returned.
            	val = this.service.setSystemFeatures(cmdType, personalSettings, this.token);
            }
            catch (RemoteException e)
            {
                Log.e("PvrManagerInternal", "Exception occured when setSystemFeatures : " + e.toString());
                val = false;
            }
        else
        {
            Log.e("PvrManagerInternal", "PvrManagerService dont instantiate properly,please check it.");
            val = false;
        }
        return val;
    }

    public void updateUserSettings(String settings)
    {
        if (this.service == null)
            Log.e("PvrManagerInternal", "updateUserSettings PvrManagerService dont instantiate properly,please check it.");
        else
            try
            {
                // settings is passed as is; a RemoteException is logged and not reported to the
                // caller.
                this.service.updateUserSettings(settings);
            }
            catch (RemoteException e)
            {
                Log.e("PvrManagerInternal", "Exception occured when updateUserSettings : " + e.toString());
            }
    }

    // Forwards remote service events to the client's PvrCallback.
    private class CallbackBridge extends IPvrCallback.Stub
    {
    	   /**
    	    * Receives every event delivered to this bridge, with the Bundle exactly as it arrived,
    	    * which may be null.
    	    */
    	   private PvrCallback callback;

        CallbackBridge(PvrCallback callback)
        {
            this.callback = callback;
        }

        public void onEventChanged(Bundle args)
        {
            // Passes the event on directly, with no copy and no change of thread.
            this.callback.onEventChanged(args);
        }
    }
}
