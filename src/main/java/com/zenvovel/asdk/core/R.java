package com.zenvovel.asdk.core;

/**
 * 资源文件
 */
public final class R {
    private R() {
    }

    public static final class drawable {

        private drawable() {
        }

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

    }

    public static final class id {
        private id() {
        }

        public static final int zenvovel_asdk_dialog_loading_iv = 2131230963;
    }

    public static final class layout {
        private layout() {
        }

        public static final int zenvovel_asdk_dialog_loading = 2131427399;

    }

    public static final class style {
        private style() {
        }

        public static final int zenvovel_asdk_dialog_style = 2131689990;

    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2131820553;

    }

}
