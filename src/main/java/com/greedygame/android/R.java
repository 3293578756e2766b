package com.greedygame.android;

public final class R {
    public static final class anim {
        public static final int fade_in = 2130968586;
        public static final int fade_out = 2130968587;
        public static final int scale_down = 2130968588;
        public static final int scale_up = 2130968589;
    }

    public static final class animator {
        public static final int fade_in = 2131034112;
        public static final int fade_out = 2131034113;
    }

    public static final class color {
        public static final int black = 2131558410;
        public static final int darkred = 2131558427;
    }

    public static final class drawable {
        public static final int mute_off = 2130837603;
        public static final int mute_on = 2130837604;
        public static final int mute_selector = 2130837605;
        public static final int replay = 2130837607;
    }

    public static final class id {
        public static final int container = 2131624031;
        public static final int engagement_frame = 2131624030;
    }

    public static final class layout {
        public static final int alertlayout = 2130903066;
        public static final int float_main = 2130903067;
    }

    public static final class string {
        public static final int greedygame_jenkins_build = 2131230789;
        public static final int greedygame_sdk_verison = 2131230791;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361934;
        public static final int AppTheme = 2131361935;
        public static final int Theme_Transparent = 2131362047;
    }
}
