/*
 * The language lives in one static field, so the last setCurrentLanguage call wins process-wide.
 */
package com.brilerel.vrlib;

/**
 * Process-wide settings of the native VR activities.
 */
public class VrLib {
    private static String currentLanguage;

    public static void setCurrentLanguage(String language) {
        currentLanguage = language;
    }
}
