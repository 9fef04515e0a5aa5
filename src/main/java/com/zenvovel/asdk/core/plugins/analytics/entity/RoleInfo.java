/*
 * Mutable holder of a game role's identity and stats, all stored as strings. Only userId, roleId,
 * serverId, serverName and roleLevel have setters. userName, roleName, vipLevel, rolePower and the
 * four balances have no setter in this class, and their getters return whatever the field holds,
 * null by default.
 */
package com.zenvovel.asdk.core.plugins.analytics.entity;

/**
 * 游戏角色信息。数值字段也以字符串保存，由各统计插件按需转换（见 NumberUtil）。
 */
public class RoleInfo {
    private String userId;
    private String userName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * roleLevel is a string, so a value such as "12" must be parsed before any numeric use, and it
     * may hold text that is not a number.
     */
    private String roleLevel;
    private String vipLevel;
    private String rolePower;
    /**
     * The four balance fields are numbered rather than named, so their meaning is set by whoever
     * fills them.
     */
    private String balance1;
    private String balance2;
    private String balance3;
    private String balance4;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getBalance1() {
        return balance1;
    }

    public String getBalance2() {
        return balance2;
    }

    public String getBalance3() {
        return balance3;
    }

    public String getBalance4() {
        return balance4;
    }
}
