// Stand-in for the YiDun anti-cheat SDK's token callback, written for this project.
package com.netease.mobsec;

public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}
