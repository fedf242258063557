package com.lantato.moduleanalytics;

public final class R {
    public static final class attr {
        public static final int buttonSize = 0x7f010003;

        public static final int circleCrop = 0x7f010002;

        public static final int colorScheme = 0x7f010004;

        public static final int imageAspectRatio = 0x7f010001;

        public static final int imageAspectRatioAdjust = 0x7f010000;

        public static final int scopeUris = 0x7f010005;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f090064;

        public static final int common_google_signin_btn_text_dark_default = 0x7f090000;

        public static final int common_google_signin_btn_text_dark_disabled = 0x7f090001;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f090002;

        public static final int common_google_signin_btn_text_dark_pressed = 0x7f090003;

        public static final int common_google_signin_btn_text_light = 0x7f090065;

        public static final int common_google_signin_btn_text_light_default = 0x7f090004;

        public static final int common_google_signin_btn_text_light_disabled = 0x7f090005;

        public static final int common_google_signin_btn_text_light_focused = 0x7f090006;

        public static final int common_google_signin_btn_text_light_pressed = 0x7f090007;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f02006c;

        public static final int common_google_signin_btn_icon_dark = 0x7f02006d;

        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02006e;

        public static final int common_google_signin_btn_icon_dark_focused = 0x7f02006f;

        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020070;

        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020071;

        public static final int common_google_signin_btn_icon_light = 0x7f020072;

        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020073;

        public static final int common_google_signin_btn_icon_light_focused = 0x7f020074;

        public static final int common_google_signin_btn_icon_light_normal = 0x7f020075;

        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020076;

        public static final int common_google_signin_btn_text_dark = 0x7f020077;

        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020078;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f020079;

        public static final int common_google_signin_btn_text_dark_normal = 0x7f02007a;

        public static final int common_google_signin_btn_text_dark_pressed = 0x7f02007b;

        public static final int common_google_signin_btn_text_light = 0x7f02007c;

        public static final int common_google_signin_btn_text_light_disabled = 0x7f02007d;

        public static final int common_google_signin_btn_text_light_focused = 0x7f02007e;

        public static final int common_google_signin_btn_text_light_normal = 0x7f02007f;

        public static final int common_google_signin_btn_text_light_pressed = 0x7f020080;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0d0009;

        public static final int adjust_width = 0x7f0d000a;

        public static final int auto = 0x7f0d000f;
        public static final int dark = 0x7f0d0010;
        public static final int icon_only = 0x7f0d000c;
        public static final int light = 0x7f0d0011;
        public static final int none = 0x7f0d000b;
        public static final int standard = 0x7f0d000d;
        public static final int wide = 0x7f0d000e;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f080001;
        public static final int common_google_play_services_enable_text = 0x7f080002;
        public static final int common_google_play_services_enable_title = 0x7f080003;
        public static final int common_google_play_services_install_button = 0x7f080004;
        public static final int common_google_play_services_install_text = 0x7f080005;
        public static final int common_google_play_services_install_title = 0x7f080006;
        public static final int common_google_play_services_notification_ticker = 0x7f080007;
        public static final int common_google_play_services_unknown_issue = 0x7f080000;
        public static final int common_google_play_services_unsupported_text = 0x7f080008;
        public static final int common_google_play_services_update_button = 0x7f080009;
        public static final int common_google_play_services_update_text = 0x7f08000a;
        public static final int common_google_play_services_update_title = 0x7f08000b;
        public static final int common_google_play_services_updating_text = 0x7f08000c;
        public static final int common_google_play_services_wear_update_text = 0x7f08000d;
        public static final int common_open_on_phone = 0x7f08000e;
        public static final int common_signin_button_text = 0x7f08000f;
        public static final int common_signin_button_text_long = 0x7f080010;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a LoadingImageView.
         * @see #LoadingImageView_circleCrop
         * @see #LoadingImageView_imageAspectRatio
         * @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };

        /**
         * <p>This symbol is the offset where the <code>com.lantato.moduleanalytics.circleCrop</code>
         * attribute's value can be found in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_circleCrop = 2;

        /**
         * <p>This symbol is the offset where the <code>com.lantato.moduleanalytics.imageAspectRatio</code>
         * attribute's value can be found in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_imageAspectRatio = 1;

        /**
         * <p>This symbol is the offset where the <code>com.lantato.moduleanalytics.imageAspectRatioAdjust</code>
         * attribute's value can be found in the {@link #LoadingImageView} array.
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        /**
         * Attributes that can be used with a SignInButton.
         * @see #SignInButton_buttonSize
         * @see #SignInButton_colorScheme
         * @see #SignInButton_scopeUris
         */
        public static final int[] SignInButton = {
            0x7f010003, 0x7f010004, 0x7f010005
        };

        /**
         * <p>This symbol is the offset where the <code>com.lantato.moduleanalytics.buttonSize</code>
         * attribute's value can be found in the {@link #SignInButton} array.
         */
        public static final int SignInButton_buttonSize = 0;

        /**
         * <p>This symbol is the offset where the <code>com.lantato.moduleanalytics.colorScheme</code>
         * attribute's value can be found in the {@link #SignInButton} array.
         */
        public static final int SignInButton_colorScheme = 1;

        /**
         * <p>This symbol is the offset where the <code>com.lantato.moduleanalytics.scopeUris</code>
         * attribute's value can be found in the {@link #SignInButton} array.
         */
        public static final int SignInButton_scopeUris = 2;
    }
}
