package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static int upush_notification_content_color = 2131034218;
        public static int upush_notification_title_color = 2131034219;

        private color() {
        }
    }

    public static final class drawable {
        public static int umeng_p_btn_blue = 2131165331;
        public static int umeng_p_fb_close = 2131165332;
        public static int umeng_p_fb_mark = 2131165333;
        public static int umeng_p_fi_close = 2131165334;
        public static int umeng_p_fi_mark = 2131165335;
        public static int umeng_p_interstitial_mark = 2131165336;
        public static int umeng_p_sound_off = 2131165337;
        public static int umeng_p_sound_on = 2131165338;

        private drawable() {
        }
    }

    public static final class id {
        public static int um_interstitial_bottom = 2131230915;
        public static int um_interstitial_btn_detail = 2131230916;
        public static int um_interstitial_content = 2131230917;
        public static int um_interstitial_frame = 2131230918;
        public static int um_interstitial_iv_close = 2131230919;
        public static int um_interstitial_iv_logo = 2131230920;
        public static int um_interstitial_mark = 2131230921;
        public static int um_interstitial_tv_content = 2131230922;
        public static int um_interstitial_tv_title = 2131230923;
        public static int umeng_fi_close = 2131230924;
        public static int umeng_fi_img = 2131230925;
        public static int umeng_fi_mark = 2131230926;
        public static int upush_notification_app_name = 2131230930;
        public static int upush_notification_banner = 2131230931;
        public static int upush_notification_content = 2131230932;
        public static int upush_notification_content_layout = 2131230933;
        public static int upush_notification_date = 2131230934;
        public static int upush_notification_large_iv = 2131230935;
        public static int upush_notification_shade_iv = 2131230936;
        public static int upush_notification_small_icon = 2131230937;
        public static int upush_notification_title = 2131230938;
        public static int upush_notification_top_layout = 2131230939;

        private id() {
        }
    }

    public static final class layout {
        public static int umeng_p_fi_layout = 2131427369;
        public static int umeng_p_interstitial_btm_layout = 2131427370;
        public static int umeng_p_interstitial_layout = 2131427371;
        public static int upush_notification_banner_layout = 2131427372;
        public static int upush_notification_shade_layout = 2131427373;

        private layout() {
        }
    }

    public static final class string {
        public static int umeng_p_btn_detail = 2131624346;

        private string() {
        }
    }
}
