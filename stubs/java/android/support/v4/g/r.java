// Stand-in for the support library's MotionEvent helper.
package android.support.v4.g;

import android.view.MotionEvent;

public final class r {
    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }

    public static int c(MotionEvent event) {
        return event.getPointerCount();
    }

    public static float c(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float d(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
