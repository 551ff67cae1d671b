/*
 * Holds only static lookup tables; the position of a country code in COUNTRY_CODE_ARRAY is the
 * index into the other two.
 */
package com.prilevik;

/**
 * Per-country defaults used by PvrManagerService. The three arrays are parallel: index i of each
 * belongs to the upper-case ISO 3166 country code at index i of COUNTRY_CODE_ARRAY. Locales are
 * "language_COUNTRY".
 */
public final class Constants
{
    /**
     * Example: index 2 is KR, which gives Asia/Seoul and ko_KR; a new country must be appended to
     * all three arrays at the same index.
     */
    public static final String[] COUNTRY_CODE_ARRAY =
    {
        "US", "GB", "KR", "CN", "JP", "DE", "FR"
    };

    public static final String[] TIME_ZONE_ARRAY =
    {
        "America/New_York", "Europe/London", "Asia/Seoul", "Asia/Shanghai", "Asia/Tokyo",
        "Europe/Berlin", "Europe/Paris"
    };

    public static final String[] LOCALE_ARRAY =
    {
        "en_US", "en_GB", "ko_KR", "zh_CN", "ja_JP", "de_DE", "fr_FR"
    };
}
