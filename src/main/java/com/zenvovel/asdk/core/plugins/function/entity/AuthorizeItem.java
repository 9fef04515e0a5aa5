/*
 * Holds one authorization entry: a tag, a scene, content text, a drawable resource id and an
 * AuthorizeCallback, all assembled by the nested Builder. Only the tag can change after the item
 * is built. executeAuthorize records a new tag and hands the whole item to the callback.
 * executeAuthorizeReq passes a data map and tag straight through without touching the item. getMap
 * copies the scene, content and drawable id into a new map.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.AuthorizeCallback;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeItem {
    private String authTag;
    private int scene;
    private String content;
    private int drawableResId;
    private AuthorizeCallback authorizeCallback;

    private AuthorizeItem(Builder builder) {
        authTag = builder.authTag;
        scene = builder.scene;
        content = builder.content;
        drawableResId = builder.drawableResId;
        authorizeCallback = builder.authorizeCallback;
    }

    /**
     * Overwrites the tag chosen at build time before calling back, so onAuthorize reads the new
     * tag through getAuthTag. With no callback the tag is still replaced and nothing else happens.
     */
    public void executeAuthorize(String authTag) {
        this.authTag = authTag;
        if (authorizeCallback != null) {
            authorizeCallback.onAuthorize(this);
        }
    }

    /**
     * Unlike executeAuthorize, this leaves the stored authTag unchanged, and the passed tag
     * reaches only the callback. It does nothing when no callback was set.
     */
    public void executeAuthorizeReq(Map<String, Object> dataMap, String authTag) {
        if (authorizeCallback != null) {
            authorizeCallback.onAuthorizeReq(dataMap, authTag);
        }
    }

    /**
     * Builds a new HashMap on each call with exactly the keys scene, content and drawableResId,
     * leaving out authTag and the callback. The ints are boxed, so an unset scene appears as 0 and
     * an unset content as null.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", scene);
        map.put("content", content);
        map.put("drawableResId", drawableResId);
        return map;
    }

    public String getAuthTag() {
        return authTag;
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

    public AuthorizeCallback getAuthorizeCallback() {
        return authorizeCallback;
    }

    public static final class Builder {
        private String authTag;
        private int scene;
        private String content;
        private int drawableResId;
        private AuthorizeCallback authorizeCallback;

        public Builder() {
        }


        public Builder authTag(String val) {
            authTag = val;
            return this;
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

        public Builder authorizeCallback(AuthorizeCallback val) {
            authorizeCallback = val;
            return this;
        }

        public AuthorizeItem build() {
            return new AuthorizeItem(this);
        }
    }
}
