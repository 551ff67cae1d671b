/*
 * Provides a process-wide client facade whose methods forward to a shared PvrManagerInternal and
 * turn each failure into a log entry and a fallback value. getInstance must be called first: it
 * creates both the facade and the helper, and before that each method only logs that the helper is
 * missing. Exceptions thrown by the helper are caught here. Boolean calls fall back to false,
 * getScreenbBrightnessLevel to a two-element array of zeros and getSystemFeatures to an empty
 * string.
 */
package com.prilevik;

import android.content.Context;
import android.os.IBinder;
import android.util.Log;

public class PvrManager
{
    /**
     * Callback type values that addPvrCallback and sendPvrMessage pass on unchanged; nothing in
     * this class checks them.
     */
    public static final int PVR_CALLBACK_TYPE_ALL = 0;
    public static final int PVR_CALLBACK_TYPE_BOX = 1;
    public static final int PVR_CALLBACK_TYPE_HMD = 2;
    /**
     * Feature and event codes for callers; this class forwards such ints without checking them.
     */
    public static final int SF_CROSSHAIR_VISABLE_CHANGE = 3;
    public static final int SF_LOCKSCREEN_STATE_CHANGE = 4;
    public static final int SF_WORLD_BACKGROUND_CHANGE = 2;
    public static final int SURFACEVIEW_ORIENTATION_CHANGE = 1;
    public static final int SURFACEVIEW_VRMODE_CHANGE = 0;
    /**
     * Shared by every PvrManager reference; getInstance sets it once and nothing here clears it.
     */
    private static PvrManagerInternal internal = null;
    /**
     * Brightness values for callers of setCurrentScreenBrightnessLevel, which forwards its level
     * without checking the 1 to 100 range or these special values.
     */
    public static final int VR_BRIGHTNESS_LEVEL_DOWN = 1000;
    public static final int VR_BRIGHTNESS_LEVEL_MAX = 100;
    public static final int VR_BRIGHTNESS_LEVEL_MIN = 1;
    public static final int VR_BRIGHTNESS_LEVEL_SCREEN_OFF = -100;
    public static final int VR_BRIGHTNESS_LEVEL_UP = 1001;
    private static PvrManager instance = null;

    private PvrManager()
    {
    }

    /**
     * Synchronized so that concurrent first calls create only one helper and one facade. The
     * helper keeps the context of the first call, and contexts passed later are ignored.
     */
    public static synchronized PvrManager getInstance(Context context)
    {
        if (internal == null)
            internal = PvrManagerInternal.getInstance(context);
        if (instance == null)
            instance = new PvrManager();
        return instance;
    }

    public void addPvrCallback(String clientPkgName, PvrCallback callback, int type)
    {
        if (internal == null)
            Log.e("PvrManager", "addPvrCallBack could not get pvrManagerInternal");
        else
            try
            {
                internal.addPvrCallback(clientPkgName, callback, type);
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when addPvrCallBack : " + e.toString());
            }
    }

    public boolean addSystemService(String functionName, IBinder service)
    {
        if (internal != null)
            try
            {
                // The helper already catches RemoteException and returns false, so this catch sees
                // only unchecked exceptions.
                return internal.addSystemService(functionName, service);
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when addSystemService : " + e.toString());
                return false;
            }
        Log.e("PvrManager", "addSystemService could not get pvrManagerInternal.");
        return false;
    }

    public int[] getScreenbBrightnessLevel()
    {
        int[] val;
        if (internal != null) {
            try
            {
                 val = internal.getScreenbBrightnessLevel();
                 return val;
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when getScreenbBrightnessLevel : " + e.toString());
            }
        } else {
            Log.e("PvrManager", "getScreenbBrightnessLevel could not get pvrManagerInternal.");
        }
        // Fallback when the helper is missing or throws: {0, 0}, which a caller cannot tell apart
        // from a real reply of two zeros.
        return new int[2];
    }

    public String getSystemFeatures(int functionType)
    {
        String val;
        if (internal != null)
            try
            {
                 val = internal.getSystemFeatures(functionType);
                 return val;
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when getSystemFeatures : " + e.toString());
            }
         else {
            Log.e("PvrManager", "getSystemFeatures could not get pvrManagerInternal.");
         }

        // Empty string on failure; an empty answer from the service looks the same.
        return "";
    }

    public void removePvrCallback(String clientPkgName)
    {
        if (internal == null)
            Log.e("PvrManager", "removePvrCallBack could not get pvrManagerInternal");
        else
            try
            {
                internal.removePvrCallback(clientPkgName);
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when removePvrCallBack : " + e.toString());
            }
    }

    /**
     * message comes before clientPkgName here and in the helper, which puts them back into the
     * service's order.
     */
    public void sendPvrMessage(String message, String clientPkgName, int type)
    {
        if (internal == null)
            Log.e("PvrManager", "sendPvrMessage could not pvrManagerInternal");
        else
            try
            {
                internal.sendPvrMessage(message, clientPkgName, type);
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when sendPvrMessage : " + e.toString());
            }
    }

    public void setCurrentScreenBrightnessLevel(int Level, int state)
    {
        if (internal == null)
            Log.e("PvrManager", "setCurrentScreenBrightnessLevel could not get pvrManagerInternal.");
        else
            try
            {
                // Level and state go through unchanged; for example, a Level of 1001 reaches the
                // service as 1001.
                internal.setCurrentScreenBrightnessLevel(Level, state);
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when setCurrentScreenBrightnessLevel : " + e.toString());
            }
    }

    public boolean setSystemFeatures(int cmdType, String personalSettings)
    {
        if (internal != null)
            try
            {
                // Returns the helper's answer, which is already false when the service is missing
                // or the remote call failed.
                return internal.setSystemFeatures(cmdType, personalSettings);
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when setSystemFeatures : " + e.toString());
                return false;
            }
        Log.e("PvrManager", "setSystemFeatures could not get pvrManagerInternal.");
        return false;
    }

    public void updateUserSettings(String settings)
    {
        if (internal == null)
            Log.e("PvrManager", "updateUserSettings could not pvrManagerInternal");
        else
            try
            {
                internal.updateUserSettings(settings);
            }
            catch (Exception e)
            {
                Log.e("PvrManager", "Exception occured when updateUserSettings : " + e.toString());
            }
    }
}
