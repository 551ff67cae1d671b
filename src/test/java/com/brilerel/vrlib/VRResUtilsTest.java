/*
 * Checks VrActivity's static readers of the app's resource JSON after the game launches: colours,
 * drawable paths, text sizes, character spacing and language strings by id, plus dotted-path reads
 * typed with VRResUtils constants. Strings and sizes follow the current locale, and a language
 * missing from the file falls back to English. A missing id gives null, -1 or 0, depending on the
 * reader.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.AndroidSystem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VRResUtilsTest
{
    @Test
    public void gameReadsTheAppsResJsonAndFollowsTheLanguage() throws Exception
    {
        AndroidSystem.launch(true);

        // Colours come back as ARGB ints, 0xFFFFFFFF for white.
        assertEquals(0xFFFFFFFF, VrActivity.getColorRes("white"));
        assertEquals("/product/etc/screensaverhint.png", VrActivity.getDrawableLocation("screensaver_hint"));
        assertEquals(25, VrActivity.getTextSize("toast"));
        assertEquals(2, VrActivity.getCharSpace("phone_screen"));
        assertEquals("Put on the headset to go on.", VrActivity.getLangString("phone_screen_text"));
        // A dotted path walks nested objects from config; the TYPE constant chooses how the leaf
        // is read, so a colour or a text size comes back as an int.
        assertEquals("Put on the headset to go on.", VrActivity.getStringValue("config.lg_phone_main_screen.text.text", VRResUtils.TYPE_TEXT));
        assertEquals(0xFF000000, VrActivity.getIntValue("config.lg_phone_main_screen.text.background_color", VRResUtils.TYPE_COLOR));
        assertEquals(30, VrActivity.getIntValue("config.lg_phone_main_screen.text.text_size", VRResUtils.TYPE_TEXTSIZE));
        // Floats are read by path with no type argument.
        assertEquals(1080f, VrActivity.getFloatValue("config.lg_phone_main_screen.text.width"), 0f);
        // TYPE_OBJECT returns the object as JSON text, parsed here to read toast = 25.
        assertEquals(25, new JSONObject(VrActivity.getObjectOrArray("config.text_size", VRResUtils.TYPE_OBJECT)).getInt("toast"));

        // Changing the locale at runtime switches the strings; for phone_screen the Korean entry's
        // text size of 28 is returned.
        AndroidSystem.changeLocale(Locale.KOREA);
        assertEquals("계속하려면 헤드셋을 착용하세요.", VrActivity.getLangString("phone_screen_text"));
        assertEquals("the language's size wins", 28, VrActivity.getTextSize("phone_screen"));
    }

    @Test
    public void aLanguageNotInTheFileFallsBackToEnglishAndMissingIdsGiveTheirDefaults() throws Exception
    {
        // The default locale is set before launch, so French, which the file lacks, applies from
        // the start.
        Locale.setDefault(Locale.FRANCE);
        AndroidSystem.launch(true);

        assertEquals("Allow the permission on the phone to go on in VR.", VrActivity.getLangString("permission_toast_text"));
        assertEquals(25, VrActivity.getTextSize("toast"));
        assertNull(VrActivity.getLangString("no_such_text"));
        assertEquals(-1, VrActivity.getTextSize("no_such_size"));
        // Missing ids give null for strings, -1 for sizes and 0 for colours.
        assertEquals(0, VrActivity.getColorRes("no_such_color"));
        assertNull(VrActivity.getStringValue("config.no_such_group.text", VRResUtils.TYPE_TEXT));
        // Asking for an object as TYPE_OBJECTARRAY gives null, so the type must match the JSON
        // value.
        assertNull(VrActivity.getObjectOrArray("config.text_size", VRResUtils.TYPE_OBJECTARRAY));
    }
}
