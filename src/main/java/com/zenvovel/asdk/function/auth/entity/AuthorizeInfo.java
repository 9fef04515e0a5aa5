/*
 * Holds the result of an authorize call: auth tag, scene, openid, nickname, avatar and social user
 * data. It is built through the nested Builder and copied once in the private constructor.
 * Compared with AccountInfo, it has no userId or first-bind flag.
 */
package com.zenvovel.asdk.function.auth.entity;

import org.json.JSONObject;

public class AuthorizeInfo {

    private String authTag;
    private int scene;
    private String openid;
    private String nickname;
    private String avatar;
    private JSONObject socialUser;

    /**
     * socialUser keeps the builder's JSONObject reference rather than a copy.
     */
    private AuthorizeInfo(Builder builder) {
        authTag = builder.authTag;
        scene = builder.scene;
        openid = builder.openid;
        nickname = builder.nickname;
        avatar = builder.avatar;
        socialUser = builder.socialUser;
    }

    /**
     * authTag has no getter, so outside this class it appears only in toString output.
     */
    public int getScene() {
        return scene;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public JSONObject getSocialUser() {
        return socialUser;
    }

    @Override
    public String toString() {
        return "AuthorizeInfo{" +
                "authTag='" + authTag + '\'' +
                ", scene=" + scene +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", socialUser=" + socialUser +
                '}';
    }

    /**
     * Chained setters return the same builder. Fields left unset stay null, and scene stays 0.
     */
    public static final class Builder {
        private String authTag;
        private int scene;
        private String openid;
        private String nickname;
        private String avatar;
        private JSONObject socialUser;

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

        public Builder openid(String val) {
            openid = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public Builder avatar(String val) {
            avatar = val;
            return this;
        }

        public Builder socialUser(JSONObject val) {
            socialUser = val;
            return this;
        }

        /**
         * Each call produces a separate instance from the builder's current values.
         */
        public AuthorizeInfo build() {
            return new AuthorizeInfo(this);
        }
    }
}
