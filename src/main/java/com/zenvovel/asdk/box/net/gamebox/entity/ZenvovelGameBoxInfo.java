package com.zenvovel.asdk.box.net.gamebox.entity;

/**
 * ZenvovelGameBoxInfo 会长游戏盒子信息
 */
public class ZenvovelGameBoxInfo extends BaseGameBoxInfo {

    /**
     * Adds no fields; the Zenvovel channel sends only the common parameters.
     */
    public ZenvovelGameBoxInfo() {
        super();
    }

}
