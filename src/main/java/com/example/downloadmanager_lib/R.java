package com.example.downloadmanager_lib;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 2131099700;
        public static final int light = 2131099822;
        public static final int more_trans_dark = 2131099867;
        public static final int white = 2131100007;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background_activated = 2131230841;
        public static final int ic_launcher = 2131231362;
        public static final int logo = 2131231582;
        public static final int notification_download = 2131231691;
        public static final int notification_pause = 2131231693;

        private drawable() {
        }
    }

    public static final class id {
        public static final int notification_download_btn = 2131298226;
        public static final int notification_downloadsize = 2131298227;
        public static final int notification_logo = 2131298228;
        public static final int notification_progress = 2131298231;
        public static final int notification_titile = 2131298232;

        private id() {
        }
    }

    public static final class layout {
        public static final int notification_complete = 2131493483;
        public static final int notification_progress = 2131493486;

        private layout() {
        }
    }

    public static final class string {
        public static final int notification_imageview_dec = 2131821237;

        private string() {
        }
    }
}
