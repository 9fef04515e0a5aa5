/*
 * Response data for the game box request, holding only the box URL; GameBoxApi saves it to
 * BoxCacheHelper on success.
 */
package com.zenvovel.asdk.box.net.gamebox.entity;

/**
 * 请求游戏盒子URL接口数据类
 */
public class GameBoxResult {

    /**
     * 游戏盒子地址
     */
    private String box_url;

    public String getBox_url() {
        return box_url;
    }

    public void setBox_url(String box_url) {
        this.box_url = box_url;
    }

    @Override
    public String toString() {
        return "GameBoxResult{" +
                "box_url='" + box_url + '\'' +
                '}';
    }
}
