package com.zenvovel.asdk.function.auth;

import java.util.Map;

/**
 * Result of an auth or bind flow; an implementation is expected to receive exactly one of these
 * two calls.
 */
public interface AuthListener {
    /**
     * 成功时触发
     *
     * @param map
     */
    void onSuccess(Map<String, Object> map);

    /**
     * 失败时触发
     *
     * @param scene
     * @param code
     * @param desc
     */
    void onFail(int scene, int code, String desc);
}
