package com.zenvovel.asdk.functionsdk.shumei;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f01001e;
        public static final int slide_out_to_bottom = 0x7f01001f;

        private anim() {
        }
    }

    public static final class id {
        public static final int zenvovel_asdk_dialog_loading_iv = 0x7f0800f3;
        public static final int zenvovel_asdk_plugin_dialog_bind_login_gv = 0x7f0800f4;
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 0x7f0800f5;
        public static final int zenvovel_asdk_plugin_dialog_grid_title_tv = 0x7f0800f6;
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 0x7f0800f7;
        public static final int zenvovel_asdk_plugin_grid_item_iv = 0x7f0800f8;
        public static final int zenvovel_asdk_plugin_grid_item_tv = 0x7f0800f9;
        public static final int zenvovel_asdk_plugin_item_share_iv = 0x7f0800fa;
        public static final int zenvovel_asdk_plugin_item_share_tv = 0x7f0800fb;

        private id() {
        }
    }

    public static final class layout {
        public static final int zenvovel_asdk_dialog_loading = 0x7f0b0047;
        public static final int zenvovel_asdk_plugin_dialog_grid_layout = 0x7f0b0048;
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 0x7f0b0049;
        public static final int zenvovel_asdk_plugin_grid_item = 0x7f0b004a;
        public static final int zenvovel_asdk_plugin_item_share = 0x7f0b004b;

        private layout() {
        }
    }

    public static final class style {
        public static final int zenvovel_asdk_dialog_style = 0x7f0f0206;
        public static final int popwindow_anim_style = 0x7f0f0209;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f110009;

        private xml() {
        }
    }

    public static final class drawable {
        public static final int zenvovel_asdk_dialog_bg = 0x7f0700d0;
        public static final int zenvovel_asdk_load01 = 0x7f0700d1;
        public static final int zenvovel_asdk_load02 = 0x7f0700d2;
        public static final int zenvovel_asdk_load03 = 0x7f0700d3;
        public static final int zenvovel_asdk_load04 = 0x7f0700d4;
        public static final int zenvovel_asdk_load05 = 0x7f0700d5;
        public static final int zenvovel_asdk_load06 = 0x7f0700d6;
        public static final int zenvovel_asdk_load07 = 0x7f0700d7;
        public static final int zenvovel_asdk_load08 = 0x7f0700d8;
        public static final int zenvovel_asdk_loading = 0x7f0700d9;
        public static final int zenvovel_asdk_loading_bg = 0x7f0700da;
        public static final int zenvovel_asdk_plugin_dialog_bg = 0x7f0700de;

        private drawable() {
        }
    }
}
