/*
 * Holds one item-flow record supplied by the game: an operation type, a custom operation code,
 * lists of spent and gained resources, the owning role and free-form extra parameters.
 * ResourceChangeEvent.mergeChange reads the type, custom code, costs and gains from it. The role
 * and extra parameters are not read there and must be passed on separately.
 */
package com.zenvovel.asdk.track.entity.game;

import java.util.List;
import java.util.Map;

/**
 * 道具流转
 *
 */
public class ResourceChange {
    private Integer opType;
    private Integer opDefined;
    /**
     * Setters store the list reference as given, so later edits to that list show up here until
     * mergeChange serializes it.
     */
    private List<Resource> costs;
    private List<Resource> gains;
    private RoleInfo roleInfo;
    /**
     * 自定义属性
     */
    private Map<String, Object> userDefinedParams;

    /**
     * Only the role is set here; type, code, lists and parameters stay null until their setters
     * run.
     */
    public ResourceChange(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public Integer getOpDefined() {
        return opDefined;
    }

    public void setOpDefined(Integer opDefined) {
        this.opDefined = opDefined;
    }

    public List<Resource> getCosts() {
        return costs;
    }

    public void setCosts(List<Resource> costs) {
        this.costs = costs;
    }

    public List<Resource> getGains() {
        return gains;
    }

    public void setGains(List<Resource> gains) {
        this.gains = gains;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public Map<String, Object> getUserDefinedParams() {
        return userDefinedParams;
    }

    public void setUserDefinedParams(Map<String, Object> userDefinedParams) {
        this.userDefinedParams = userDefinedParams;
    }
}
