/*
 * Turns second-based timestamps into sortable local date strings.
 */
package com.zenvovel.asdk.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 秒级时间戳转为 yyyy-MM-dd-HH-mm-ss（本地时区）。该格式按字符串排序即按时间排序，
     * 可直接用作文件名（CrashHandler 按文件名排序删除最早的日志）。
     */
    public static String timestampToDate(long timestamp) {
        // A new formatter per call, since SimpleDateFormat keeps mutable state and must not be
        // shared between threads; the input is in seconds, hence the multiplication by 1000.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        return format.format(new Date(timestamp * 1000));
    }
}
