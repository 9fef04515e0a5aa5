/*
 * Result of a social account bind, built only through the nested Builder: chained setters collect
 * the values and build() passes the builder to the private constructor, which copies each field.
 * The class has no setters, so values are fixed once built; getters and toString expose all six
 * fields.
 */
package com.zenvovel.asdk.box.net.bindaccount.entity;

import org.json.JSONObject;

/**
 * 绑定社交账号请求结果
 */
public class BindAccountResult {

    private String user_id;
    private String openid;
    private String nickname;
    private String avatar;
    /**
     * Kept as a raw JSONObject, so its keys are not checked here; the object is shared by
     * reference with the builder, not copied.
     */
    private JSONObject social_user;
    private boolean is_first_bind;

    private BindAccountResult(Builder builder) {
        user_id = builder.user_id;
        openid = builder.openid;
        nickname = builder.nickname;
        avatar = builder.avatar;
        social_user = builder.social_user;
        is_first_bind = builder.is_first_bind;
    }

    public String getUser_id() {
        return user_id;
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

    public JSONObject getSocial_user() {
        return social_user;
    }

    public boolean isIs_first_bind() {
        return is_first_bind;
    }

    @Override
    public String toString() {
        return "BindAccountResult{" +
                "user_id='" + user_id + '\'' +
                ", openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", social_user=" + social_user +
                ", is_first_bind=" + is_first_bind +
                '}';
    }

    /**
     * Any field left unset stays at its Java default: null for the strings and social_user, false
     * for is_first_bind.
     */
    public static final class Builder {

        private String user_id;
        private String openid;
        private String nickname;
        private String avatar;
        private JSONObject social_user;
        private boolean is_first_bind;

        public Builder user_id(String val) {
            user_id = val;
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

        public Builder social_user(JSONObject val) {
            social_user = val;
            return this;
        }

        public Builder is_first_bind(boolean val) {
            is_first_bind = val;
            return this;
        }

        /**
         * Each call returns a new result from the builder's current values, so one builder can
         * produce several results.
         */
        public BindAccountResult build() {
            return new BindAccountResult(this);
        }
    }
}
