package com.anythink.nativead;

public final class R {

    private R() {
    }

    public static final class drawable {

        public static final int anythink_plugin_banner_ad_bg = 0x7f060085;

        public static final int anythink_plugin_banner_cta_bg = 0x7f060086;

        public static final int anythink_plugin_banner_icon_close = 0x7f060087;

        public static final int anythink_plugin_splash_ad_bg = 0x7f060088;

        public static final int anythink_plugin_splash_ad_logo = 0x7f060089;

        public static final int anythink_plugin_splash_btn = 0x7f06008a;

        public static final int anythink_plugin_splash_btn_bg = 0x7f06008b;

        public static final int anythink_plugin_splash_default_bg = 0x7f06008c;

        public static final int anythink_plugin_splash_skip_bg = 0x7f06008d;

        public static final int anythink_plugin_splash_star = 0x7f06008e;

        public static final int anythink_plugin_splash_star_gray = 0x7f06008f;

        private drawable() {
        }
    }

    public static final class id {

        public static final int anythink_plugin_320_banner_adchoice_icon = 0x7f070080;

        public static final int anythink_plugin_320_banner_adfrom_view = 0x7f070081;

        public static final int anythink_plugin_320_banner_cta = 0x7f070082;

        public static final int anythink_plugin_320_banner_desc = 0x7f070083;

        public static final int anythink_plugin_320_banner_icon = 0x7f070084;

        public static final int anythink_plugin_320_banner_title = 0x7f070085;

        public static final int anythink_plugin_640_banner_adchoice_icon = 0x7f070086;

        public static final int anythink_plugin_640_banner_adfrom_view = 0x7f070087;

        public static final int anythink_plugin_640_banner_cta = 0x7f070088;

        public static final int anythink_plugin_640_banner_desc = 0x7f070089;

        public static final int anythink_plugin_640_banner_from = 0x7f07008a;

        public static final int anythink_plugin_640_banner_title = 0x7f07008b;

        public static final int anythink_plugin_640_image_area = 0x7f07008c;

        public static final int anythink_plugin_auto_banner_adchoice_icon = 0x7f07008d;

        public static final int anythink_plugin_auto_banner_adfrom_view = 0x7f07008e;

        public static final int anythink_plugin_auto_banner_cta = 0x7f07008f;

        public static final int anythink_plugin_auto_banner_desc = 0x7f070090;

        public static final int anythink_plugin_auto_banner_icon = 0x7f070091;

        public static final int anythink_plugin_auto_banner_title = 0x7f070092;

        public static final int anythink_plugin_rating_view = 0x7f070093;

        public static final int anythink_plugin_splash_ad_content_image_area = 0x7f070094;

        public static final int anythink_plugin_splash_ad_express_area = 0x7f070095;

        public static final int anythink_plugin_splash_ad_from = 0x7f070096;

        public static final int anythink_plugin_splash_ad_install_btn = 0x7f070097;

        public static final int anythink_plugin_splash_ad_logo = 0x7f070098;

        public static final int anythink_plugin_splash_ad_title = 0x7f070099;

        public static final int anythink_plugin_splash_bg = 0x7f07009a;

        public static final int anythink_plugin_splash_desc = 0x7f07009b;

        public static final int anythink_plugin_splash_native = 0x7f07009c;

        public static final int anythink_plugin_splash_right_area = 0x7f07009d;

        public static final int anythink_plugin_splash_self_ad_logo = 0x7f07009e;

        public static final int anythink_plugin_splash_skip = 0x7f07009f;

        private id() {
        }
    }

    public static final class layout {

        public static final int anythink_plugin_banner_320x50 = 0x7f0a0027;

        public static final int anythink_plugin_banner_640x150 = 0x7f0a0028;

        public static final int anythink_plugin_banner_auto = 0x7f0a0029;

        public static final int anythink_plugin_splash_ad_layout = 0x7f0a002a;

        public static final int anythink_plugin_splash_view_layout = 0x7f0a002b;

        private layout() {
        }
    }

    public static final class string {
        public static final int anythink_plugin_splash_skip_text = 0x7f0d002e;

        private string() {
        }
    }
}
