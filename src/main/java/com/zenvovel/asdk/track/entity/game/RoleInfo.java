/*
 * Describes a game role and its owner: SDK uid, game account and nickname, role id and name,
 * server, level, VIP level, power, four balance slots and custom attributes. AchievementUnlocked,
 * PayInfo and TutorialCompleted take one in their constructors, and UserDefinedEvent takes one
 * through a setter. Every field starts null and changes only through its setter.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * 角色信息
 *
 */
public class RoleInfo {
    /**
     * SDK中内置的UID
     */
    private String uid;
    /**
     * 游戏账号
     */
    private String userId;
    /**
     * 游戏用户昵称
     */
    private String username;
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 区组ID
     */
    private String serverId;
    /**
     * 区组名称
     */
    private String serverName;
    /**
     * 角色等级
     */
    private Integer roleLevel;
    /**
     * 角色VIP等级
     */
    private Integer roleVipLevel;
    /**
     * 战力值
     */
    private Long rolePower;
    /**
     * 道具余额库类型1-4
     */
    private Long balance1;
    /**
     * balance2 to balance4 follow balance1: each is a separate Long slot with its own getter and
     * setter, and there is no shared total.
     */
    private Long balance2;
    private Long balance3;
    private Long balance4;
    /**
     * 自定义属性
     */
    private Map<String, Object> userDefinedParams;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Boxed numbers read null until set, so unboxing an unset level throws NullPointerException.
     */
    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public Integer getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(Integer roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }

    /**
     * Long rather than Integer, so power values beyond the int range still fit.
     */
    public Long getRolePower() {
        return rolePower;
    }

    public void setRolePower(Long rolePower) {
        this.rolePower = rolePower;
    }

    public Long getBalance1() {
        return balance1;
    }

    /**
     * Any value, negatives included, is stored unchanged.
     */
    public void setBalance1(Long balance1) {
        this.balance1 = balance1;
    }

    public Long getBalance2() {
        return balance2;
    }

    public void setBalance2(Long balance2) {
        this.balance2 = balance2;
    }

    public Long getBalance3() {
        return balance3;
    }

    public void setBalance3(Long balance3) {
        this.balance3 = balance3;
    }

    public Long getBalance4() {
        return balance4;
    }

    public void setBalance4(Long balance4) {
        this.balance4 = balance4;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    /**
     * Stored by reference, so the caller's later edits to the map stay visible here; null is kept
     * as null.
     */
    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
