package com.zenvovel.fkylc.sdk.weixin;

/**
 * Keeps the logged-in player id for WeChat binding. Lazy, thread-safe singleton via the holder
 * class.
 */
public class WeiXinCacheHelper {
    /**
     * Null until the first setPlayId. Being private, it is only written in this class.
     */
    private String playId;

    /**
     * Private, so every caller shares the holder's one instance.
     */
    private WeiXinCacheHelper() {
    }

    public static WeiXinCacheHelper getInstance() {
        return WeiXinCacheHelperHolder.instance;
    }

    /**
     * Replaced on every SDKLogin, so it always holds the latest player.
     */
    public void setPlayId(String playId) {
        this.playId = playId;
    }

    private static final class WeiXinCacheHelperHolder {
        private static final WeiXinCacheHelper instance = new WeiXinCacheHelper();
    }
}
