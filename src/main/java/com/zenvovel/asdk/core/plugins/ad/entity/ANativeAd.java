/*
 * Holds the parts of a native ad for display: text fields, image URLs, icon and media views, a
 * logo bitmap, a star rating and an express flag. Unlike AAdInfo and AAdError, it is a plain
 * mutable bean with a setter for each field. Whoever fills it and whoever renders it share one
 * instance and see each other's changes.
 */
package com.zenvovel.asdk.core.plugins.ad.entity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * Nothing is set at construction: every reference field starts null and nativeExpress starts
 * false, so a renderer must check each value before use.
 */
public class ANativeAd {

    private String iconImageUrl;
    private String adChoiceIconUrl;
    private View adIconView;
    /**
     * This field is capitalised unlike the others, which is why setMainImageUrl can assign it
     * without this.
     */
    private String MainImageUrl;
    private String title;
    private String descriptionText;
    private String callToActionText;
    private String adFrom;
    private Bitmap adLogo;
    private List<String> imageUrlList;
    /**
     * A boxed Double lets a missing rating stay null, distinct from 0.0. Assigning getStarRating()
     * to a double unboxes it and throws NullPointerException when the rating is null.
     */
    private Double starRating;
    private boolean nativeExpress;
    private View adMediaView;

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public View getAdIconView() {
        return adIconView;
    }

    public void setAdIconView(View adIconView) {
        this.adIconView = adIconView;
    }

    public View getAdMediaView() {
        return adMediaView;
    }

    public void setAdMediaView(View adMediaView) {
        this.adMediaView = adMediaView;
    }

    public String getMainImageUrl() {
        return MainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        MainImageUrl = mainImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getImageUrlList.
     */
    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public void setNativeExpress(boolean nativeExpress) {
        this.nativeExpress = nativeExpress;
    }

    @Override
    public String toString() {
        // The views and the bitmap appear through their own toString, not their contents, and null
        // fields print as null.
        return "ANativeAd{" +
                "iconImageUrl='" + iconImageUrl + '\'' +
                ", adChoiceIconUrl='" + adChoiceIconUrl + '\'' +
                ", adIconView=" + adIconView +
                ", adMediaView=" + adMediaView +
                ", MainImageUrl='" + MainImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", callToActionText='" + callToActionText + '\'' +
                ", adFrom='" + adFrom + '\'' +
                ", adLogo=" + adLogo +
                ", imageUrlList=" + imageUrlList +
                ", starRating=" + starRating +
                ", nativeExpress=" + nativeExpress +
                '}';
    }
}
