package com.lantato.moduleads;

public final class R {

    public static final class attr {
        public static final int adSize = 2130771974;
        public static final int adSizes = 2130771975;
        public static final int adUnitId = 2130771976;
        public static final int buttonSize = 2130771971;
        public static final int circleCrop = 2130771970;
        public static final int colorScheme = 2130771972;
        public static final int imageAspectRatio = 2130771969;
        public static final int imageAspectRatioAdjust = 2130771968;
        public static final int scopeUris = 2130771973;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131296356;
        public static final int common_google_signin_btn_text_dark_default = 2131296256;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296257;
        public static final int common_google_signin_btn_text_dark_focused = 2131296258;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296259;
        public static final int common_google_signin_btn_text_light = 2131296357;
        public static final int common_google_signin_btn_text_light_default = 2131296260;
        public static final int common_google_signin_btn_text_light_disabled = 2131296261;
        public static final int common_google_signin_btn_text_light_focused = 2131296262;
        public static final int common_google_signin_btn_text_light_pressed = 2131296263;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837612;
        public static final int common_google_signin_btn_icon_dark = 2130837613;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837614;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837615;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837616;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837617;
        public static final int common_google_signin_btn_icon_light = 2130837618;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837619;
        public static final int common_google_signin_btn_icon_light_focused = 2130837620;
        public static final int common_google_signin_btn_icon_light_normal = 2130837621;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837622;
        public static final int common_google_signin_btn_text_dark = 2130837623;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837624;
        public static final int common_google_signin_btn_text_dark_focused = 2130837625;
        public static final int common_google_signin_btn_text_dark_normal = 2130837626;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837627;
        public static final int common_google_signin_btn_text_light = 2130837628;
        public static final int common_google_signin_btn_text_light_disabled = 2130837629;
        public static final int common_google_signin_btn_text_light_focused = 2130837630;
        public static final int common_google_signin_btn_text_light_normal = 2130837631;
        public static final int common_google_signin_btn_text_light_pressed = 2130837632;
    }

    public static final class id {
        public static final int adjust_height = 2131558409;
        public static final int adjust_width = 2131558410;
        public static final int auto = 2131558415;
        public static final int dark = 2131558416;
        public static final int icon_only = 2131558412;
        public static final int light = 2131558417;
        public static final int none = 2131558411;
        public static final int standard = 2131558413;
        public static final int wide = 2131558414;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class string {
        public static final int accept = 2131230823;
        public static final int common_google_play_services_enable_button = 2131230721;
        public static final int common_google_play_services_enable_text = 2131230722;
        public static final int common_google_play_services_enable_title = 2131230723;
        public static final int common_google_play_services_install_button = 2131230724;
        public static final int common_google_play_services_install_text = 2131230725;
        public static final int common_google_play_services_install_title = 2131230726;
        public static final int common_google_play_services_notification_ticker = 2131230727;
        public static final int common_google_play_services_unknown_issue = 2131230720;
        public static final int common_google_play_services_unsupported_text = 2131230728;
        public static final int common_google_play_services_update_button = 2131230729;
        public static final int common_google_play_services_update_text = 2131230730;
        public static final int common_google_play_services_update_title = 2131230731;
        public static final int common_google_play_services_updating_text = 2131230732;
        public static final int common_google_play_services_wear_update_text = 2131230733;
        public static final int common_open_on_phone = 2131230734;
        public static final int common_signin_button_text = 2131230735;
        public static final int common_signin_button_text_long = 2131230736;
        public static final int create_calendar_message = 2131230824;
        public static final int create_calendar_title = 2131230825;
        public static final int debug_menu_ad_information = 2131230826;
        public static final int debug_menu_creative_preview = 2131230827;
        public static final int debug_menu_title = 2131230828;
        public static final int debug_menu_troubleshooting = 2131230829;
        public static final int decline = 2131230830;
        public static final int store_picture_message = 2131230831;
        public static final int store_picture_title = 2131230832;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131361792;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{attr.adSize, attr.adSizes, attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{attr.imageAspectRatioAdjust, attr.imageAspectRatio, attr.circleCrop};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{attr.buttonSize, attr.colorScheme, attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
