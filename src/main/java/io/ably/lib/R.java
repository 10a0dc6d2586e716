package io.ably.lib;

public final class R {
    public final static class color {
        public final static int common_google_signin_btn_text_dark = 2131099733;
        public final static int common_google_signin_btn_text_dark_default = 2131099734;
        public final static int common_google_signin_btn_text_dark_disabled = 2131099735;
        public final static int common_google_signin_btn_text_dark_focused = 2131099736;
        public final static int common_google_signin_btn_text_dark_pressed = 2131099737;
        public final static int common_google_signin_btn_text_light = 2131099738;
        public final static int common_google_signin_btn_text_light_default = 2131099739;
        public final static int common_google_signin_btn_text_light_disabled = 2131099740;
        public final static int common_google_signin_btn_text_light_focused = 2131099741;
        public final static int common_google_signin_btn_text_light_pressed = 2131099742;
        public final static int common_google_signin_btn_tint = 2131099743;
    }

    public final static class drawable {
        public final static int common_full_open_on_phone = 2131230853;
        public final static int common_google_signin_btn_icon_dark = 2131230854;
        public final static int common_google_signin_btn_icon_dark_focused = 2131230855;
        public final static int common_google_signin_btn_icon_dark_normal = 2131230856;
        public final static int common_google_signin_btn_icon_dark_normal_background = 2131230857;
        public final static int common_google_signin_btn_icon_disabled = 2131230858;
        public final static int common_google_signin_btn_icon_light = 2131230859;
        public final static int common_google_signin_btn_icon_light_focused = 2131230860;
        public final static int common_google_signin_btn_icon_light_normal = 2131230861;
        public final static int common_google_signin_btn_icon_light_normal_background = 2131230862;
        public final static int common_google_signin_btn_text_dark = 2131230863;
        public final static int common_google_signin_btn_text_dark_focused = 2131230864;
        public final static int common_google_signin_btn_text_dark_normal = 2131230865;
        public final static int common_google_signin_btn_text_dark_normal_background = 2131230866;
        public final static int common_google_signin_btn_text_disabled = 2131230867;
        public final static int common_google_signin_btn_text_light = 2131230868;
        public final static int common_google_signin_btn_text_light_focused = 2131230869;
        public final static int common_google_signin_btn_text_light_normal = 2131230870;
        public final static int common_google_signin_btn_text_light_normal_background = 2131230871;
        public final static int googleg_disabled_color_18 = 2131230883;
        public final static int googleg_standard_color_18 = 2131230884;
    }

    public final static class id {
        public final static int adjust_height = 2131296292;
        public final static int adjust_width = 2131296293;
        public final static int auto = 2131296302;
        public final static int dark = 2131296360;
        public final static int icon_only = 2131296421;
        public final static int light = 2131296459;
        public final static int none = 2131296511;
        public final static int standard = 2131296674;
        public final static int wide = 2131296813;
    }

    public final static class integer {
        public final static int google_play_services_version = 2131361800;
    }

    public final static class string {
        public final static int common_google_play_services_enable_button = 2131820618;
        public final static int common_google_play_services_enable_text = 2131820619;
        public final static int common_google_play_services_enable_title = 2131820620;
        public final static int common_google_play_services_install_button = 2131820621;
        public final static int common_google_play_services_install_text = 2131820622;
        public final static int common_google_play_services_install_title = 2131820623;
        public final static int common_google_play_services_notification_ticker = 2131820625;
        public final static int common_google_play_services_unknown_issue = 2131820626;
        public final static int common_google_play_services_unsupported_text = 2131820627;
        public final static int common_google_play_services_update_button = 2131820628;
        public final static int common_google_play_services_update_text = 2131820629;
        public final static int common_google_play_services_update_title = 2131820630;
        public final static int common_google_play_services_updating_text = 2131820631;
        public final static int common_google_play_services_wear_update_text = 2131820632;
        public final static int common_open_on_phone = 2131820633;
        public final static int common_signin_button_text = 2131820634;
        public final static int common_signin_button_text_long = 2131820635;
    }

    public final static class attr {
        public final static int buttonSize = 2130968663;
        public final static int circleCrop = 2130968706;
        public final static int colorScheme = 2130968735;
        public final static int imageAspectRatio = 2130968873;
        public final static int imageAspectRatioAdjust = 2130968874;
        public final static int scopeUris = 2130968986;
    }

    public final static class styleable {
        public static final int[] LoadingImageView = new int[]{R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
