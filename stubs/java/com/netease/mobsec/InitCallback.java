// Stand-in for the YiDun anti-cheat SDK's init callback, written for this project.
package com.netease.mobsec;

public interface InitCallback {
    void onResult(int code, String msg);
}
