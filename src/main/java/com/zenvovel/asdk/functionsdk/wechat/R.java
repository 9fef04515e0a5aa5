package com.zenvovel.asdk.functionsdk.wechat;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {

        }

        public static final int zenvovel_asdk_plugin_channel_wechat_login = 2131165403;
        public static final int zenvovel_asdk_plugin_channel_wechat_share_session = 2131165404;
        public static final int zenvovel_asdk_plugin_channel_wechat_share_timeline = 2131165405;
    }
}
