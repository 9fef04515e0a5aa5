/*
 * Gives each non-main process its own WebView data directory. getProcessName finds the current
 * process name through the API 28 call, or else by matching the current pid in the running-process
 * list.
 */
package com.zenvovel.asdk.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.List;

/**
 * WebView多进程兼容
 */
public class WebViewUtils {

    /**
     * Android 9起，同一应用的多个进程不能共用一个WebView数据目录，否则WebView会崩溃。
     * 非主进程（进程名不等于包名）使用以进程名为后缀的数据目录；须在该进程首次使用WebView之前调用。
     */
    public static void compatibleWebView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            // The main process is the one whose name equals the package name and keeps the default
            // directory; an unknown name also leaves the directory unchanged.
            if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
                try {
                    // The platform throws if WebView was already used in this process; the
                    // exception is printed and the default directory remains.
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当前进程名，取不到时返回 null
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Used when available; an empty result falls back to the running-process list.
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // If the list is null or has no entry with this pid, the name stays unknown and null is
        // returned.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
