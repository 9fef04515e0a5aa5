// Stand-in for the YiDun anti-cheat SDK's HTTP client contract, written for this project. Each
// call answers (status code, body).
package com.netease.mobsec;

import android.util.Pair;

import java.io.IOException;

public abstract class AbstractNetClient {
    public abstract Pair<Integer, String> sendGet(String url, int timeout) throws IOException;

    public abstract Pair<Integer, String> sendPost(String url, String body, int timeout) throws IOException;
}
