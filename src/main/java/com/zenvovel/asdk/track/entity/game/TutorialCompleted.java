/*
 * Records one completed tutorial step for a role: a guide id, a step id and custom attributes. The
 * constructor fixes the role and there is no setter for it; the other fields are set afterwards
 * and start null.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.Map;

/**
 * 完成新手引导
 *
 */
public class TutorialCompleted {
    private RoleInfo roleInfo;
    /**
     * 指引ID
     */
    private String completedId;
    /**
     * 指引步骤ID
     */
    private String completedSubId;
    /**
     * 自定义属性
     */
    private Map<String, Object> userDefinedParams;

    /**
     * The role is stored as given, null included.
     */
    public TutorialCompleted(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getCompletedId() {
        return completedId;
    }

    public void setCompletedId(String completedId) {
        this.completedId = completedId;
    }

    public String getCompletedSubId() {
        return completedSubId;
    }

    public void setCompletedSubId(String completedSubId) {
        this.completedSubId = completedSubId;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
