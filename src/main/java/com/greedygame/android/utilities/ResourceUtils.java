/*
 * Loads a drawable by resource id; on API 21 and up it passes the context's theme, and below that
 * it uses the older call that takes no theme.
 */
package com.greedygame.android.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ResourceUtils {

    /**
     * Resources.getDrawable with the context's theme, which exists only from API 21
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(id, context.getTheme());
        }
        return context.getResources().getDrawable(id);
    }
}
