/*
 * Exposes base URLs and keys supplied by a native library that is loaded when the class is
 * initialised; each getter is a native call returning a String.
 */
package com.zenvovel.asdk.core.jni;

public class ZenvovelJniUtil {

    static {
        // If the library cannot be loaded, class initialisation fails, so the first use of any
        // getter throws an error instead of returning a value.
        System.loadLibrary("ZenvovelJniUtil");
    }

    public static native String getFrameworkBaseUrl();
    public static native String getFrameworkDebugBaseUrl();
    public static native String getOverseaFrameworkBaseUrl();

    public static native String getTrackerBaseUrl();
    public static native String getOverseaTrackerBaseUrl();
    public static native String getTrackerDebugBaseUrl();

    public static native String getServerControlBaseUrl();

    public static native String getRsaPublicKey();
    public static native String getTrackerAesKey();
    public static native String getPackageToolAesKey();
}
