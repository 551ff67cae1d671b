/*
 * Loads one JSON resource file into static state and answers lookups for localized strings, config
 * values, colors, fonts, drawables and sizes from it. loadRes takes the first existing path in
 * resourcePaths, or else the app asset "res.json", and parses it into rootJson. It caches the
 * current language's object in localeJson and the "default_lang" object in defaultLangJson.
 * Getters take dotted ids, walk the nested objects, and read the last key according to a TYPE_
 * constant, often looking the value up again in the "color", "font", "drawable" or language
 * tables. Every getter catches its exceptions and returns a fallback (null, 0 or -1), so loadRes
 * must run first; onConfigChanged re-selects localeJson after a locale change.
 */
package com.brilerel.vrlib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class VRResUtils {
    public static final String TAG					= "VRResUtils";

    /**
     * Stays null until loadRes parses a file. Getters that check it return their fallback at once;
     * the others hit a caught NullPointerException and return the same fallback.
     */
    private static JSONObject rootJson = null;

    /**
     * Searched in this order and the first existing file wins; when none exists, loadRes opens the
     * asset named "res.json" instead.
     */
    private static String[] resourcePaths = {
            "/sdcard/brilerel/phoenix/res.json",  // sdcard.
            "/system/etc/pvr/res.json",         // system /etc
            "/system/product/etc/res.json",     // /system/product/etc
    };

    /**
     * Object for the current language. The language getters fill it lazily when it is null, and
     * onConfigChanged replaces it.
     */
    private static JSONObject localeJson = null;
    /**
     * Used by getLangString only, when the requested id is absent from localeJson.
     */
    private static JSONObject defaultLangJson = null;
    /**
     *{
     *   "enable":true,
     *   "text":“Press the Lens button for Screen Casting.”,
     *   "text_color":"white",
     *   "text_size":25,
     *   "background_color":"black"
     *}
     */
    public static String ID_ENABLE 			= "enable";
    /**
     * Leaf key names that the ResID classes append to their prefixes to form full dotted ids.
     */
    public static String ID_TEXT 			= "text";
    public static String ID_WIDTH 			= "width";
    public static String ID_HEIGHT 			= "height";
    public static String ID_TEXTCOLOR 		= "text_color";
    public static String ID_TEXTSIZE 		= "text_size";
    public static String ID_TEXTFONT 		= "text_font";
    public static String ID_BACKGROUND 		= "background_color";
    public static String ID_DRAWABLE 		= "drawable";

    /**
     * Chooses how a leaf value is read or resolved. Each getter handles only some types:
     * TYPE_TEXTSIZE and TYPE_CHARSPACE go through getIntByType, TYPE_TEXT and TYPE_DRAWABLE
     * through getStringByType, and TYPE_OBJECT and TYPE_OBJECTARRAY through getObjectArray.
     */
    public static final int TYPE_TEXTSIZE 		= 0;
    public static final int TYPE_COLOR 			= 1;
    public static final int TYPE_TEXT 			= 2;
    public static final int TYPE_FONT 			= 3;
    public static final int TYPE_VALUE 			= 4;
    public static final int TYPE_DRAWABLE		= 5;
    public static final int TYPE_OBJECT			= 6;
    public static final int TYPE_OBJECTARRAY	= 7;
    public static final int TYPE_CHARSPACE		= 8;

    /**
     * Prebuilt dotted ids for getStringValue and getIntValue. Each PREFIX ends in a dot, so
     * appending a leaf key gives a path; for example, ID_LGP_PERMISSION_TOAST.ID_TEXT is
     * "config.lg_hmd_permission_toast.text", which walks rootJson, then "config", then
     * "lg_hmd_permission_toast", and reads "text".
     */
    public static class ResID{
        public static class ID_LGP_PERMISSION_TOAST{
            public static String PREFIX = "config.lg_hmd_permission_toast.";
            public static String ID_ENABLE 		= ID_LGP_PERMISSION_TOAST.PREFIX + VRResUtils.ID_ENABLE;
            public static String ID_TEXT 		= ID_LGP_PERMISSION_TOAST.PREFIX + VRResUtils.ID_TEXT;
            public static String ID_TEXTSIZE 	= ID_LGP_PERMISSION_TOAST.PREFIX + VRResUtils.ID_TEXTSIZE;
            public static String ID_TEXTCOLOR 	= ID_LGP_PERMISSION_TOAST.PREFIX + VRResUtils.ID_TEXTCOLOR;
            public static String ID_BACKGROUND 	= ID_LGP_PERMISSION_TOAST.PREFIX + VRResUtils.ID_BACKGROUND;
        }

        /**
         * Only a prefix is defined here, so a full id needs a leaf key appended to it.
         */
        public static class ID_BOUNDARY_DIALOG {
            public static String PREFIX = "config.boundary_dialog.";
        }

        public static class ID_LGP_MAIN_SCREEN{
            /**
             * IMAGE and TEXT add one more segment, so their ids are three objects deep; for
             * example, TEXT.ID_TEXTCOLOR is "config.lg_phone_main_screen.text.text_color".
             */
            private static String LG_MAIN_PREFIX = "config.lg_phone_main_screen.";
            public static String ID_TYPE  	= ID_LGP_MAIN_SCREEN.LG_MAIN_PREFIX + "type";
            public static class IMAGE{
                public static String PREFIX =  ID_LGP_MAIN_SCREEN.LG_MAIN_PREFIX + "image.";
                public static String ID_DRAWABLE= IMAGE.PREFIX + VRResUtils.ID_DRAWABLE;
            }
            public static class TEXT{
                public static String PREFIX = ID_LGP_MAIN_SCREEN.LG_MAIN_PREFIX + "text.";
                public static String ID_TEXT  		= TEXT.PREFIX + VRResUtils.ID_TEXT;
                public static String ID_WIDTH  		= TEXT.PREFIX + VRResUtils.ID_WIDTH;
                public static String ID_HEIHGT 		= TEXT.PREFIX + VRResUtils.ID_HEIGHT;
                public static String ID_TEXTCOLOR 	= TEXT.PREFIX + VRResUtils.ID_TEXTCOLOR;
                public static String ID_TEXTSIZE 	= TEXT.PREFIX + VRResUtils.ID_TEXTSIZE;
                public static String ID_TEXTFONT 	= TEXT.PREFIX + VRResUtils.ID_TEXTFONT;
                public static String ID_DRAWABLE 	= TEXT.PREFIX + VRResUtils.ID_DRAWABLE;
                public static String ID_BACKGROUND 	= TEXT.PREFIX + VRResUtils.ID_BACKGROUND;
            }
        }
    }

    /**
     * Reads the whole file into a string, parses it, and sets rootJson, localeJson and
     * defaultLangJson in that order; a throw at any step leaves the later fields unchanged.
     */
    public static void loadRes(Context context) {
        try {
            String sdPath = "res.json";
            int i;
            // When no path exists, the loop ends with i equal to resourcePaths.length, and the
            // stream choice below relies on that to pick the asset.
            for (i = 0; i < resourcePaths.length; i++) {
                if (fileExists(resourcePaths[i])) {
                    sdPath = resourcePaths[i];
                    break;
                }
            }

            Log.d(TAG, "sdPath " + sdPath);
            // Open the json file, from assets when none of the paths exists
            InputStream is = (i == resourcePaths.length) ?
                             context.getAssets().open(sdPath) : new FileInputStream(sdPath);

            // Return size of the json file
            int size = is.available();

            // The buffer size comes from available(), which is taken here as the full length of
            // the file.
            Log.d(TAG, "size = " + size);
            // Pull json file into one byte array
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert Byte Array to String using with coding UTF-8
            String json = new String(buffer, "utf-8");

            rootJson = new JSONObject(json);
            String locale = currentLocale();
            Log.d(TAG, "locale = " + locale);

            // Throws when the key is missing. Since currentLocale already maps absent languages to
            // "en", this fails only when "en" is also absent, and the throw then skips setting
            // defaultLangJson.
            localeJson = rootJson.getJSONObject(locale);

            defaultLangJson = rootJson.getJSONObject("default_lang");
        } catch (Exception e) {
            // A missing asset, an I/O error or malformed JSON is only printed here, and loading
            // does not retry.
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the file is absent and when File.exists throws, such as on a
     * SecurityException.
     */
    private static boolean fileExists(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            Log.d(TAG, "" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Builds the key for the language objects from the default Locale. Chinese in Taiwan becomes
     * "zh_TW", other Chinese stays "zh", and a language missing from a loaded rootJson becomes
     * "en" (French becomes "en" when there is no "fr" key). Before loading, the bare language code
     * is returned unchecked.
     */
    private static String currentLocale(){
        String locale = Locale.getDefault().getLanguage();

        if(locale.equals("zh") && Locale.getDefault().getCountry().equals("TW")){
            locale = "zh_TW";
        }

        if(rootJson != null && !rootJson.has(locale)){
            // if locale is not in res.json lauguage list, then set locale string to English.
            locale = "en";
        }

        return locale;
    }

    /**
     * Looks in the current language first, then in default_lang. If both lack the id, getString
     * throws and the method returns null.
     */
    public static String getLangString(String id){
        String locale = currentLocale();
        String text = null;
        try {
            if(locale != null){
                if(localeJson == null){
                    // Lazy fill for when localeJson is null; if rootJson is also null the
                    // NullPointerException is caught and null is returned.
                    localeJson = rootJson.getJSONObject(locale);
                }

                if(localeJson != null && localeJson.has(id)){
                    text = localeJson.getString(id);
                }else{
                    text = defaultLangJson.getString(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Looks only in the current language, with no default_lang fallback, and returns -1 when the
     * id is absent; getCharSpace treats that -1 as "not found".
     */
    public static int getLangInt(String id){
        int result = -1;
        try {
            if (localeJson == null){
                String locale = currentLocale();
                localeJson = rootJson.getJSONObject(locale);
            }

            if(localeJson.has(id)){
                result = localeJson.getInt(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads a top-level key of the "config" object. It returns 0 when nothing is loaded or the key
     * is missing, so a missing key looks the same as a stored 0.
     */
    public static int getConfigInt(String id){
        int result = 0;
        try {
            if (rootJson != null){
                JSONObject configJson = rootJson.getJSONObject("config");
                result = configJson.getInt(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null when nothing is loaded or the key is missing or not convertible to a string.
     */
    public static String getConfigString(String id){
        String result = null;
        try {
            if (rootJson != null){
                JSONObject configJson = rootJson.getJSONObject("config");
                result = configJson.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Resolves a color name through the "color" table, whose entries are hex digits. From Android
     * O, parseUnsignedInt accepts eight digits with alpha, so "FF000000" gives the int with the
     * top bit set. Older versions keep only the last six digits, because parseInt would overflow
     * above 7FFFFFFF, so "FF00FF00" becomes "00FF00", 0x0000FF00, with alpha zero.
     */
    public static int getColorRes(String id){
        int result = 0;
        try {
            if (rootJson != null){
                JSONObject colorJson = rootJson.getJSONObject("color");
                String str = colorJson.getString(id);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    result = Integer.parseUnsignedInt(str, 16);
                }else{
                    if(str.length() >= 6){
                        str = str.substring(str.length()-6, str.length());
                    }
                    result = Integer.parseInt(str,16);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the "drawable" table entry for the name, or null.
     */
    public static String getDrawableLocation(String id){
        String result = null;
        try {
            if (rootJson != null){
                JSONObject drawableJson = rootJson.getJSONObject("drawable");
                result = drawableJson.getString(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as getLangInt; getTextSize uses it so that -1 means "not in the language
     * object".
     */
    private static int findLangInt(String id){
        int result = -1;
        try {
            if(localeJson == null){
                String locale = currentLocale();
                localeJson = rootJson.getJSONObject(locale);
            }

            if(localeJson.has(id)){
                result = localeJson.getInt(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * A size set for the current language takes precedence over config.text_size. The method
     * returns -1 when neither has the id, and a language value of exactly -1 also falls through to
     * the config table.
     */
    public static int getTextSize(String id){
        int result = -1;

        /* try to find the language json with the ID firstly*/
        result = findLangInt(id);
        if (result == -1){
            try {
                JSONObject configJson = rootJson.getJSONObject("config");
                JSONObject textSizeJson = configJson.getJSONObject("text_size");
                result = textSizeJson.getInt(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same two-step order as getTextSize, with config.char_space as the fallback table.
     */
    public static int getCharSpace(String id){
        int charSpace = getLangInt(id);
        if(charSpace == -1)
        {
            try {
                JSONObject configJson = rootJson.getJSONObject("config");
                JSONObject charSpaceJson = configJson.getJSONObject("char_space");
                charSpace = charSpaceJson.getInt(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return charSpace;
    }

    /**
     * The dot is escaped because split takes a regex where "." matches any character; an id with
     * no dots gives one element, and the caller reads it straight from rootJson.
     */
    private static String[] splitResId(String resId){
        Log.d(TAG, "id = " + resId);
        return resId.split("\\.");
    }

    /**
     * Reads the leaf as a string and resolves it as a key in another table according to type. If
     * that second lookup throws for TYPE_COLOR or TYPE_FONT, result still holds the raw leaf
     * string and that is returned. TYPE_VALUE and unhandled types also return the raw leaf; a
     * missing leaf returns null.
     */
    private static String getStringByType(JSONObject object, String id, int type){
        String result = null;
        try {
            if(object.has(id)){
                result = object.getString(id);
                switch (type) {
                    case TYPE_COLOR:
                    {
                        result = rootJson.getJSONObject("color").getString(result);
                        break;
                    }
                    case TYPE_TEXT:
                    {
                        // The leaf is itself an id into the language objects, so a missing
                        // translation yields null.
                        result = VRResUtils.getLangString(result);
                        break;
                    }
                    case TYPE_FONT:
                    {
                        result = rootJson.getJSONObject("font").getString(result);
                        break;
                    }
                    case TYPE_DRAWABLE:
                    {
                        result = getDrawableLocation(result);
                        break;
                    }
                    case TYPE_VALUE:
                    {
                        break;
                    }
                    default:
                    {
                        Log.d(TAG, "invalid type " + TYPE_TEXTSIZE);
                        break;
                    }
                }
            }else{
                Log.d(TAG, "invalid id " + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * For most types the leaf is a name that is resolved through another table, for example
     * TYPE_COLOR through getColorRes; only TYPE_VALUE reads the leaf itself as an int. Missing
     * ids, unhandled types and failures all return 0.
     */
    private static int getIntByType(JSONObject object, String id, int type){
        int result = 0;
        try {
            if(object.has(id)){
                switch (type) {
                    case TYPE_TEXTSIZE:
                    {
                        result = getTextSize(object.getString(id));
                        break;
                    }
                    case TYPE_COLOR:
                    {
                        result = VRResUtils.getColorRes(object.getString(id));
                        break;
                    }
                    case TYPE_FONT:
                    {
                        // Here the "font" table entry is read as an int, whereas getStringByType
                        // reads the same table as a string.
                        result = rootJson.getJSONObject("font").getInt(object.getString(id));
                        break;
                    }
                    case TYPE_VALUE:
                    {
                        result = object.getInt(id);
                        break;
                    }
                    case TYPE_CHARSPACE:
                    {
                        result = getCharSpace(object.getString(id));
                        break;
                    }
                    default:
                    {
                        Log.d(TAG, "invalid type " + type);
                        break;
                    }
                }
            }else{
                Log.d(TAG, "invalid id " + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every segment except the last must be a nested object. A missing or non-object segment
     * throws, the exception is caught, and the method returns null.
     */
    public static String getStringValue(String id, int type){
        String strSplit[] = splitResId(id);
        JSONObject object = rootJson;
        String result = null;
        try {
            if (rootJson != null){
                for (int i =0; i < strSplit.length -1; i ++){
                    object =  object.getJSONObject(strSplit[i]);
                }
                result =  getStringByType(object, strSplit[strSplit.length-1], type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Walks the path like getStringValue and returns 0 when any step fails.
     */
    public static int getIntValue(String id, int type){
        String strSplit[] = splitResId(id);
        JSONObject object = rootJson;
        int result = 0;
        try {
            if (rootJson != null){
                for (int i =0; i < strSplit.length -1; i ++){
                    object =  object.getJSONObject(strSplit[i]);
                }

                Log.d(TAG, "" + strSplit[strSplit.length-1] + " " + type);
                result =  getIntByType(object, strSplit[strSplit.length-1], type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The leaf is read as a double and narrowed to float, so numbers stored as strings or ints
     * also work. A missing leaf or path returns 0.
     */
    public static float getFloatValue(String id, int type){
        String strSplit[] = splitResId(id);
        JSONObject object = rootJson;
        float result = 0;
        try {
            if (rootJson != null){
                for (int i =0; i < strSplit.length -1; i ++){
                    object =  object.getJSONObject(strSplit[i]);
                }

                if(object.has(strSplit[strSplit.length-1])){
                    result =  (float) object.getDouble(strSplit[strSplit.length-1]);
                }else{
                    Log.d(TAG, "invalid id " + id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the JSON text of the leaf array or object, or null when nothing is loaded, the leaf
     * is missing, the type is any other value, or the leaf's JSON kind does not match the type.
     */
    public static String getObjectArray(String id, int type){
        String strSplit[] = splitResId(id);
        JSONObject object = rootJson;
        JSONArray result = null;
        try {
            if (rootJson != null){
                for (int i =0; i < strSplit.length -1; i ++){
                    object =  object.getJSONObject(strSplit[i]);
                }

                if(!object.has(strSplit[strSplit.length-1])){
                    Log.d(TAG, "invalid id " + id);
                    return null;
                }

                switch (type){
                    case TYPE_OBJECTARRAY:
                        return  object.getJSONArray(strSplit[strSplit.length-1]).toString();
                    case TYPE_OBJECT:
                        return object.getJSONObject(strSplit[strSplit.length-1]).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(null == result){
            return null;
        }
        return result.toString();
    }

    /**
     * When a file is already loaded, only localeJson is re-selected for the new locale, and a
     * failed selection leaves the old one in place. When nothing is loaded yet, the full load is
     * run instead.
     */
    public static void onConfigChanged(Context context) {
        try {
            if (rootJson != null) {
                String localex = currentLocale();
                Log.d(TAG, "localex = " + localex);
                localeJson = rootJson.getJSONObject(localex);
            } else {
                loadRes(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
