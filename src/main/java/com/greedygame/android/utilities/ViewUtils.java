package com.greedygame.android.utilities;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    /**
     * Gives the view a new id, so RelativeLayout rules can refer to it. View.generateViewId exists
     * only from API 17.
     */
    public static void generateViewId(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setId(View.generateViewId());
        } else {
            view.setId(sNextId.getAndIncrement());
        }
    }
}
