/*
 * Single token result callback carrying a code, a message and a token.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

public interface TokenCallback {
    void onResult(int code,String msg,String token);
}
