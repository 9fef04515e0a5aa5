// Stand-in for the TopOn ad service's SDK entry point, written for this project. There is no ad
// network here: the ad classes of this stand-in fill every placement themselves.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static boolean networkLogDebug;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /**
     * Fixed text here, where the SDK reports its version.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void init(Context context, String appId, String appKey) {
        if (networkLogDebug) {
            Log.d("ATSDK", "init appId=" + appId + " for " + context.getPackageName());
        }
    }
}
