/*
 * Gives the Aes helper a single lazily created instance whose key comes from
 * ZenvovelJniUtil.getTrackerAesKey. That key is read once, during construction.
 */
package com.zenvovel.asdk.core.encrypt.aes;

import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;

public class TrackerAesHelper extends Aes {

    private TrackerAesHelper() {
    }

    private static class AesHelperHolder {
        private final static TrackerAesHelper instance = new TrackerAesHelper();
    }

    public static TrackerAesHelper getInstance() {
        return AesHelperHolder.instance;
    }

    @Override
    public String getAesKey() {
        return ZenvovelJniUtil.getTrackerAesKey();
    }
}
