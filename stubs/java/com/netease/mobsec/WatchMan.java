// Stand-in for the YiDun anti-cheat SDK's entry point, written for this project: the work is done
// by com.netease.mobsec.net.MobSecManager.
package com.netease.mobsec;

import android.content.Context;

import com.netease.mobsec.net.MobSecManager;

public class WatchMan {
    private static MobSecManager manager;

    public static void init(Context context, String productNumber, WatchManConf conf, InitCallback callback) {
        manager = new MobSecManager(context.getApplicationContext(), productNumber, conf);
        manager.init(callback);
    }

    public static void getTokenAsync(int timeout, GetTokenCallback callback) {
        MobSecManager.getTokenAsync(manager, timeout, callback);
    }

    public static void setSeniorCollectStatus(boolean on) {
        MobSecManager.setSeniorCollectStatus(on);
    }

    public static void setCustomTrackId(String trackId) {
        MobSecManager.setCustomTrackId(trackId);
    }
}
