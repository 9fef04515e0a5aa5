package com.zenvovel.asdk.trackersdk.yidun;

public final class R {

    private R() { }

    public static final class anim {
        public static final int slide_in_from_bottom = 2130771998;
        public static final int slide_out_to_bottom = 2130771999;

        private anim() { }
    }


    public static final class drawable {
        public static final int zenvovel_asdk_dialog_bg = 2131165392;
        public static final int zenvovel_asdk_load01 = 2131165393;
        public static final int zenvovel_asdk_load02 = 2131165394;
        public static final int zenvovel_asdk_load03 = 2131165395;
        public static final int zenvovel_asdk_load04 = 2131165396;
        public static final int zenvovel_asdk_load05 = 2131165397;
        public static final int zenvovel_asdk_load06 = 2131165398;
        public static final int zenvovel_asdk_load07 = 2131165399;
        public static final int zenvovel_asdk_load08 = 2131165400;
        public static final int zenvovel_asdk_loading = 2131165401;
        public static final int zenvovel_asdk_loading_bg = 2131165402;
        public static final int zenvovel_asdk_plugin_dialog_bg = 2131165406;

        private drawable() { }
    }

    public static final class id {
        public static final int zenvovel_asdk_dialog_loading_iv = 2131230963;
        public static final int zenvovel_asdk_plugin_dialog_bind_login_gv = 2131230964;
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 2131230965;
        public static final int zenvovel_asdk_plugin_dialog_grid_title_tv = 2131230966;
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 2131230967;
        public static final int zenvovel_asdk_plugin_grid_item_iv = 2131230968;
        public static final int zenvovel_asdk_plugin_grid_item_tv = 2131230969;
        public static final int zenvovel_asdk_plugin_item_share_iv = 2131230970;
        public static final int zenvovel_asdk_plugin_item_share_tv = 2131230971;

        private id() { }
    }

    public static final class layout {
        public static final int zenvovel_asdk_dialog_loading = 2131427399;
        public static final int zenvovel_asdk_plugin_dialog_grid_layout = 2131427400;
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 2131427401;
        public static final int zenvovel_asdk_plugin_grid_item = 2131427402;
        public static final int zenvovel_asdk_plugin_item_share = 2131427403;

        private layout() { }
    }

    public static final class style {
        public static final int zenvovel_asdk_dialog_style = 2131689990;
        public static final int popwindow_anim_style = 2131689993;

        private style() { }
    }

    public static final class xml {
        public static final int network_security_config = 2131820553;

        private xml() { }
    }
}
