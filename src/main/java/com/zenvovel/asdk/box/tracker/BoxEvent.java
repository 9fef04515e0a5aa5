/*
 * Groups the string constants for box tracking. Type values name the events, and BoxTracker passes
 * each one as both of the first two EventData arguments. Param values are the keys of each event's
 * parameter map, which BoxEventInfo fills.
 */
package com.zenvovel.asdk.box.tracker;

/**
 * Box事件类
 */
public class BoxEvent {

    public static final class Type {
        /**
         * 展示推荐列表
         */
        public static final String SHOW_RECOMMENDATION_LIST = "a_show_r_l";
        /**
         * 点击下载
         */
        public static final String CLICK_DOWNLOAD = "a_click_dl";
        /**
         * 开始下载
         */
        public static final String START_DOWNLOAD = "a_start_dl";
        /**
         * 完成下载
         */
        public static final String FINISH_DOWNLOAD = "a_finish_dl";
        /**
         * 下载完成且安装成功
         */
        public static final String DOWNLOAD_INSTALL = "a_dl_inst";
        /**
         * 开始安装
         */
        public static final String START_INSTALL = "a_start_inst";
        /**
         * 打开应用
         */
        public static final String OPEN_APP = "a_open_app";
    }

    /**
     * These are the keys of the map from BoxEventInfo.getEventParams, so renaming one changes what
     * the analytics event carries.
     */
    public static final class Param {
        public static final String PACKAGE_NAME = "a_package_name";
        public static final String MD5 = "a_md5";
        public static final String SIZE = "a_size";
        public static final String INDEX = "a_index";
        public static final String BOX_CHANNEL = "a_box_channel";
    }
}
