package com.greedygame.android.utilities;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public class DisplayUtils {

    /**
     * The screen size in pixels, read from the display when the class loads
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Turns an opacity from 0 to 1 into "#" and two hex digits of alpha, e.g. 0.5 gives "#80"
     */
    public static String getOpacityHexColor(float opacity) {
        return String.format(Locale.US, "#%02X", Math.round(opacity * 255));
    }
}
