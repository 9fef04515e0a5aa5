// Stand-in for the YiDun anti-cheat SDK's init result, written for this project.
package com.netease.mobsec.net;

class TokenResult {
    final int code;
    final String msg;

    TokenResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
