/*
 * Process-wide registry of per-request listeners keyed by authTag, holding bind-account listeners,
 * authorize listeners and internal AuthListener bridges. Registering a bind or authorize listener
 * also installs a bridge under the same tag that forwards a plugin's success map to
 * FunctionManager and its failure to the registered listener. Each getter stores and returns a
 * logging-only placeholder when its map has no entry, so callers never receive null. Because both
 * put methods share authCallbackMap, a later put for the same tag replaces the earlier bridge.
 */
package com.zenvovel.asdk.function;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.function.auth.AuthListener;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;
import com.zenvovel.asdk.function.auth.listener.AuthorizeListener;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;

import java.util.HashMap;
import java.util.Map;

public class FunctionListenerHelper {

    private Map<String,BindAccountListener> bindAccountListenerMap;
    private Map<String, AuthListener> authCallbackMap;
    private Map<String, AuthorizeListener> authorizeListenerMap;
    private FunctionListenerHelper() {
        authCallbackMap = new HashMap<>();
        bindAccountListenerMap = new HashMap<>();
        authorizeListenerMap = new HashMap<>();
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization guarantees a single instance.
     */
    private static final class FunctionListenerHelperHolder {
        private static final FunctionListenerHelper instance = new FunctionListenerHelper();
    }


    public static FunctionListenerHelper getInstance() {
        return FunctionListenerHelperHolder.instance;
    }

    public void putBindAccountListener(final String authTag, final BindAccountListener bindAccountListener) {

        bindAccountListenerMap.put(authTag,bindAccountListener);
        // The bridge sends a successful plugin result on to the account-binding request instead of
        // straight to the caller's listener.
        authCallbackMap.put(authTag, new AuthListener() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                FunctionManager.getInstance().bindAccountReq(map,authTag);
            }

            @Override
            public void onFail(int scene,int code, String msg) {
                // The listener is looked up when the failure arrives, so a listener registered
                // later under the same tag is the one notified.
                bindAccountListenerMap.get(authTag).onFail(scene,code,msg);
            }
        });
    }


    /**
     * Removes the bind listener and the bridge for the tag, leaving any authorize listener under
     * that tag in place.
     */
    public void removeBindAccountListener(String authTag) {
        bindAccountListenerMap.remove(authTag);
        authCallbackMap.remove(authTag);
    }

    public BindAccountListener getBindAccountListener(final  String key) {
        // The placeholder is stored, so repeated calls return the same object until
        // putBindAccountListener replaces it.
        if (bindAccountListenerMap.get(key) == null) {
            bindAccountListenerMap.put(key, new BindAccountListener() {
                @Override
                public void onSuccess(AccountInfo accountInfo) {
                    LogUtils.printE(key + "：未设置绑定账号回调监听");
                }

                @Override
                public void onFail(int scene, int errorCode,String msg) {
                    LogUtils.printE(key + "：未设置绑定账号回调监听" );
                }
            });
        }
       return bindAccountListenerMap.get(key);

    }

    public void putAuthorizeListener(final String authTag, final AuthorizeListener authorizeListener) {
        authorizeListenerMap.put(authTag,authorizeListener);
        // Same bridging as putBindAccountListener, but success goes to
        // FunctionManager.authorizeReq.
        authCallbackMap.put(authTag, new AuthListener() {
            @Override
            public void onSuccess(Map<String, Object> map) {
                FunctionManager.getInstance().authorizeReq(map,authTag);
            }

            @Override
            public void onFail(int scene,int code, String msg) {
                authorizeListenerMap.get(authTag).onFail(scene,code,msg);
            }
        });
    }

    public AuthorizeListener getAuthorizeListener(final String authTag) {
        if (authorizeListenerMap.get(authTag) == null) {
            authorizeListenerMap.put(authTag, new AuthorizeListener() {
                @Override
                public void onSuccess(AuthorizeInfo authorizeInfo) {
                    LogUtils.printE(authTag + "：未设置授权回调监听");
                }

                @Override
                public void onFail(int scene,int errorCode, String msg) {
                    LogUtils.printE(authTag + "：未设置授权回调监听");
                }
            });
        }
        return authorizeListenerMap.get(authTag);
    }

    public AuthListener getAuthCallback(final String authTag) {
        // The stored placeholder only logs, so plugin results for an unregistered tag are dropped
        // after logging.
        if (authCallbackMap.get(authTag) == null) {
            authCallbackMap.put(authTag, new AuthListener() {
                @Override
                public void onSuccess(Map<String, Object> map) {
                    LogUtils.printE("未设置授权登录回调监听");
                }

                @Override
                public void onFail(int scene,int code, String msg) {
                    LogUtils.printE(authTag + "：未设置授权登录回调监听");
                }
            });
        }
        return authCallbackMap.get(authTag);
    }
}
