// Stand-in for the TopOn ad service's native ad material, written for this project. Texts and
// image addresses are made from the placement id; images live under the setting adImageBaseUrl
// of the stand-in settings file (system property zenvovel.jni.settings, by default
// stubs/backend/keys.properties), and there are none when it is not set.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CustomNativeAd {
    private final String placementId;
    private final String imageBaseUrl;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("zenvovel.jni.settings", "stubs/backend/keys.properties"))) {
            settings.load(in);
        } catch (IOException e) {
            // no settings file: the ad has no images
        }
        this.imageBaseUrl = settings.getProperty("adImageBaseUrl");
    }

    private String imageUrl(String name) {
        return imageBaseUrl == null ? null : imageBaseUrl + placementId + "/" + name;
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "Sponsored content for placement " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getAdFrom() {
        return "stand-in";
    }

    public String getIconImageUrl() {
        return imageUrl("icon.png");
    }

    public String getMainImageUrl() {
        return imageUrl("main.png");
    }

    public List<String> getImageUrlList() {
        List<String> urls = new ArrayList<>();
        if (imageBaseUrl != null) {
            urls.add(getMainImageUrl());
        }
        return urls;
    }

    /**
     * 3.0 to 5.0, fixed per placement.
     */
    public Double getStarRating() {
        return 3.0 + ((placementId.hashCode() & 0x7fffffff) % 21) / 10.0;
    }

    // A self-rendered image ad: no ad-choice badge, logo, icon or media view of its own.
    public String getAdChoiceIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public View getAdMediaView() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }
}
