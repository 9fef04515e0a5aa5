/*
 * Builds the tracker endpoint URLs by appending fixed paths to NetHelper's tracker base URL. The
 * base must end with a slash, since none is inserted.
 */
package com.zenvovel.asdk.track.common;

import com.zenvovel.asdk.core.net.NetHelper;

public class UrlHelper {

    public static String collection() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/v2/collection";
    }

    public static String reportInit() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/reportInit";
    }

    public static String heartbeat() {
        return NetHelper.getInstance().getTrackerBaseUrl() + "api/heartbeat";
    }
}
