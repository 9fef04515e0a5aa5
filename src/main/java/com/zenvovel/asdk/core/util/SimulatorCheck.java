/*
 * Decides emulator or device by first matching lowercased Build strings against emulator markers,
 * then probing a fixed list of file paths; the first hit returns true.
 */
package com.zenvovel.asdk.core.util;

import android.os.Build;

import java.io.File;

/**
 * 模拟器检测：依据系统构建信息中常见模拟器（Android SDK模拟器、Genymotion、夜神、逍遥、雷电、
 * BlueStacks 等）的特征，以及模拟器特有的文件。
 */
public class SimulatorCheck {

    /**
     * Probed only when no Build marker matched; only existence is checked, and no file is read.
     */
    private static final String[] SIMULATOR_FILES = {
            "/dev/qemu_pipe",
            "/dev/socket/qemud",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/system/bin/nox-prop",
            "/system/bin/microvirt-prop",
            "/system/bin/ldinit",
            "/system/bin/bstfolder"
    };

    public static boolean isSimulator() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        // && binds tighter than ||, so brand and device must both start with "generic" for that
        // pair to count. Most tests match a prefix or substring, so a model name merely containing
        // "emulator" is enough.
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || model.contains("google_sdk") || model.contains("emulator")
                || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || brand.startsWith("generic") && device.startsWith("generic")
                || product.equals("google_sdk") || product.startsWith("sdk_") || product.equals("sdk")
                || product.contains("vbox") || product.contains("nox")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
                || hardware.contains("nox") || hardware.contains("ttvm")) {
            return true;
        }
        for (String path : SIMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String value) {
        // A null Build field becomes an empty string, which matches none of the tests; lowercasing
        // makes all comparisons case-insensitive.
        return value == null ? "" : value.toLowerCase();
    }
}
