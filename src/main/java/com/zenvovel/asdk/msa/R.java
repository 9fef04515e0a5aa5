package com.zenvovel.asdk.msa;

public final class R {
    private R() {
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

        private drawable() {
        }
    }

    public static final class id {
        public static final int zenvovel_asdk_dialog_loading_iv = 0x7f0800f3;

        private id() {
        }
    }

    public static final class layout {
        public static final int zenvovel_asdk_dialog_loading = 0x7f0b0047;

        private layout() {
        }
    }

    public static final class style {
        public static final int zenvovel_asdk_dialog_style = 0x7f0f0206;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f110009;

        private xml() {
        }
    }
}
