package com.zenvovel.asdk.function;

public final class R {
    private R() {
    }

    public static final class anim {

        /**
         * 入场动画
         *
         */
        public static final int slide_in_from_bottom = 2130771998;
        /**
         * 出场动画
         *
         */
        public static final int slide_out_to_bottom = 2130771999;


        private anim() {
        }
    }

    public static final class drawable {

        /*
         * loading 框背景
         */
        public static final int zenvovel_asdk_dialog_bg = 2131165392;
        /*
         * loading 图片01
         */
        public static final int zenvovel_asdk_load01 = 2131165393;
        /*
         * loading 图片02
         */
        public static final int zenvovel_asdk_load02 = 2131165394;
        /*
         * loading 图片03
         */
        public static final int zenvovel_asdk_load03 = 2131165395;
        /*
         * loading 图片04
         */
        public static final int zenvovel_asdk_load04 = 2131165396;
        /*
         * loading 图片05
         */
        public static final int zenvovel_asdk_load05 = 2131165397;
        /*
         * loading 图片06
         */
        public static final int zenvovel_asdk_load06 = 2131165398;
        /*
         * loading 图片07
         */
        public static final int zenvovel_asdk_load07 = 2131165399;
        /*
         * loading 图片08
         */
        public static final int zenvovel_asdk_load08 = 2131165400;
        /*
         * loading
         */
        public static final int zenvovel_asdk_loading = 2131165401;

        /*
         * loading 全屏背景
         */
        public static final int zenvovel_asdk_loading_bg = 2131165402;
        /*
         * 弹出框背景
         */
        public static final int zenvovel_asdk_plugin_dialog_bg = 2131165406;

        private drawable() {
        }
    }

    public static final class id {

        /*
         * 加载框 loading 图片
         */
        public static final int zenvovel_asdk_dialog_loading_iv = 2131230963;
        /*
         * 绑定列表
         */
        public static final int zenvovel_asdk_plugin_dialog_bind_login_gv = 2131230964;
        /*
         * 取消按钮
         */
        public static final int zenvovel_asdk_plugin_dialog_cancel_tv = 2131230965;
        /*
         * 标题
         */
        public static final int zenvovel_asdk_plugin_dialog_grid_title_tv = 2131230966;
        /*
         * 分享列表
         */
        public static final int zenvovel_asdk_plugin_dialog_share_gv = 2131230967;
        /*
         * 网格视图图标
         */
        public static final int zenvovel_asdk_plugin_grid_item_iv = 2131230968;
        /*
         * 网格视图名字
         */
        public static final int zenvovel_asdk_plugin_grid_item_tv = 2131230969;
        /*
         * 分享项目图标
         */
        public static final int zenvovel_asdk_plugin_item_share_iv = 2131230970;
        /*
         * 分享项目名字
         */
        public static final int zenvovel_asdk_plugin_item_share_tv = 2131230971;

        private id() {
        }
    }

    public static final class layout {

        /*
         * 加载框
         */
        public static final int zenvovel_asdk_dialog_loading = 2131427399;
        /*
         * 列表界面
         */
        public static final int zenvovel_asdk_plugin_dialog_grid_layout = 2131427400;
        /*
         * 分享页面
         */
        public static final int zenvovel_asdk_plugin_dialog_share_layout = 2131427401;
        /*
         * 网格列表项
         */
        public static final int zenvovel_asdk_plugin_grid_item = 2131427402;
        /*
         * 分享内容项
         */
        public static final int zenvovel_asdk_plugin_item_share = 2131427403;

        private layout() {
        }
    }

    public static final class style {

        /*
         * 加载框样式
         */
        public static final int zenvovel_asdk_dialog_style = 2131689990;
        /*
         * popup 窗口动画效果
         */
        public static final int popwindow_anim_style = 2131689993;

        private style() {
        }
    }

    public static final class xml {

        /*
         * 网络安全设置
         */
        public static final int network_security_config = 2131820553;

        private xml() {
        }
    }
}
