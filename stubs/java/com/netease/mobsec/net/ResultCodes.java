// Stand-in for the YiDun anti-cheat SDK's result codes, written for this project.
package com.netease.mobsec.net;

final class ResultCodes {
    static final int CODE_OK = 200;
    /**
     * The message that comes with a token: there is no error.
     */
    static final String CODE_ERROR = "";
    /**
     * The init request got no answer from the server.
     */
    static final int CODE_INIT_FAILED = 1;
    /**
     * A token was asked for before an init succeeded.
     */
    static final int CODE_NOT_INIT = 2;

    private ResultCodes() {
    }
}
