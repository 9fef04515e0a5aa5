// Stand-in for the Shumei anti-fraud SDK, written for this project. create() makes the device id:
// a SHA-256 hex of the device's ANDROID_ID with the organization and app id, so it stays the same
// for one device and app. Before create() there is none (null).
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SmAntiFraud {
    private static volatile String deviceId;

    public static class SmOption {
        private String organization;
        private String appId;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        // The public key, area and the two addresses are for talking to the vendor's servers,
        // which this stand-in does not do.
        public void setPublicKey(String publicKey) {
        }

        public void setArea(String area) {
        }

        public void setUrl(String url) {
        }

        public void setConfUrl(String confUrl) {
        }
    }

    public static void create(Context context, SmOption option) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "/" + option.organization + "/" + option.appId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            deviceId = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
