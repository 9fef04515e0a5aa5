/*
 * Records one achievement unlock: the role it happened to, fixed when the object is built, plus an
 * unlock type, unlock id and custom attributes set later. There is no role setter, so each
 * instance stays tied to the RoleInfo it was made with.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * 成就解锁
 *
 */
public class AchievementUnlocked {
    private RoleInfo roleInfo;
    /**
     * 成就类型
     */
    private String unlockType;
    /**
     * 成就ID
     */
    private String unlockId;
    /**
     * 自定义属性
     */
    private Map<String, Object> userDefinedParams;

    /**
     * The role is stored as passed, with no null check.
     */
    public AchievementUnlocked(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public String getUnlockId() {
        return unlockId;
    }

    public void setUnlockId(String unlockId) {
        this.unlockId = unlockId;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
