/*
 * Holds every value a share request may carry: text, file and image paths, URLs, coordinates, a
 * Bitmap, thumbnail bytes, the wx-prefixed fields and a ShareListener. Values are set once through
 * the nested Builder and read through getters. Every field is a reference type, so any value left
 * unset stays null rather than taking a primitive default. clone makes a copy bound to another
 * scene. getShareListener stores a logging fallback the first time it is read with no listener
 * set, which is the only change the object makes to itself after construction.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import android.graphics.Bitmap;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;

public class ShareParams {
    /**
     * Boxed, so an unset scene is null. clone replaces it with the int it is given, autoboxed.
     */
    private Integer scene;
    private String text;
    private String imagePath;
    private String filePath;
    private String title;
    /**
     * Latitude and longitude are each null when unset. Nothing here checks their range or that
     * both are given together.
     */
    private Float latitude;
    private Float longitude;
    private String imageUrl;
    private String titleUrl;
    private String url;
    private String site;
    private String siteUrl;
    private String extInfo;
    private Integer shareType;
    private String musicUrl;
    private Bitmap imageData;
    private String wxUserName;
    private String wxPath;
    private Boolean wxWithShareTicket;
    private Integer wxMiniProgramType;
    /**
     * Null until set by the Builder, or until getShareListener substitutes its fallback.
     */
    private ShareListener shareListener;
    /**
     * Raw bytes kept as the same array the Builder received. toString does not print them.
     */
    private byte[] thumbData;

    /**
     * Copies the Builder's fields one for one with no checks, so a ShareParams can be built with
     * every field null. Later changes to the Builder do not reach an object already built,
     * although mutable values such as the Bitmap or byte array stay shared.
     */
    private ShareParams(Builder builder) {
        scene = builder.scene;
        text = builder.text;
        imagePath = builder.imagePath;
        filePath = builder.filePath;
        title = builder.title;
        latitude = builder.latitude;
        longitude = builder.longitude;
        imageUrl = builder.imageUrl;
        titleUrl = builder.titleUrl;
        url = builder.url;
        site = builder.site;
        siteUrl = builder.siteUrl;
        extInfo = builder.extInfo;
        shareType = builder.shareType;
        musicUrl = builder.musicUrl;
        imageData = builder.imageData;
        wxUserName = builder.wxUserName;
        wxPath = builder.wxPath;
        wxWithShareTicket = builder.wxWithShareTicket;
        wxMiniProgramType = builder.wxMiniProgramType;
        shareListener = builder.shareListener;
        thumbData = builder.thumbData;
    }

    /**
     * Copies every field and overrides only scene. References are shared rather than deep-copied,
     * so the clone and the original point to the same Bitmap, thumbData array and listener.
     */
    public ShareParams clone(int scene) {
        // Reads the shareListener field directly, so if getShareListener already ran on this
        // object the clone receives the logging fallback rather than null.
        return new ShareParams.Builder()
                .scene(scene)
                .text(text)
                .imagePath(imagePath)
                .filePath(filePath)
                .title(title)
                .latitude(latitude)
                .longitude(longitude)
                .imageUrl(imageUrl)
                .titleUrl(titleUrl)
                .url(url)
                .site(site)
                .siteUrl(siteUrl)
                .extInfo(extInfo)
                .shareType(shareType)
                .musicUrl(musicUrl)
                .imageData(imageData)
                .wxUserName(wxUserName)
                .wxPath(wxPath)
                .wxWithShareTicket(wxWithShareTicket)
                .wxMiniProgramType(wxMiniProgramType)
                .shareListener(shareListener)
                .thumbData(thumbData)
                .build();
    }

    /**
     * Returns null when no scene was set, so unboxing straight to int would throw a
     * NullPointerException.
     */
    public Integer getScene() {
        return scene;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    /**
     * May be null, and the caller must check before unboxing, as with longitude and the other
     * boxed getters.
     */
    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public Integer getShareType() {
        return shareType;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    /**
     * Boolean rather than boolean, so an unset flag comes back as null instead of false.
     */
    public Boolean getWxWithShareTicket() {
        return wxWithShareTicket;
    }

    public Integer getWxMiniProgramType() {
        return wxMiniProgramType;
    }

    /**
     * Returns the stored array itself, so writes into it change this object and any clone that
     * shares it.
     */
    public byte[] getThumbData() {
        return thumbData;
    }

    /**
     * On the first call with no listener set, creates the fallback and stores it in the field.
     * Later calls, clone and toString then all see that same instance instead of null.
     */
    public ShareListener getShareListener() {
        if (shareListener == null) {
            // Each of the three fallback methods only logs the same error message and passes
            // nothing on, so a success, failure or cancel is reported solely through the log.
            shareListener = new ShareListener() {
                @Override
                public void onSuccess() {
                    LogUtils.printE("未设置分享监听回调");
                }

                @Override
                public void onFail(int errorCode, String errorText) {
                    LogUtils.printE("未设置分享监听回调");
                }

                @Override
                public void onCancel() {
                    LogUtils.printE("未设置分享监听回调");
                }
            };
        }

        return shareListener;
    }

    @Override
    public String toString() {
        // Prints every field except thumbData. imageData and shareListener appear through their
        // own toString, and after getShareListener has run the fallback listener shows here
        // instead of null.
        return "ShareParams{" +
                "scene=" + scene +
                ", text='" + text + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", title='" + title + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", imageUrl='" + imageUrl + '\'' +
                ", titleUrl='" + titleUrl + '\'' +
                ", url='" + url + '\'' +
                ", site='" + site + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", shareType=" + shareType +
                ", musicUrl='" + musicUrl + '\'' +
                ", imageData=" + imageData +
                ", wxUserName='" + wxUserName + '\'' +
                ", wxPath='" + wxPath + '\'' +
                ", wxWithShareTicket=" + wxWithShareTicket +
                ", wxMiniProgramType=" + wxMiniProgramType +
                ", shareListener=" + shareListener +
                '}';
    }

    /**
     * Every setter stores its argument as given, null included, and returns the same Builder for
     * chaining. build can be called more than once, and each call makes a separate ShareParams
     * from the current values.
     */
    public static final class Builder {
        private Integer scene;
        private String text;
        private String imagePath;
        private String filePath;
        private String title;
        private Float latitude;
        private Float longitude;
        private String imageUrl;
        private String titleUrl;
        private String url;
        private String site;
        private String siteUrl;
        private String extInfo;
        private Integer shareType;
        private String musicUrl;
        private Bitmap imageData;
        private String wxUserName;
        private String wxPath;
        private Boolean wxWithShareTicket;
        private Integer wxMiniProgramType;
        private ShareListener shareListener;
        private byte[] thumbData;

        public Builder() {
        }


        /**
         * Takes an Integer so null can be passed. clone's int argument is autoboxed on the way in.
         */
        public Builder scene(Integer val) {
            scene = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder imagePath(String val) {
            imagePath = val;
            return this;
        }

        public Builder filePath(String val) {
            filePath = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        /**
         * Accepts any Float, including NaN or values outside minus 90 to 90. Neither this setter
         * nor build checks the value.
         */
        public Builder latitude(Float val) {
            latitude = val;
            return this;
        }

        public Builder longitude(Float val) {
            longitude = val;
            return this;
        }

        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder titleUrl(String val) {
            titleUrl = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder site(String val) {
            site = val;
            return this;
        }

        public Builder siteUrl(String val) {
            siteUrl = val;
            return this;
        }

        public Builder extInfo(String val) {
            extInfo = val;
            return this;
        }

        /**
         * Takes an Integer like scene, so clone copies a share type that was never set as null.
         */
        public Builder shareType(Integer val) {
            shareType = val;
            return this;
        }

        public Builder musicUrl(String val) {
            musicUrl = val;
            return this;
        }

        /**
         * Stores the Bitmap reference, so the built object and any clones use the very Bitmap the
         * caller passed.
         */
        public Builder imageData(Bitmap val) {
            imageData = val;
            return this;
        }

        public Builder wxUserName(String val) {
            wxUserName = val;
            return this;
        }

        public Builder wxPath(String val) {
            wxPath = val;
            return this;
        }

        /**
         * A null here leaves the flag unset in the built object rather than false.
         */
        public Builder wxWithShareTicket(Boolean val) {
            wxWithShareTicket = val;
            return this;
        }

        public Builder wxMiniProgramType(Integer val) {
            wxMiniProgramType = val;
            return this;
        }

        public Builder shareListener(ShareListener val) {
            shareListener = val;
            return this;
        }

        /**
         * Stores the array reference, so edits to the caller's array after build show in the built
         * object.
         */
        public Builder thumbData(byte[] val) {
            thumbData = val;
            return this;
        }

        /**
         * Creates a new ShareParams from the current values on each call; the Builder stays usable
         * afterwards.
         */
        public ShareParams build() {
            return new ShareParams(this);
        }
    }
}
