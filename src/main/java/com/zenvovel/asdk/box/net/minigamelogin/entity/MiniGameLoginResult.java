package com.zenvovel.asdk.box.net.minigamelogin.entity;

/**
 * 小游戏登陆返回数据
 *
 */
public class MiniGameLoginResult {
    /**
     * 盒子用户ID，"0"表示没有用户
     */
    private String user_id;
    /**
     * 是否本次新注册
     */
    private boolean is_register;
    /**
     * 盒子接口令牌
     */
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public boolean isIs_register() {
        return is_register;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "MiniGameLoginResult{" +
                "user_id='" + user_id + '\'' +
                ", is_register=" + is_register +
                ", token='" + token + '\'' +
                '}';
    }
}
