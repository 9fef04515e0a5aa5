/*
 * Holds the result of an account bind: auth tag, scene, user and social identifiers, profile data
 * and a first-bind flag. Values are set through the nested Builder and copied once in the private
 * constructor. After that they are only read through getters, because the class has no setters.
 */
package com.zenvovel.asdk.function.auth.entity;

import org.json.JSONObject;

public class AccountInfo {

    private String authTag;
    private int scene;
    private String userId;
    private String openid;
    private String nickname;
    private String avatar;
    private JSONObject socialUser;
    private boolean firstBind;

    /**
     * Strings and primitives are copied. socialUser is the same JSONObject reference the builder
     * held, so later changes to that object show through here.
     */
    private AccountInfo(Builder builder) {
        authTag = builder.authTag;
        scene = builder.scene;
        userId = builder.userId;
        openid = builder.openid;
        nickname = builder.nickname;
        avatar = builder.avatar;
        socialUser = builder.socialUser;
        firstBind = builder.firstBind;
    }

    // 已废弃，返回 authTag
    @Deprecated
    public String getState() {
        // The only accessor that exposes authTag, since there is no getAuthTag.
        return authTag;
    }

    public int getScene() {
        return scene;
    }

    public String getUserId() {
        return userId;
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

    public boolean isFirstBind() {
        return firstBind;
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null", 0 or false. socialUser is printed with its
        // JSONObject string form.
        return "AccountInfo{" +
                "authTag='" + authTag + '\'' +
                ", scene=" + scene +
                ", userId='" + userId + '\'' +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", socialUser=" + socialUser +
                ", firstBind=" + firstBind +
                '}';
    }

    /**
     * Each setter stores its value and returns the same builder so that calls can be chained.
     * Unset fields keep Java defaults, so scene stays 0 and firstBind stays false.
     */
    public static final class Builder {
        private String authTag;
        private int scene;
        private String userId;
        private String openid;
        private String nickname;
        private String avatar;
        private JSONObject socialUser;
        private boolean firstBind;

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

        public Builder userId(String val) {
            userId = val;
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

        public Builder firstBind(boolean val) {
            firstBind = val;
            return this;
        }

        /**
         * Every call creates a new AccountInfo from the builder's current values. The builder can
         * be changed and built again without affecting objects already built.
         */
        public AccountInfo build() {
            return new AccountInfo(this);
        }
    }
}
