package com.greedygame.android.constants;

import java.util.Locale;

/**
 * Names of the frame, launch, orientation and tracker types the server sends; valueFor gives null
 * for a name it does not know.
 */
public final class FrameConstants {

    public enum FrameType {
        VIDEO, WEB;

        public static FrameType valueFor(String name) {
            return find(values(), name);
        }
    }

    public enum LaunchType {
        COMPLETE;

        public static LaunchType valueFor(String name) {
            return find(values(), name);
        }
    }

    public enum Orientation {
        AUTO;

        public static Orientation valueFor(String name) {
            return find(values(), name);
        }
    }

    public enum TrackerType {
        FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, PROGRESS, MUTE, UNMUTE, SKIP, ERROR;

        public static TrackerType valueFor(String name) {
            return find(values(), name);
        }

        /**
         * The event name sent to the tracker, e.g. "first_quartile"
         */
        public String getValue() {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * The share of the video, in percent, at which a tracker of this type fires, or -1 for the
     * types that fire on an event instead
     */
    public static int getPercentageValue(String trackerType) {
        TrackerType type = TrackerType.valueFor(trackerType);

        if (type == TrackerType.FIRST_QUARTILE) {
            return 25;
        } else if (type == TrackerType.MIDPOINT) {
            return 50;
        } else if (type == TrackerType.THIRD_QUARTILE) {
            return 75;
        } else if (type == TrackerType.COMPLETE) {
            return 100;
        }
        return -1;
    }

    private static <T extends Enum<T>> T find(T[] values, String name) {
        for (T value : values) {
            if (value.toString().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
