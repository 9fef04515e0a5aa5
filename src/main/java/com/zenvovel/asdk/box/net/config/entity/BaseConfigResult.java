/*
 * Data holder for the mini-game config response, with a plain getter and setter per field and no
 * validation; MiniGameConfigApi gets one through BaseConfigListener and saves it in
 * BoxCacheHelper.
 */
package com.zenvovel.asdk.box.net.config.entity;

import java.util.ArrayList;
import java.util.Map;

public class BaseConfigResult {
    /**
     * 是否展示盒子入口
     */
    private boolean show_box;
    /**
     * 盒子渠道
     */
    private int box_channel;
    /**
     * 控制提现入口按钮显隐
     */
    private boolean show_withdraw;
    /**
     * 透传给到会长手游中心
     */
    private String withdraw_url;
    /**
     * 当前包可用的社交平台及登陆方式
     */
    private ArrayList<Map<String, Object>> social_config;

    /**
     * Returns false when never set, the Java default for boolean fields.
     */
    public boolean isShow_box() {
        return show_box;
    }

    public void setShow_box(boolean show_box) {
        this.show_box = show_box;
    }

    public int getBox_channel() {
        return box_channel;
    }

    public void setBox_channel(int box_channel) {
        this.box_channel = box_channel;
    }

    public String getWithdraw_url() {
        return withdraw_url;
    }

    public void setWithdraw_url(String withdraw_url) {
        this.withdraw_url = withdraw_url;
    }

    /**
     * Each entry is a map with untyped Object values, so callers must cast what they read; returns
     * null when never set.
     */
    public ArrayList<Map<String, Object>> getSocial_config() {
        return social_config;
    }

    /**
     * Stores the given list itself, so later changes to the caller's list show through this
     * getter.
     */
    public void setSocial_config(ArrayList<Map<String, Object>> social_config) {
        this.social_config = social_config;
    }

    public boolean isShow_withdraw() {
        return show_withdraw;
    }

    public void setShow_withdraw(boolean show_withdraw) {
        this.show_withdraw = show_withdraw;
    }

    @Override
    public String toString() {
        return "BaseConfigResult{" +
                "show_box=" + show_box +
                ", box_channel=" + box_channel +
                ", show_withdraw=" + show_withdraw +
                ", withdraw_url='" + withdraw_url + '\'' +
                ", social_config=" + social_config +
                '}';
    }
}
