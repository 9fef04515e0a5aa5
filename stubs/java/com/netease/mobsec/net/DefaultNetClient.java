// Stand-in for the YiDun anti-cheat SDK's HTTP client, written for this project: plain
// HttpURLConnection requests.
package com.netease.mobsec.net;

import android.util.Pair;

import com.netease.mobsec.AbstractNetClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

class DefaultNetClient extends AbstractNetClient {
    @Override
    public Pair<Integer, String> sendGet(String url, int timeout) throws IOException {
        return send(url, null, timeout);
    }

    @Override
    public Pair<Integer, String> sendPost(String url, String body, int timeout) throws IOException {
        return send(url, body, timeout);
    }

    private Pair<Integer, String> send(String url, String body, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        text.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return new Pair<>(code, new String(text.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
