/*
 * Sends GET and POST requests through the net client registered with MobSecManager, or through a
 * new DefaultNetClient when none is set. Only an HTTP 200 response counts as success. requestJson
 * and postJson parse the body into a JSONObject and return null in every other case, while
 * requestText returns the raw body or "". requestJson prefixes its path with the shared static
 * base URL stored through setBaseUrl.
 */
package com.netease.mobsec.net;

import android.util.Pair;

import com.netease.mobsec.AbstractNetClient;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    private static final String EMPTY_STRING = "";
    private static String baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }

    // XORs each character of str with the repeating key
    private static String xor(String str, String key) {
        char[] keyChars = key.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Applying xor twice with the same key restores the input, since each character is
            // XORed with the same key character both times.
            builder.append((char) (str.charAt(i) ^ keyChars[i % keyChars.length]));
        }
        return builder.toString();
    }

    public static JSONObject requestJson(String path, int timeout) {
        try {
            // The path is appended as-is, so the separator between the base URL and the path must
            // already be part of one of them.
            String fullUrl = resolveBaseUrl() + path;
            AbstractNetClient client = MobSecManager.getNetClient();
            if (client == null) {
                client = new DefaultNetClient();
            }
            Pair<Integer, String> response = client.sendGet(fullUrl, timeout);
            if (response != null && response.first == 200) {
                try {
                    return new JSONObject(response.second);
                } catch (JSONException jsonException) {
                    // Parse failures and transport exceptions are printed and swallowed, so
                    // callers only ever see null.
                    jsonException.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject postJson(String url, String payload, int timeout) {
        if (payload == null || payload.equals(EMPTY_STRING)) {
            return null;
        }
        JSONObject result = null;
        try {
            // The single-argument URLEncoder.encode uses the platform default charset, and the
            // encoded payload becomes the whole POST body.
            String encoded = EMPTY_STRING + URLEncoder.encode(payload);
            AbstractNetClient client = MobSecManager.getNetClient();
            if (client == null) {
                client = new DefaultNetClient();
            }
            Pair<Integer, String> response = client.sendPost(url, encoded, timeout);
            if (response != null && response.first == 200) {
                try {
                    result = new JSONObject(response.second);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static String resolveBaseUrl() {
        if (baseUrl != null) {
            return baseUrl + EMPTY_STRING;
        }
        // Without a configured base URL, the fallback is a string decoded by xor from constants.
        return xor(EMPTY_STRING, EMPTY_STRING);
    }

    public static String requestText(String url, int timeout) {
        try {
            AbstractNetClient client = MobSecManager.getNetClient();
            if (client == null) {
                client = new DefaultNetClient();
            }
            Pair<Integer, String> response = client.sendGet(url, timeout);
            if (response != null && response.first == 200) {
                return response.second;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure this returns "" rather than the null returned by the JSON methods.
        return EMPTY_STRING;
    }
}
