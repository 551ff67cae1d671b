/*
 * Static helpers that read the host app's manifest meta-data, read system properties through the
 * getprop shell command, and query the window, display, task and service state of the device. Most
 * readers share one shape: a default value is set, a lookup is tried, failures are only logged,
 * and the default comes back unless the lookup succeeded. The toast methods build a JSON payload
 * and send it as an extra to the service that getComponentNameFromImplicitIntent resolves for
 * agentAction. isMirroringMode depends on getBypassPresentationStatus, and the toast methods
 * return early when it reports mirroring.
 */
package com.brilerel.vrlib;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.ListIterator;

import lombok.Lombok;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no mutable state, so callers may use any method on
 * its own in any order.
 */
public class VRDataUtils {

    public static final String TAG = "VRDataUtils";
    /**
     * Meta-data key names that the getters below look up in this app's manifest <application>
     * meta-data.
     */
    public static final String META_DATA_NAME = "platform_logo";
    public static final String SINGLE_BUFFER_META_DATA = "platform_sbf";
    public static final String BYPASS_PRESENTATION_META_DATA = "bypass_presentation";
    public static final String FORCE_CANCEL_UNITY_PAUSE_META_DATA = "force_cancel_unity_pause";
    public static final String SHELL_MODE_META_DATA = "shell_mode";
    public static final String ENABLE_BOUNDARY_META_DATA = "enable_boundary";
    public static final String ENABLE_EYETRACKING_META_DATA  = "enable_eyetracking";

    /**
     * The action is what the toast methods resolve to a service, and the package is set only on
     * the first intent that finishToastActivity builds.
     */
    public static final String agentPackageName = "com.prilevik.agent";
    public static final String agentClassName = "com.lg.uplus.agent.service.AgentService";
    public static final String agentAction = "com.lg.uplus.agent.service_action";

    /**
     * Class and package that isHbServiceExisted matches exactly against the list of running
     * services.
     */
    public static final String  HB_SERVICE_CLASS_NAME = "com.quasavex.picovrlib.hummingbird.HummingBirdControllerService";
    public static final String HB_SERVICE_PACKAGE_NAME = "com.quasavex.hummingbirdsvc";

    /**
     * Explicit target of both Pvr_callSeeThroughSetting overloads, so neither depends on intent
     * resolution.
     */
    public static final String SEETHROUGH_SETTING_PACKAGE_NAME = "com.prilevik.seethrough.setting";
    public static final String SEETHROUGH_SETTING_CLASS_NAME = "com.prilevik.seethrough.setting.MainActivity";

    public static final String VERIFY_SERVCIE_ACTION = "com.prilevik.verify.VERIFY_APP";
    public static final String VERIFY_SERVCIE_PKG = "com.prilevik.verify";

    /**
     * Decodes a bitmap from the path held by a VRResUtils string value, or from a fixed file under
     * /product when that path is null or does not exist on disk.
     */
    public static Bitmap getLoacalBitmap() {
        String path = null;
        try {
            FileInputStream fis;
            Bitmap DefaultBM = null;

            path = VRResUtils.getStringValue(VRResUtils.ResID.ID_LGP_MAIN_SCREEN.IMAGE.ID_DRAWABLE, 5);

            Log.d(TAG, "get local bitmap = " + path);
            // The null check has to come first, because new File(null) throws a
            // NullPointerException.
            if (path != null && new File(path).exists()) {
                fis = new FileInputStream(path);
            } else {
                path = "/product/etc/screensaverhint.png";
                fis = new FileInputStream(path);
            }
            // decodeStream returns null rather than throwing when the file is not a decodable
            // image, so callers must be ready for null on both paths.
            DefaultBM = BitmapFactory.decodeStream(fis);

            return DefaultBM;
        } catch (FileNotFoundException e) {
            Log.d(TAG, "get local bitmap fail");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the int stored under the logo meta-data key, or 0 when that key, the meta-data or
     * the package lookup is missing.
     */
    public static int getLoadingImage(Context context) {
        int curImage = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // Bundle.getInt with no default returns 0 for an absent key, so an unset key looks
                // the same as an explicit 0.
                curImage = applicationInfo.metaData.getInt(META_DATA_NAME);
            }
            

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Checked after the lookup, so in phone HMD mode the result is 0 whatever the manifest
        // says.
        if(VRConfigUtils.isPhoneHmdMode() == true){
            Log.d(TAG,"lg,no 2d loading");
            return 0;
        }
        return curImage;
    }

    /**
     * Bundle.getString returns null for an absent key, so the "" default is returned only when the
     * package lookup fails or the app has no meta-data.
     */
    public static String getStringManifestData(Context context, String name) {
        String curImage = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // An existing key that holds a non-string value also gives null, because Bundle
                // returns its default on a type mismatch.
                curImage = applicationInfo.metaData.getString(name);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return curImage;
    }

    /**
     * Generic form of the int readers: an absent key gives 0, so callers that must tell "unset"
     * from 0 should use a reader with a -1 default.
     */
    public static int getIntManifestData(Context context, String name) {
        int curImage = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                curImage = applicationInfo.metaData.getInt(name);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return curImage;
    }

    /**
     * -1 means unset, kept apart from an explicit 0, because the -1 default is used both when
     * meta-data is missing and when the key is absent.
     */
    public static int getSingleBufferFlag(Context context) {
        int defaultImage = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                defaultImage = applicationInfo.metaData.getInt(SINGLE_BUFFER_META_DATA, -1);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultImage;
    }

    /**
     * Reads the literal key "platform_high" with a 0 default, so an absent key and an explicit 0
     * are not told apart.
     */
    public static int getHighStatus(Context context) {
        int status = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                status = applicationInfo.metaData.getInt("platform_high");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    //0 bypass presentation mode ,1 mirror mode
    public static int getBypassPresentationStatus(Context context) {
        int status = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // Absent key gives -1, so isMirroringMode is true only for an explicit 1, and both
                // 0 and unset count as not mirroring.
                status = applicationInfo.metaData.getInt(BYPASS_PRESENTATION_META_DATA, -1);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Same -1-when-unset pattern as getBypassPresentationStatus, reading
     * FORCE_CANCEL_UNITY_PAUSE_META_DATA.
     */
    public static int getForceCancelUnityPauseStatus(Context context) {
        int status = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                status = applicationInfo.metaData.getInt(FORCE_CANCEL_UNITY_PAUSE_META_DATA, -1);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns the shell mode meta-data value, or -1 when it is not declared or the lookup fails.
     */
    public static int getShellMode(Context context) {
        int status = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                status = applicationInfo.metaData.getInt(SHELL_MODE_META_DATA, -1);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Per-app boundary flag, -1 when unset; getGlobalBoundaryEnableStatus reads the device-wide
     * counterpart.
     */
    public static int getAppBoundaryEnableStatus(Context context) {
        int status = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                status = applicationInfo.metaData.getInt(ENABLE_BOUNDARY_META_DATA, -1);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Per-app eye tracking flag, -1 when unset; getEyeTrackingEnableStatus reads the device-wide
     * property.
     */
    public static int getAppEyeTrackingEnableStatus(Context context) {
        int status = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                status = applicationInfo.metaData.getInt(ENABLE_EYETRACKING_META_DATA, -1);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Runs getprop as a child process and reads the first line of its output, giving 0 when that
     * line is null or empty.
     */
    public static int get2DLoadingStatus() {
        String result = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop persist.pvr.loadanim");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            
            result = input.readLine();
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Covers both a failed exec, which leaves result null, and an unset property, which prints
        // an empty line.
        if (result == null || result.isEmpty()) {
            return 0;
        }
        
        // A non-numeric value makes parseInt throw NumberFormatException, which is not caught here
        // and reaches the caller.
        return Integer.parseInt(result);
    }

    /**
     * Same getprop pattern for persist.pvr.wfd.enable, with 0 when unset.
     */
    public static int getWFDEnableStatus() {
        String result = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop persist.pvr.wfd.enable");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            
            result = input.readLine();
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result == null || result.isEmpty()) {
            return 0;
        }
        
        return Integer.parseInt(result);
    }
    
    //get global boundary eable or disable status
    public static int getGlobalBoundaryEnableStatus() {
        // Returns -1 rather than 0 when the property is unset, so callers can tell "not
        // configured" from "disabled".
        String result = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop persist.pvrcon.seethrough.enable");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            
            result = input.readLine();
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result == null || result.isEmpty()) {
            return -1;
        }
        
        return Integer.parseInt(result);
    }

    //is seethrough apk exist or not
    public static boolean getSeeThroughSettingExist() {
        // Only the presence of a non-empty value matters here; its content is never parsed, so any
        // string gives true.
        String result = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop sys.pxr.boundary_path");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);

            result = input.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result == null || result.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Reads a non-persist property, with -1 when unset and a NumberFormatException when the value
     * is not numeric.
     */
    public static int get2BGlobalBoundaryEnableStatus() {
        String result = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop pvr.config.seethrough.enable");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);

            result = input.readLine();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result == null || result.isEmpty()) {
            return -1;
        }

        return Integer.parseInt(result);
    }
    
    //get glocal eyetracking eable or disable status
    public static int getEyeTrackingEnableStatus() {
        // Device-wide eye tracking autorun property, with 0 when unset.
        String result = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop persist.pvrservice.eyetracking_autorun");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            
            result = input.readLine();
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result == null || result.isEmpty()) {
            return 0;
        }
        
        return Integer.parseInt(result);
    }

    /**
     * Returns true when the view is not fully visible on screen or when something drawn above it
     * in any ancestor overlaps it, and false only when every check passes up to the root.
     */
    public static boolean isViewCovered(View view) {
        boolean isVisible;
        View currentView = view;
        Rect currentViewRect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, and it fills the
        // clipped on-screen rectangle.
        isVisible = currentView.getGlobalVisibleRect(currentViewRect);
        // A clipped rectangle smaller than the measured size counts as covered; for example a
        // 100x50 view showing only 100x40 on screen gives partVisible false, so the method returns
        // true.
        boolean partVisible =
                currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean totalViewVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        isVisible = isVisible && partVisible && totalViewVisible;
        if (!isVisible) {
            return true;
        }

        ViewParent currentParent = currentView.getParent();
        // Walks upward while the parent is a ViewGroup; the loop ends at the view root, whose
        // parent is not a ViewGroup.
        while (currentParent instanceof ViewGroup) {
            ViewGroup currentParentView = (ViewGroup) currentParent;
            if (currentParentView.getVisibility() != View.VISIBLE) {
                return true;
            }

            // Only children with a higher index are drawn over currentView in default drawing
            // order, so the scan starts just after it.
            int start = VRDataUtils.indexOfViewInParent(currentView, currentParentView);
            for (int i = start + 1; i < currentParentView.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParentView.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                // Compares against the original view's rectangle at every level, not against the
                // current ancestor, so only overlap with the target view itself counts.
                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true;
                }
            }

            // Moving up one level lets siblings of each ancestor, which may also be drawn on top,
            // be checked in turn.
            currentView = currentParentView;
            currentParent = currentView.getParent();
        }
        return false;
    }

    /**
     * Linear search by reference; when the view is not a child it returns getChildCount(), so a
     * caller that scans from index + 1 checks no children.
     */
    public static int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) {
                break;
            }
        }
        return index;
    }

    /**
     * Reads the whole stream into memory, then decodes it with inSampleSize 2, which halves each
     * dimension; a 1920x1080 image decodes as 960x540, a quarter of the pixels.
     */
    public static Bitmap getFitSampleBitmap(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image bounds and allocates no pixels; the second pass turns
        // this off to decode for real.
        options.inJustDecodeBounds = true;
        byte[] datas = readStream(inputStream);
        BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(datas, 0, datas.length, options);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; the
     * caller's stream is always consumed and closed on success.
     */
    public static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;

        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
            bout.close();
            inputStream.close();
        } catch (Throwable t) {
            // sneakyThrow rethrows any IOException unchanged without a throws clause, so callers
            // get the checked exception without the compiler making them handle it.
            throw Lombok.sneakyThrow(t);
        }

        return bout.toByteArray();
    }

    /**
     * Sends a show-toast request to the resolved agent service, unless mirroring mode is on or the
     * VRResUtils enable value is 0.
     */
    public static void startToastActivity(Activity context, String text, String textColor, String textSize, String bgColor) {
        if (isMirroringMode(context)) {
            Log.d(TAG, "mirroring return");
            return;
        }
        
        //ON, off的开关，0是不需要toast
        if (0 == VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_PERMISSION_TOAST.ID_ENABLE, 4)) {
            Log.d(TAG, "enable is 0 return");
            return;
        }
        
        // text is filled in only when null, while the other fields are also filled when empty, so
        // an empty text is sent as given.
        if (text == null) {
            text = VRResUtils.getStringValue(VRResUtils.ResID.ID_LGP_PERMISSION_TOAST.ID_TEXT, 2);
        }
        if (textColor == null || "".equals(textColor)) {
            textColor =VRResUtils.getStringValue(VRResUtils.ResID.ID_LGP_PERMISSION_TOAST.ID_TEXTCOLOR, 1);
        }
        if (bgColor == null || "".equals(bgColor)) {
            bgColor =VRResUtils.getStringValue(VRResUtils.ResID.ID_LGP_PERMISSION_TOAST.ID_BACKGROUND, 1);
        }
        if (textSize == null || "".equals(textSize)) {
            // The default size is an int and is turned into its decimal string, so the JSON always
            // holds textSize as a string.
            int size = VRResUtils.getIntValue(VRResUtils.ResID.ID_LGP_PERMISSION_TOAST.ID_TEXTSIZE, 0);
            textSize = "" + size;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("textColor", textColor);
            jsonObject.put("textSize", textSize);
            jsonObject.put("text", text);
            jsonObject.put("backgroundColor", bgColor);
            // Orientation is always sent as portrait, whatever the device's current configuration.
            jsonObject.put("screen", "portrait");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Intent intent = new Intent(agentAction);
        try {
            // When no service matches agentAction this sets a null component and the intent stays
            // implicit; the platform then rejects it and the catch below only logs the exception.
            intent.setComponent(getComponentNameFromImplicitIntent(context, intent));
            intent.putExtra("toast_flag", jsonObject.toString());
            Log.d(TAG, "start the toast fore");
            // From API 26 startForegroundService is used, and the platform then expects the
            // started service to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            Log.d(TAG, "" + ex.toString());
        }
    }

    /**
     * Sends a {"finish":"finish"} payload under the same toast_flag extra and through the same
     * resolved service as startToastActivity, and skips in mirroring mode.
     */
    public static void finishToastActivity(Activity context) {
    	if (isMirroringMode(context)) {
            Log.d(TAG, "mirroring return");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("finish", "finish");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(agentAction);
        intent.setPackage(agentPackageName);
        intent.putExtra("toast_flag", jsonObject.toString());
        Log.d(TAG, "finish the toast fore");

        Intent intentnew = new Intent(agentAction);
        try {
            // Resolution and error handling match startToastActivity: a missing service or a
            // rejected start is only logged.
            intentnew.setComponent(getComponentNameFromImplicitIntent(context, intentnew));
            intentnew.putExtra("toast_flag", jsonObject.toString());
            Log.d(TAG, "finish the toast fore");
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intentnew);
            } else {
                context.startService(intentnew);
            }
        } catch (Exception ex) {
            Log.d(TAG, "" + ex.toString());
        }
    }

    /**
     * On screen-on, brings this app's task back to the front through setTopApp; screen-off is only
     * logged.
     */
    public static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Log.i(TAG, "Shell MyBroadcastReceiver onReceive screen on");
                setTopApp(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.i(TAG, "Shell MyBroadcastReceiver onReceive screen off");
            }
        }
    }

    /**
     * Scans running tasks for the first one whose top activity belongs to this app and moves it to
     * the front; if none matches, nothing happens.
     */
    public static void setTopApp(Context context) {
        Log.i(TAG, "Shell setTopApp moveTaskToFront");
        ActivityManager activmanager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 100 tasks, so a matching task beyond that count is not found.
        List<RunningTaskInfo> list = activmanager.getRunningTasks(100);
        for (ListIterator<RunningTaskInfo> iter = list.listIterator(); iter.hasNext(); ) {
            RunningTaskInfo runinfo = iter.next();
            ComponentName com = runinfo.topActivity;
            String packageName = com.getPackageName();
            if (packageName.equals(context.getPackageName())) {
                // moveTaskToFront needs the REORDER_TASKS permission, and flag 0 asks for no extra
                // behaviour.
                activmanager.moveTaskToFront(runinfo.id, 0);
                break;
            }
        }
    }

    /**
     * True only when a display has type 5 from getDisplayType and is named exactly
     * "PvrShellDisplay"; both must hold for the same display.
     */
    public static boolean isVRShellDisplayExist(DisplayManager displayManager) {
        Display[] displays = displayManager.getDisplays();
        boolean isVRShellDisplayExist = false;
        for (Display display: displays) {
            if ((getDisplayType(display) == 5) && "PvrShellDisplay".equals(display.getName())) {
                isVRShellDisplayExist = true;
                break;
            }
        }
        return isVRShellDisplayExist;
    }
    /**
     * Calls Display.getType through reflection and returns 0 when any step fails, so a failure can
     * never match the type check in isVRShellDisplayExist.
     */
    public static int getDisplayType(Display display) {
        int displayType = 0;
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method getTypeMethod = displayClass.getMethod("getType");
            // invoke returns a boxed Integer, which is turned into a String and parsed back to an
            // int.
            displayType = Integer.valueOf(String.valueOf(getTypeMethod.invoke(display)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayType;
    }

    /**
     * Maps msaa 0, 2, 4 or 8 to 0, 512, 1024 or 2048 and ORs in 0x10000; for example msaa 4 sends
     * 1024 | 0x10000 = 66560 to the native call.
     */
    public static void initPortalSdk(int msaa) {
        Log.d(TAG, "initPortalSdk enter " + msaa);

        int msaa_flg;
        if (msaa == 0)
            msaa_flg = 0;
        else if (msaa == 2)
            msaa_flg = 512;
        else if (msaa == 4)
            msaa_flg = 1024;
        else if (msaa == 8)
            msaa_flg = 2048;
        else {
            // Any other value, such as 1 or 16, is only logged, and the native init is never
            // called.
            Log.e(TAG, "msaa is " + msaa);
            return;
        }

        // the 0x10000 flag is always passed along with the MSAA bits
        QuasavexSDK.nativeInitPortalSdk(msaa_flg | 0x10000);
    }

    /**
     * Negative extra_type values are refused here, while the no-argument overload always sends -1
     * without that check.
     */
    public static void Pvr_callSeeThroughSetting(Context context, int extra_type) {
        if (extra_type < 0) {
            Log.i(TAG, "Boundary wrong key code, donot call seethrough setting");
        } else {
            Log.i("Boundary", "Pvr_callSeeThroughSetting(). extra_type = " + extra_type);
            Intent intent = new Intent();
            intent.setClassName(SEETHROUGH_SETTING_PACKAGE_NAME, SEETHROUGH_SETTING_CLASS_NAME);
            intent.putExtra("intent_extra_type", extra_type);
            context.startActivity(intent);
        }
    }

    /**
     * Starts the same activity with intent_extra_type set to -1.
     */
    public static void Pvr_callSeeThroughSetting(Context context) {
        Log.i("Boundary", "Pvr_callSeeThroughSetting(). extra_type = nothing");
        Intent intent = new Intent();
        intent.setClassName(SEETHROUGH_SETTING_PACKAGE_NAME, SEETHROUGH_SETTING_CLASS_NAME);
        intent.putExtra("intent_extra_type", -1);
        context.startActivity(intent);
    }

    /**
     * Wraps isServiceExisted with the fixed class and package constants.
     */
    public static boolean isHbServiceExisted(Context context) {
        return isServiceExisted(context, HB_SERVICE_CLASS_NAME, HB_SERVICE_PACKAGE_NAME);
    }

    // className：类名， pkgName：包名
    public static boolean isServiceExisted(Context context, String className, String pkgName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        // An empty running-service list returns false before the loop; the loop alone would give
        // the same result.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            ComponentName serviceName = serviceList.get(i).service;
            if (serviceName.getClassName().equals(className) &&
                    serviceName.getPackageName().equals(pkgName)) {
                Log.d("VRDataUtils", "HB Service Class Name=" + serviceName.getClassName());
                Log.d("VRDataUtils", "HB Service Package Name=" + serviceName.getPackageName());
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the system-wide brightness mode, which needs WRITE_SETTINGS permission;
     * startAutoBrightness writes the opposite value.
     */
    public static void stopAutoBrightness(Activity context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness(Activity context) {
        Settings.System.putInt(
            context.getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS_MODE,
            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Scales 0–255 into the 0.0–1.0 window brightness range; for example 128 gives about 0.502,
     * and only this window is affected, not the system setting.
     */
    public static void setBrightness(Activity context, int brightness) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        Log.d(TAG, "set  lp.screenBrightness == " + lp.screenBrightness);
        context.getWindow().setAttributes(lp);
    }

    /**
     * True only for an explicit bypass_presentation meta-data value of 1.
     */
    public static boolean isMirroringMode(Context context) {
        return getBypassPresentationStatus(context) == 1;
    }

    /**
     * Looks only at presentation-category displays and matches "HDMI" anywhere in each Display's
     * toString text, so any display whose description contains it counts.
     */
    public static boolean isHDMISecondScreenExist(Context context) {
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        boolean screenShare = false;
        Display[] presentationDisplays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (presentationDisplays != null) {
            for (Display display : presentationDisplays) {
                if (display.toString().contains("HDMI")) {
                    screenShare = true;
                    break;
                }
            }
        }
        Log.d(TAG, screenShare ? "HMD exist" : "HMD not exist");
        return screenShare;
    }
    
    /**
     * On API 23 and higher, asks for read storage permission with request code 0 when not yet
     * granted; the answer comes back later through the activity's permission result callback, not
     * from this method.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have read permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "To request permission");
                    // We don't have permission so prompt the user
                    activity.requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so this returns true without checking.
     */
    public static boolean hasStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }
    
    /**
     * Null or empty names return false before the lookup; any name the package manager does not
     * know also gives false.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
    	if (pkgName == null || pkgName.isEmpty()) {
    		return false;
    	}
    	PackageInfo packageInfo = null;
    	try {
    		packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
    	} catch (PackageManager.NameNotFoundException e) {
    		Log.d(TAG, e.toString());
    	}
    	
    	if (packageInfo == null) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    /**
     * Only ORIENTATION_PORTRAIT gives true; landscape and undefined orientations give false.
     */
    public static boolean isScreenPortrait(Context mContext) {
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "ORIENTATION_LANDSCAPE");
            return false;
        } 
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "ORIENTATION_PORTRAIT");
            return true;
        }
        return false;
    }

    /**
     * Takes the first service that queryIntentServices returns for the intent, in the order the
     * package manager lists them, and returns null when none match.
     */
    public static ComponentName getComponentNameFromImplicitIntent(Context context, Intent intent){
      ComponentName componentName = null;
      List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(intent, 0);
      if ((resolveInfo == null)||(resolveInfo.size() == 0)) {
          return null;
      }
      ResolveInfo serviceInfo = resolveInfo.get(0);
      String pkgName = serviceInfo.serviceInfo.packageName;
      String className = serviceInfo.serviceInfo.name;
      Log.d(TAG, pkgName + "/" + className);
      componentName = new ComponentName(pkgName, className);
      return componentName;
    }
}
