/*
 * Sends all SDK log output through android.util.Log under one fixed tag. A static debug flag gates
 * the d, i and e methods. The flag is process-wide and starts false, so those calls print nothing
 * until setDebug(true) runs.
 */
package com.zenvovel.asdk.core.log;

import android.util.Log;

/**
 * SDK日志工具。d/i/e 只在 logDebug 打开时输出（PluginManager.init 按配置调用 setDebug）；
 * printD/printI/printE 总是输出，用于配置错误等必须看到的信息。
 */
public class LogUtils {

    private static final String TAG = "ZenvovelSdk";

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void d(String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" instead of passing null on
            // to Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void printD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void printI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printE(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
