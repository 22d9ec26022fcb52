package com.renrenex.cleanupme;

public final class R {
    private R() {}
    public static final class array {
        private array(){}
        public static final int info_messages = 0x7f030000;
    }
    public static final class color {
        private color(){}
        public static final int background = 0x7f06001d;
        public static final int black = 0x7f060022;
        public static final int blue = 0x7f060023;
        public static final int bluelight = 0x7f060024;
        public static final int orange = 0x7f060054;
        public static final int red = 0x7f06005d;
        public static final int splash = 0x7f060064;
        public static final int white = 0x7f06006d;
    }
    public static final class drawable {
        private drawable(){}
        public static final int btn = 0x7f080052;
        public static final int cleanup = 0x7f08005b;
        public static final int cleanupme_splash = 0x7f08005c;
        public static final int done = 0x7f080070;
        public static final int ic_launcher_background = 0x7f080073;
        public static final int ic_launcher_foreground = 0x7f080074;
        public static final int progress_bar = 0x7f080081;
        public static final int progress_style = 0x7f080082;
    }
    public static final class font {
        private font(){}
        public static final int days_one = 0x7f090000;
    }
    public static final class id {
        private id(){}
        public static final int ad_advertiser = 0x7f0a003a;
        public static final int ad_app_icon = 0x7f0a003b;
        public static final int ad_body = 0x7f0a003c;
        public static final int ad_call_to_action = 0x7f0a003d;
        public static final int ad_headline = 0x7f0a003e;
        public static final int ad_media = 0x7f0a003f;
        public static final int ad_price = 0x7f0a0040;
        public static final int ad_stars = 0x7f0a0041;
        public static final int ad_store = 0x7f0a0042;
        public static final int back = 0x7f0a004a;
        public static final int back_to_video = 0x7f0a004b;
        public static final int button_text = 0x7f0a0055;
        public static final int check_video = 0x7f0a0057;
        public static final int close = 0x7f0a005b;
        public static final int complete = 0x7f0a005d;
        public static final int cont = 0x7f0a005e;
        public static final int desc = 0x7f0a0066;
        public static final int device_progress = 0x7f0a0067;
        public static final int file_name = 0x7f0a006e;
        public static final int file_size = 0x7f0a006f;
        public static final int frl = 0x7f0a0072;
        public static final int get_back = 0x7f0a0073;
        public static final int go_back = 0x7f0a0074;
        public static final int how_to_use = 0x7f0a0078;
        public static final int list_files = 0x7f0a0086;
        public static final int logo = 0x7f0a0088;
        public static final int memory_status = 0x7f0a0089;
        public static final int message = 0x7f0a008a;
        public static final int nativeAd = 0x7f0a008d;
        public static final int next = 0x7f0a008f;
        public static final int no = 0x7f0a0090;
        public static final int optimize = 0x7f0a0098;
        public static final int progress = 0x7f0a009a;
        public static final int progress_bar = 0x7f0a009b;
        public static final int progress_indicator = 0x7f0a009e;
        public static final int questions = 0x7f0a009f;
        public static final int rl = 0x7f0a00a3;
        public static final int skip = 0x7f0a00b7;
        public static final int start_btn = 0x7f0a00bf;
        public static final int timer = 0x7f0a00d5;
        public static final int title = 0x7f0a00d6;
        public static final int tv_info = 0x7f0a00db;
        public static final int view1 = 0x7f0a00e0;
        public static final int yes = 0x7f0a00ea;
    }
    public static final class layout {
        private layout(){}
        public static final int activity_done = 0x7f0d001c;
        public static final int activity_files = 0x7f0d001d;
        public static final int activity_finish = 0x7f0d001e;
        public static final int activity_info = 0x7f0d001f;
        public static final int activity_main = 0x7f0d0020;
        public static final int activity_prepare = 0x7f0d0021;
        public static final int activity_progress = 0x7f0d0022;
        public static final int activity_welcome = 0x7f0d0023;
        public static final int activity_years_old = 0x7f0d0024;
        public static final int continue_dialog = 0x7f0d0028;
        public static final int file_item = 0x7f0d002a;
        public static final int native_layout_medium = 0x7f0d002b;
        public static final int native_layout_small = 0x7f0d002c;
        public static final int progress_button = 0x7f0d0033;
        public static final int splash = 0x7f0d0037;
    }
    public static final class mipmap {
        private mipmap(){}
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0001;
    }
    public static final class string {
        private string(){}
        public static final int ADMOB_APPLICATION_ID = 0x7f100000;
        public static final int app_name = 0x7f10001d;
        public static final int default_web_client_id = 0x7f100031;
        public static final int gcm_defaultSenderId = 0x7f100035;
        public static final int google_api_key = 0x7f100036;
        public static final int google_app_id = 0x7f100037;
        public static final int google_crash_reporting_api_key = 0x7f100038;
        public static final int google_storage_bucket = 0x7f100039;
        public static final int project_id = 0x7f100047;
    }
    public static final class style {
        private style(){}
        public static final int AdAttribution = 0x7f110000;
        public static final int LaunchTheme = 0x7f1100a2;
        public static final int Theme_Cleanupme = 0x7f11010c;
    }
}
