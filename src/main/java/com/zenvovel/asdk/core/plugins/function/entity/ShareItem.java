/*
 * Describes one share entry: the list of share types it offers, a scene, content, a drawable id
 * and a ShareCallback. The item is assembled by the nested Builder and has no setters afterwards.
 * executeShare forwards a ShareParams straight to the callback and keeps nothing from it.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.ShareCallback;

import java.util.List;

public class ShareItem {
    private List<Integer> shareTypeList;
    private int scene;
    private String content;
    private int drawableResId;
    private ShareCallback shareCallback;

    private ShareItem(Builder builder) {
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through getShareTypeList. It is null if the Builder never received one.
        shareTypeList = builder.shareTypeList;
        scene = builder.scene;
        content = builder.content;
        drawableResId = builder.drawableResId;
        shareCallback = builder.shareCallback;
    }

    /**
     * Does nothing without a callback. shareParams is forwarded unchecked, so a null argument
     * reaches onShare as null.
     */
    public void executeShare(ShareParams shareParams) {
        if (shareCallback != null) {
            shareCallback.onShare(shareParams);
        }
    }

    /**
     * Returns the stored list itself, so callers share and can modify it.
     */
    public List<Integer> getShareTypeList() {
        return shareTypeList;
    }

    public int getScene() {
        return scene;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public static final class Builder {
        private List<Integer> shareTypeList;
        private int scene;
        private String content;
        private int drawableResId;
        private ShareCallback shareCallback;

        public Builder() {
        }


        public Builder scene(int val) {
            scene = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder drawableResId(int val) {
            drawableResId = val;
            return this;
        }

        public Builder shareCallback(ShareCallback val) {
            shareCallback = val;
            return this;
        }

        public Builder shareTypeList(List<Integer> val) {
            shareTypeList = val;
            return this;
        }

        public ShareItem build() {
            return new ShareItem(this);
        }
    }
}
