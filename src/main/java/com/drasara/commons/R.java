package com.drasara.commons;

public final class R {
    private R() {
    }

    public static final class string {
        public static int commons_changelog_item_type_feature = 2131755113;
        public static int commons_changelog_item_type_fix = 2131755114;
        public static int commons_changelog_item_type_other = 2131755115;
        public static int commons_changelog_new_release_title = 2131755116;
        public static int commons_changelog_title = 2131755117;
        public static int commons_drawer_changelog = 2131755118;
        public static int commons_drawer_contact = 2131755119;
        public static int commons_drawer_feedback = 2131755144;
        public static int commons_drawer_other_apps = 2131755145;
        public static int commons_drawer_share = 2131755120;
        public static int commons_drawer_support = 2131755121;
        public static int commons_drawer_upgrade = 2131755146;
        public static int commons_no_email_app_error = 2131755122;
        public static int commons_other_apps_nextgp_long_desc = 2131755123;
        public static int commons_other_apps_nextgp_short_desc = 2131755124;
        public static int commons_other_apps_nextgp_title = 2131755125;
        public static int commons_other_apps_subtitle = 2131755126;
        public static int commons_other_apps_swipeit_long_desc = 2131755127;
        public static int commons_other_apps_swipeit_short_desc = 2131755128;
        public static int commons_other_apps_swipeit_title = 2131755129;
        public static int commons_other_apps_title = 2131755130;
        public static int commons_other_apps_view_on_play = 2131755131;
        public static int commons_premium_already_pro = 2131755132;
        public static int commons_premium_badge = 2131755133;
        public static int commons_premium_error_activity = 2131755134;
        public static int commons_premium_error_loading = 2131755135;
        public static int commons_premium_loading = 2131755136;
        public static int commons_premium_purchase_button = 2131755137;
        public static int commons_premium_purchase_buy = 2131755138;
        public static int commons_premium_purchase_subtitle = 2131755139;
        public static int commons_premium_purchase_success = 2131755140;
        public static int commons_premium_restore_button = 2131755141;
        public static int commons_premium_restore_success = 2131755142;
        public static int commons_premium_subtitle = 2131755143;

        private string() {
        }
    }

    public static final class mipmap {
        public static int commons_other_app_nextgp_ic_launcher_round = 2131558400;
        public static int commons_other_app_swipeit_ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }
}
