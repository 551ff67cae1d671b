/*
 * Implements the PVR manager binder service. It forwards feature requests to SurfaceFlinger or to
 * system properties, keeps per-channel callback maps and broadcasts messages to them, applies
 * country-based Wi-Fi, locale and time-zone settings, and maps screen brightness onto per-panel
 * level tables. Construction runs the one-time country setup first, then reads the default
 * brightness and HMD type that the brightness methods rely on. Brightness setters first call
 * getScreenBrightnessLevel, which refreshes a shared level array that the setter then reads, so
 * that call order matters.
 */
package com.prilevik;

import android.app.AlarmManager;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.app.LocalePicker;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PvrManagerService extends IPvrManagerService.Stub {

    private Context context;
    /**
     * Three callback registries, one per channel (all, box, HMD), each keyed by function name;
     * addPvrCallback, removePvrCallback and sendPvrMessage choose the map from the channel.
     */
    private HashMap<String, IPvrCallback> firstCallbacks = new HashMap<String, IPvrCallback>();
    private HashMap<String, IPvrCallback> secondCallbacks = new HashMap<String, IPvrCallback>();
    private HashMap<String, IPvrCallback> thirdCallbacks = new HashMap<String, IPvrCallback>();
    /**
     * Panel type read from a system property in initScreenSettings, defaulting to "none", which
     * selects the default level table.
     */
    private String mHmdType;

    private PowerManager mPowerManager;
    /**
     * Brightness setting URI, used to notify observers after setCurrentScreenBrightnessLevel
     * writes a new value.
     */
    private Uri mScreenBrightnessUri;

    public PvrManagerService(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Country setup runs before screen setup; mDefaultBrightness and mHmdType hold real values
     * only after initScreenSettings returns.
     */
    private void initialize() {
        initUserSettings();
        initScreenSettings();
    }

    @Override
    public boolean setSystemFeatures (int type, String value, IBinder binde) {
        Log.d("PvrManagerService", "setSystemFeatures featureId is " + type
                + " featureValue is " + value);
        // Each feature id picks a SurfaceFlinger transaction code and the helper that parses value
        // into the fields that code expects; id 100 writes a "key,value" system property instead,
        // and unknown ids return false with no side effects.
        switch (type) {
            case PvrManager.SURFACEVIEW_VRMODE_CHANGE:
                return sendTwoFieldsToSurfaceFlinger(2004, value);
            case PvrManager.SURFACEVIEW_ORIENTATION_CHANGE:
                return sendTwoFieldsToSurfaceFlinger(2005, value);
            case PvrManager.SF_WORLD_BACKGROUND_CHANGE:
                return sendThreeFieldsToSurfaceFlinger(2008, value);
            case PvrManager.SF_CROSSHAIR_VISABLE_CHANGE:
                return sendIntToSurfaceFlinger(2003, value);
            case PvrManager.SF_LOCKSCREEN_STATE_CHANGE:
                return sendIntToSurfaceFlinger(2007, value);
            case 100:
                return setSystemProperty(value);
            default:
                return false;
        }
    }

    @Override
    public boolean addSystemService(String name, IBinder binde, IBinder dbinde) {
        Log.d("PvrManagerService", "addSystemService name is " + name + " binde is " + binde);
        // Registers the given binder with ServiceManager under the caller's name; true is returned
        // whatever that call does.
        ServiceManager.addService(name, binde);
        return true;
    }

    @Override
    public String getSystemFeatures(int type, IBinder binde) {
        // Every type yields an empty string; no feature is readable here.
        return "";
    }

    @Override
    public void addPvrCallback(String functionName, IPvrCallback callback, int channel) {
        // Channels other than the three known ones are ignored silently, so nothing is registered.
        switch (channel) {
            case PvrManager.PVR_CALLBACK_TYPE_ALL:
                registerCallback(firstCallbacks, functionName, callback);
                break;
            case PvrManager.PVR_CALLBACK_TYPE_BOX:
                registerCallback(secondCallbacks, functionName, callback);
                break;
            case PvrManager.PVR_CALLBACK_TYPE_HMD:
                registerCallback(thirdCallbacks, functionName, callback);
                break;
            default:
                break;
        }
    }

    @Override
    public void removePvrCallback(String functionName) {
        // Maps are checked in the fixed order all, box, HMD, and only the first map holding the
        // name loses its entry, so a name added on several channels needs one call per
        // registration.
        if (firstCallbacks.containsKey(functionName)) {
            firstCallbacks.remove(functionName);
        } else if (secondCallbacks.containsKey(functionName)) {
            secondCallbacks.remove(functionName);
        } else if (thirdCallbacks.containsKey(functionName)) {
            thirdCallbacks.remove(functionName);
        } else {
            Log.e("PvrManagerService", "Could not find :" + functionName
                    + " in callback map when try to remove it.");
        }
    }

    @Override
    public void sendPvrMessage(String functionName, String message, int channel) {
        // A message for an unknown channel is dropped without logging.
        switch (channel) {
            case PvrManager.PVR_CALLBACK_TYPE_ALL:
                dispatchMessage(firstCallbacks, functionName, message);
                break;
            case PvrManager.PVR_CALLBACK_TYPE_BOX:
                dispatchMessage(secondCallbacks, functionName, message);
                break;
            case PvrManager.PVR_CALLBACK_TYPE_HMD:
                dispatchMessage(thirdCallbacks, functionName, message);
                break;
            default:
                break;
        }
    }

    private void dispatchMessage(HashMap map, String functionName, String message) {
        // One Bundle whose only key is functionName is built once and sent to every callback in
        // the map, whatever name each was registered under.
        Bundle data = new Bundle();
        data.putString(functionName, message);
        if (map.size() > 0) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String functionNameTemp = (String) entry.getKey();
                IPvrCallback pvrCb = (IPvrCallback) entry.getValue();
                // A RemoteException from one callback is logged and the loop goes on, so one
                // failing client does not stop delivery to the others.
                try {
                    pvrCb.onEventChanged(data);
                } catch (RemoteException e) {
                    Log.e("PvrManagerService", "Exception occured when sendPvrMessageFromMap :" + e.toString());
                }
            }
        }
    }

    private void registerCallback(HashMap map, String functionName, IPvrCallback callback) {
        // The first registration for a name wins; a later add with the same name in the same map
        // is logged and its callback discarded, though the same name may still sit in another
        // channel's map.
        if (map.containsKey(functionName) == false) {
            map.put(functionName, callback);
        } else {
            Log.e("PvrManagerService", functionName + " has added already.");
        }
    }

    /**
     * Expects "int,string,string", e.g. "1,abc,xyz" writes 1, "abc" and "xyz" after the interface
     * token; any other field count returns false before SurfaceFlinger is looked up.
     */
    private boolean sendThreeFieldsToSurfaceFlinger(int code, String value) {
        String[] values;
        if (value == null) {
            return false;
        }
        // String.split drops trailing empty fields, so "1,abc," yields two fields and fails the
        // length check.
        values = value.split(",");
        if (values == null || values.length != 3) {
            return false;
        }
        IBinder flinger = null;
        try {
            flinger = ServiceManager.getService("SurfaceFlinger");
            if (flinger == null) {
                return false;
            }
            Parcel data = Parcel.obtain();
            // The interface token is written first, ahead of the fields, as binder interface
            // checks on the receiving side read it before any payload.
            data.writeInterfaceToken("android.ui.ISurfaceComposer");
            data.writeInt(Integer.valueOf(values[0]));
            data.writeString(values[1]);
            if (values[2].equals("")) {
                data.writeString("default");
            } else {
                data.writeString(values[2]);
            }
            // No reply parcel is passed, so nothing is read back; the data parcel is recycled only
            // after the transaction returns.
            flinger.transact(code, data, null, 0);
            data.recycle();
            return true;
        } catch (RemoteException ex) {
            Log.e("PvrManagerService", "sendDatatoSurfaceFligner error");
            return false;
        }
    }

    /**
     * Expects exactly "key,value", e.g. "a.b,1" sets property a.b to "1"; a value containing a
     * comma gives three fields and returns false.
     */
    private boolean setSystemProperty(String value) {
        String[] values;
        if (value == null) {
            return false;
        }
        values = value.split(",");
        if (values == null || values.length != 2) {
            return false;
        }
        SystemProperties.set(values[0], values[1]);
        return true;
    }

    /**
     * The whole value is parsed as one int, e.g. "1" sends 1; null returns false before any
     * lookup.
     */
    private boolean sendIntToSurfaceFlinger(int code, String value) {
        if (value == null) {
            return false;
        }
        IBinder flinger = null;
        try {
            flinger = ServiceManager.getService("SurfaceFlinger");
            if (flinger == null) {
                return false;
            }
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("android.ui.ISurfaceComposer");
            data.writeInt(Integer.valueOf(value));
            flinger.transact(code, data, null, 0);
            data.recycle();
            return true;
        } catch (RemoteException ex) {
            Log.e("PvrManagerService", "sendDatatoSurfaceFligner error");
            return false;
        }
    }

    /**
     * Same flow as the three-field sender with "int,string", e.g. "0,abc" writes 0 then "abc".
     */
    private boolean sendTwoFieldsToSurfaceFlinger(int code, String value) {
        String[] values;
        if (value == null) {
            return false;
        }
        values = value.split(",");
        if (values == null || values.length != 2) {
            return false;
        }
        IBinder flinger = null;
        try {
            flinger = ServiceManager.getService("SurfaceFlinger");
            if (flinger == null) {
                return false;
            }
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("android.ui.ISurfaceComposer");
            data.writeInt(Integer.valueOf(values[0]));
            data.writeString(values[1]);
            flinger.transact(code, data, null, 0);
            data.recycle();
            return true;
        } catch (RemoteException ex) {
            Log.e("PvrManagerService", "sendDatatoSurfaceFligner error");
            return false;
        }
    }

    /**
     * The global setting written by updateUserSettings doubles as a done flag: any stored
     * non-empty code means a country was already applied, so boot-time setup is skipped.
     */
    private void initUserSettings() {
        final String lastCountryCode = Settings.Global.getString(
                context.getContentResolver(), "user_settings_initialized");
        final boolean hasInitialized = !TextUtils.isEmpty(lastCountryCode);
        if (hasInitialized) {
            Log.i("PvrManagerService",
                    "User Settings has been initialized,do not do it again.");
            return;
        }

        File file = new File("/persist/picoconfig/countryCode");
        if (file.exists() && file.canRead()) {
            final FileReader in;
            String countryCode = "";
            try {
                in = new FileReader("/persist/picoconfig/countryCode");
                int c;
                // The file is read one char at a time and appended to countryCode.
                while ((c = in.read()) != -1) {
                    countryCode += (char) c;
                }
                Log.v("PvrManagerService", "countryCode read from file:" + countryCode);
            } catch (Exception e) {
                Log.e("PvrManagerService", "Exception occurs when initUserSettings:", e);
            }
            // trim strips a trailing newline or spaces, so "US\n" becomes "US" and passes the ISO
            // check.
            countryCode = countryCode.trim();
            updateUserSettings(countryCode);
        } else {
            Log.w("PvrManagerService",
                    "Please make sure /persist/picoconfig/countryCode"
                    + " exists and you have right access to read it");
        }
    }

    /**
     * COUNTRY_CODE_ARRAY and TIME_ZONE_ARRAY are parallel: the index of the first matching code
     * selects the zone id, and no match returns an empty string, which the caller treats as
     * leaving the time zone unchanged.
     */
    private String getTimeZoneForCountry(String countryCode) {
        int i = 0;
        while (i < Constants.COUNTRY_CODE_ARRAY.length) {
            if (Constants.COUNTRY_CODE_ARRAY[i].equals(countryCode)) {
                Log.v("PvrManagerService", "time zone id correspond to countrycode:" + countryCode
                        + " is:" + Constants.TIME_ZONE_ARRAY[i]);
                return Constants.TIME_ZONE_ARRAY[i];
            }
            i++;
        }
        return "";
    }

    private Locale getLocaleForCountry(String countryCode) {
        int i = 0;
        while (i < Constants.COUNTRY_CODE_ARRAY.length) {
            if (Constants.COUNTRY_CODE_ARRAY[i].equals(countryCode)) {
                // LOCALE_ARRAY is parallel to COUNTRY_CODE_ARRAY; its entry splits at "_" into
                // language and country, e.g. "en_US" gives Locale("en","US").
                String[] locale = Constants.LOCALE_ARRAY[i].split("_");
                Locale locale2 = new Locale(locale[0], locale[1]);
                Log.v("PvrManagerService", "Locale correspond to countrycode:" + countryCode
                        + " is:" + locale2);
                // A locale without system assets falls back to Locale.US; a country absent from
                // the table returns null, so the caller skips the locale update.
                if (!isLocaleSupported(locale2)) {
                    Log.v("PvrManagerService", "Locale(Language):" + locale2
                            + " is not supported by system,so we set it to en_US");
                    return Locale.US;
                }
                return locale2;
            }
            i++;
        }
        return null;
    }

    private boolean isValidCountryCode(String countryCode) {
        // "EU" is accepted although Locale.getISOCountries lacks it; every other code must match
        // an ISO 3166 two-letter code exactly, so "us" or an empty string is rejected.
        if ("EU".equals(countryCode)) {
            return true;
        }
        String isoCountryCodes[] = Locale.getISOCountries();
        for (String str : isoCountryCodes) {
            if (str.equals(countryCode)) {
                return true;
            }
        }
        return false;
    }

    private boolean isLocaleSupported(Locale locale) {
        // Scans the locales the framework has assets for; Locale.equals needs language, country
        // and variant all to match.
        List<LocalePicker.LocaleInfo> locales =
                (List<LocalePicker.LocaleInfo>) (List) LocalePicker.getAllAssetLocales(context, false);
        Iterator<LocalePicker.LocaleInfo> i = locales.iterator();
        while (i.hasNext()) {
            if (locale.equals(i.next().getLocale())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateUserSettings(String countryCode) {
        // Validity is checked before emptiness, so an empty code is already rejected here with the
        // invalid-code warning.
        if (!isValidCountryCode(countryCode)) {
            Log.w("PvrManagerService", "CountryCode " + countryCode + " is invalid.Please check it!");
            return;
        }
        final String lastCountryCode = Settings.Global.getString(
                context.getContentResolver(), "user_settings_initialized");

        if (TextUtils.isEmpty(countryCode)) {
            Log.w("PvrManagerService",
                    "updateUserSettings: countryCode passed in is null or empty, do nothing!");
            return;
        }
        // Re-applying the stored code does nothing, so repeat calls with the same country leave
        // Wi-Fi, locale and time zone untouched.
        if (countryCode.equals(lastCountryCode)) {
            Log.w("PvrManagerService", "updateUserSettings: country code has no change, do nothing!");
            return;
        }
        try {
            final WifiManager wifiMgr =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // "EU" is passed to Wi-Fi as "GB"; valid codes are already upper case, so toUpperCase
            // leaves them as they are.
            final String mappedCountryCode =
                "EU".equals(countryCode) ? "GB" : countryCode.toUpperCase();
            // Wi-Fi, locale and time zone share one try, so an exception in an earlier step skips
            // the later ones.
            wifiMgr.setOverrideCountryCode(mappedCountryCode);
            // update locale
            final Locale locale = getLocaleForCountry(countryCode);
            if (null != locale) {
                LocalePicker.updateLocale(locale);
            } else {
                Log.i("PvrManagerService", "Could not find any locale correspond to countryCode:"
                        + countryCode + ", do not update locale info.");
            }
            final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            final String timeZoneId = getTimeZoneForCountry(countryCode);
            if (!TextUtils.isEmpty(timeZoneId)) {
                am.setTimeZone(timeZoneId);
            } else {
                Log.i("PvrManagerService",
                        "Could not find any time zone info correspond to countrycode:"
                        + countryCode + ", do not update time zone info.");
            }
        } catch (IllegalStateException e) {
            // Failures are only logged; the finally block still stores countryCode, so a partly
            // applied country is not retried at the next boot.
            Log.e("PvrManagerService", "updateUserSettings:Exception occured when setTimeZone:", e);
        } catch (Exception e) {
            Log.e("PvrManagerService", "updateUserSettings:Exception occured when updateUserSettings:",
                    e);
        } finally {
            // records the country code so initUserSettings does not apply it again
            Settings.Global.putString(
                context.getContentResolver(),"user_settings_initialized",countryCode);
        }
    }

    private void initScreenSettings() {
        mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // mDefaultBrightness is the fallback for an unset brightness setting, an invalid mode and
        // a mismatched level count.
        mDefaultBrightness = mPowerManager.getDefaultScreenBrightnessSetting();
        mHmdType = SystemProperties.get("ro.quasavex.hmd.type", "none");
        Log.i("PvrManagerService", ">>initScreenSettings mHmdType is "+ mHmdType);
        mScreenBrightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    }

    /**
     * Screen brightness values for each brightness level, per HMD panel type.
     */

    private static final int[] DEFAULT_LEVEL_TABLE = {1,43,128,213};
    /**
     * Like the default table, each table is ascending and entry i is the brightness for level i+1,
     * e.g. level 3 on the seven-entry table is 92.
     */
    private static final int[] BOE_LEVEL_TABLE = {1,55,92,128,164,201,237};
    private static final int[] SAMSUNG_LEVEL_TABLE = {1,26,52,78,103,129,154,180,205,230};
    private int mDefaultBrightness;
    /**
     * Number of levels, copied from slot 0 of the level array.
     */
    private int mTotalLevel;
    /**
     * Holds the raw brightness value that setCurrentScreenBrightnessLevel writes, not a level
     * number.
     */
    private int mCurrentLevel;
    private int mSettingBrightnessValue;

    /**
     * Shared result of calculateBrightnessLevels, read back by setCurrentScreenBrightnessLevel
     * right after it calls getScreenBrightnessLevel.
     */
    private int[] mHmdScreenBrightnessLevel;
    private int mCurrentScreenBrightnessIndex;

    private int[] getLevelTableForHmd() {
        int[] levelTable;
        // Reread if this runs before initScreenSettings has set the type.
        if (mHmdType == null) {
            mHmdType = SystemProperties.get("ro.quasavex.hmd.type", "none");
        }
        // Type strings are compared ignoring case; unrecognised types, including "none", use the
        // four-entry default table.
        if (mHmdType.equalsIgnoreCase("Tianma2K") || mHmdType.equalsIgnoreCase("Tianma")) {
            levelTable = DEFAULT_LEVEL_TABLE;
        } else if (mHmdType.equalsIgnoreCase("BOE")) {
            levelTable = BOE_LEVEL_TABLE;
        } else if (mHmdType.equalsIgnoreCase("Samsung") || mHmdType.equalsIgnoreCase("AUO")) {
            levelTable = SAMSUNG_LEVEL_TABLE;
        } else {
            levelTable = DEFAULT_LEVEL_TABLE;
        }
        return levelTable;
    }

    @Override
    public int[] getScreenBrightnessLevel() {
        return calculateBrightnessLevels(getLevelTableForHmd());
    }

    /**
     * Returns [level count, current level, level values...].
     */
    private int[] calculateBrightnessLevels(int[] levelTable) {
        // Two header slots, count and current level, precede a copy of the table.
        mHmdScreenBrightnessLevel = new int[2 + levelTable.length];
        mSettingBrightnessValue = Settings.System.getInt(
                context.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,
                mDefaultBrightness);
        Log.i("PvrManagerService","PvrManagerService >>calculatorScreenBrightnessLevel mSettingBrightnessValue = "
                +mSettingBrightnessValue);
        // The current level is the count of table entries not above the setting, e.g. with
        // {1,43,128,213} a brightness of 100 first falls below 128 at index 2, giving level 2 and
        // the array [4,2,1,43,128,213]; 213 or more gives 4 and 0 gives 0.
        if (mSettingBrightnessValue < levelTable[levelTable.length-1]) {
            for (int index = 0; index < levelTable.length; index++) {
                if (mSettingBrightnessValue < levelTable[index]) {
                    mHmdScreenBrightnessLevel[1] = index;
                    break;
                }
            }
        } else {
            mHmdScreenBrightnessLevel[1] = levelTable.length;
        }
        mHmdScreenBrightnessLevel[0] = levelTable.length;
        System.arraycopy(levelTable, 0, mHmdScreenBrightnessLevel, 2,
                levelTable.length);
        Log.i("PvrManagerService","brightnell level ayyay = "
                + Arrays.toString(mHmdScreenBrightnessLevel));
        // Returns the field itself, which the next call replaces with a new array.
        return mHmdScreenBrightnessLevel;
    }

    @Override
    public void setCurrentScreenBrightnessLevel(int mode, int setLevel) {
        int brightnessValue = 0;
        Log.i("PvrManagerService",">>setCurrentScreenBrightnessLevel setLevel = " + setLevel);
        // Called for its side effect: refreshes the shared level array from the stored brightness
        // before slots 0 and 1 are read.
        getScreenBrightnessLevel();
        mTotalLevel = mHmdScreenBrightnessLevel[0];
        mCurrentScreenBrightnessIndex = mHmdScreenBrightnessLevel[1];
        // Mode 0 writes setLevel as a raw brightness with no range check; 0 turns the screen off.
        if (mode == 0) {
            // setting-brightness mode: the raw brightness value is passed in
            if (setLevel == 0) {
                Log.w("PvrManagerService",
                        ">>setCurrentScreenBrightnessLevel setvalue 0,so screen will turned off ");
                brightnessValue = setLevel;
            } else {
                brightnessValue = setLevel;
            }
            mCurrentLevel = brightnessValue;
        } else if (mode == 1) {
            // vr-brightness mode: a level or a special command is passed in
            switch (setLevel) {
            // Special commands are matched first; any other setLevel is treated as a 1-based
            // level, clamped to the top and converted by calculateBrightnessForSetting.
            case PvrManager.VR_BRIGHTNESS_LEVEL_SCREEN_OFF:
                mCurrentLevel = 0;
                break;
            case PvrManager.VR_BRIGHTNESS_LEVEL_MIN:
                mCurrentLevel = calculateBrightnessForSetting(mTotalLevel, 1);
                break;
            case PvrManager.VR_BRIGHTNESS_LEVEL_MAX:
                mCurrentLevel = calculateBrightnessForSetting(mTotalLevel, mTotalLevel);
                break;
            case PvrManager.VR_BRIGHTNESS_LEVEL_DOWN:
                // Down from level 1 is refused; from level 3 on the default table it asks for
                // level 2, giving 43, and from level 0 it asks for level -1, which yields 0.
                if (mCurrentScreenBrightnessIndex == 1) {
                    Log.w("PvrManagerService", ">>setBrightnessLevelDown"
                            + " but CurrentScreenBrightnessLevel is 1,so not set success");
                    return;
                }
                mCurrentLevel = calculateBrightnessForSetting(
                        mTotalLevel, mCurrentScreenBrightnessIndex-1);
                break;
            case PvrManager.VR_BRIGHTNESS_LEVEL_UP:
                // Up from the top asks for one level more, which calculateBrightnessForSetting
                // clamps back, e.g. level 4 of 4 stays at 213.
                mCurrentLevel = calculateBrightnessForSetting(
                        mTotalLevel, mCurrentScreenBrightnessIndex+1);
                break;
            default:
                mCurrentLevel = calculateBrightnessForSetting(mTotalLevel, setLevel);
                break;
            }
        } else {
            // An unknown mode writes the default brightness.
            mCurrentLevel = mDefaultBrightness;
            Log.e("PvrManagerService","brightness mode is error, so value will reset default."
                    + "the value must 0 or 1,0 is setting-brightness mode,1 is vr-brightness mode");
        }
        // Settings are written under the service's own identity rather than the caller's; the
        // finally block restores the caller's identity even if the write throws.
        long origId = Binder.clearCallingIdentity();
        try {
            if (mScreenBrightnessUri == null) {
                mScreenBrightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            }
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, mCurrentLevel);
            // Observers of the brightness URI are told about the new value.
            context.getContentResolver().notifyChange(mScreenBrightnessUri, null);
        } finally {
            Binder.restoreCallingIdentity(origId);
        }
    }

    /**
     * setLevel is clamped to totalLevel first; totalLevel must equal the current table's length or
     * the default brightness is returned; levels 0 or below give 0, e.g. (4, 2) on the default
     * table returns 43.
     */
    private int calculateBrightnessForSetting(int totalLevel, int setLevel) {
        int brightnessValue = 0;
        int[] levelTable = getLevelTableForHmd();
        if (totalLevel < setLevel) {
            setLevel= totalLevel;
        }
        if (levelTable.length != totalLevel) {
            Log.e("PvrManagerService",
                    "please check totalLevel is right,the value should be from getScreenBrightnessLevel()[0]");
            return mDefaultBrightness;
        }
        if (setLevel <= 0) {
            Log.w("PvrManagerService",
                    ">>calculatorScreenBrightnForSetting setLevel 0,so screen will turned off ");
            return 0;
        }
        brightnessValue = levelTable[setLevel-1];
        Log.i("PvrManagerService",">>calculatorScreenBrightnForSetting value = " + brightnessValue);
        return brightnessValue;
    }
}
