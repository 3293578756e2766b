/*
 * Small helpers: a null-or-empty check, today's date and the current epoch second.
 */
package com.greedygame.android.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Today as yyyy-MM-dd
     */
    public static String getSimpleDate() {
        // Locale.US keeps the digits ASCII on any device; the date follows the device's default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Now in seconds since 1970
     */
    public static long getEpoch() {
        // Integer division truncates, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000;
    }
}
