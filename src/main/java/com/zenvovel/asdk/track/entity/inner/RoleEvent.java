/*
 * Base for game events tied to a player role. The constructor lets BaseEvent fill the common
 * fields and then marks the source as game. mergeRole copies account, server, role, power and four
 * balance values from a RoleInfo into flat fields. Subclasses add their own fields, and the
 * setters allow single-field overrides after a merge.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.track.entity.game.RoleInfo;

/**
 * 角色相关事件
 *
 */
public class RoleEvent extends BaseEvent {

    /**
     * SDK中内置的UID
     */
    private String uid;

    /**
     * 游戏账号
     */
    private String g_uid;

    /**
     * 角色id
     */
    private String g_r_id;

    /**
     * 游戏用户昵称
     */
    private String g_uname;

    /**
     * 区组ID
     */
    private String g_s_id;

    /**
     * 区组名称
     */
    private String g_s_name;

    /**
     * 角色名称
     */
    private String g_r_name;

    /**
     * 角色等级
     */
    private Integer g_r_level;

    /**
     * 角色VIP等级
     */
    private Integer g_r_v_level;

    /**
     * 战力值
     */
    private Long g_r_power;


    /**
     * 道具余额库类型1
     */
    private Long g_balance_1;

    /**
     * 道具余额库类型2
     */
    private Long g_balance_2;

    /**
     * 道具余额库类型3
     */
    private Long g_balance_3;

    /**
     * 道具余额库类型4
     */
    private Long g_balance_4;

    /**
     * The source is set after super, so a subclass that calls setEvent_source later wins.
     */
    public RoleEvent(String eventType, String eventName) {
        super(eventType, eventName);
        this.setEvent_source(EVENT_SOURCE_GAME);
    }

    /**
     * A null roleInfo returns with every field unchanged. Otherwise all fourteen fields are
     * overwritten, including with nulls, so calling it again replaces any earlier setter values.
     */
    public void mergeRole(RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }

        // uid comes from getUid and is kept apart from g_uid, which comes from getUserId.
        this.uid = roleInfo.getUid();
        this.g_uid = roleInfo.getUserId();
        this.g_uname = roleInfo.getUsername();
        this.g_s_id = roleInfo.getServerId();
        this.g_s_name = roleInfo.getServerName();
        this.g_r_id = roleInfo.getRoleId();
        this.g_r_name = roleInfo.getRoleName();
        this.g_r_level = roleInfo.getRoleLevel();
        this.g_r_v_level = roleInfo.getRoleVipLevel();
        this.g_r_power = roleInfo.getRolePower();
        // The four balance slots map by position, Balance1 to g_balance_1 through Balance4 to
        // g_balance_4.
        this.g_balance_1 = roleInfo.getBalance1();
        this.g_balance_2 = roleInfo.getBalance2();
        this.g_balance_3 = roleInfo.getBalance3();
        this.g_balance_4 = roleInfo.getBalance4();
    }

    public String getG_uid() {
        return g_uid;
    }

    public void setG_uid(String g_uid) {
        this.g_uid = g_uid;
    }

    public String getG_uname() {
        return g_uname;
    }

    public void setG_uname(String g_uname) {
        this.g_uname = g_uname;
    }

    public String getG_s_id() {
        return g_s_id;
    }

    public void setG_s_id(String g_s_id) {
        this.g_s_id = g_s_id;
    }

    public String getG_s_name() {
        return g_s_name;
    }

    public void setG_s_name(String g_s_name) {
        this.g_s_name = g_s_name;
    }

    public String getG_r_id() {
        return g_r_id;
    }

    public void setG_r_id(String g_r_id) {
        this.g_r_id = g_r_id;
    }

    public String getG_r_name() {
        return g_r_name;
    }

    public void setG_r_name(String g_r_name) {
        this.g_r_name = g_r_name;
    }

    public Integer getG_r_level() {
        return g_r_level;
    }

    public void setG_r_level(Integer g_r_level) {
        this.g_r_level = g_r_level;
    }

    public Integer getG_r_v_level() {
        return g_r_v_level;
    }

    public void setG_r_v_level(Integer g_r_v_level) {
        this.g_r_v_level = g_r_v_level;
    }

    public Long getG_r_power() {
        return g_r_power;
    }

    public void setG_r_power(Long g_r_power) {
        this.g_r_power = g_r_power;
    }

    public Long getG_balance_1() {
        return g_balance_1;
    }

    public void setG_balance_1(Long g_balance_1) {
        this.g_balance_1 = g_balance_1;
    }

    public Long getG_balance_2() {
        return g_balance_2;
    }

    public void setG_balance_2(Long g_balance_2) {
        this.g_balance_2 = g_balance_2;
    }

    public Long getG_balance_3() {
        return g_balance_3;
    }

    public void setG_balance_3(Long g_balance_3) {
        this.g_balance_3 = g_balance_3;
    }

    public Long getG_balance_4() {
        return g_balance_4;
    }

    public void setG_balance_4(Long g_balance_4) {
        this.g_balance_4 = g_balance_4;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
