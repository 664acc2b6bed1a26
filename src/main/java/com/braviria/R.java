package com.braviria;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int content_frame;
        public static final int root;
        public static final int video_view;
        public static final int video_view_group;
        public static final int web_view;

        static {
            content_frame = 2131362008;
            root = 2131362686;
            video_view = 2131362854;
            video_view_group = 2131362855;
            web_view = 2131362865;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int braviria_activity_layout;
        public static final int braviria_fragment_ads_layout;
        public static final int braviria_web_view = 2131558435;

        static {
            braviria_activity_layout = 2131558433;
            braviria_fragment_ads_layout = 2131558434;
        }

        private layout() {
        }
    }
}
