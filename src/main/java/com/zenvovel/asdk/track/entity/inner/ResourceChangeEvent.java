/*
 * Item-flow role event of type "game_item_change". mergeChange copies the operation type and
 * custom code from a ResourceChange and stores the cost and gain lists as JSON strings built with
 * the shared Gson from GsonHelper. Role data is not taken from the ResourceChange, so callers fill
 * it through mergeRole.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.track.entity.game.ResourceChange;

/**
 * 道具流转
 *
 */
public class ResourceChangeEvent extends RoleEvent {
    /**
     * 消耗的资源
     */
    private String g_cost;

    /**
     * 产生的资源
     */
    private String g_gain;

    /**
     * 道具流转类型
     */
    private Integer g_op_type;

    /**
     * 道具流转CP自定义类型
     */
    private Integer g_op_defined;

    public ResourceChangeEvent() {
        super("game_item_change", "game_item_change");
    }

    /**
     * Both operation fields are always overwritten, even with null. Each list is serialized only
     * when non-null and non-empty; otherwise g_cost or g_gain keeps its previous value, which is
     * null on a new event.
     */
    public void mergeChange(ResourceChange change) {
        this.g_op_type = change.getOpType();
        this.g_op_defined = change.getOpDefined();

        if (change.getCosts()!=null && !change.getCosts().isEmpty()) {
            // Serializes the whole list, e.g. two Resource entries become a JSON array of two
            // objects.
            this.g_cost = GsonHelper.getGson().toJson(change.getCosts());
        }

        if (change.getGains() != null && !change.getGains().isEmpty()) {
            this.g_gain = GsonHelper.getGson().toJson(change.getGains());
        }
    }

    public String getG_cost() {
        return g_cost;
    }

    public void setG_cost(String g_cost) {
        this.g_cost = g_cost;
    }

    public String getG_gain() {
        return g_gain;
    }

    public void setG_gain(String g_gain) {
        this.g_gain = g_gain;
    }

    public Integer getG_op_type() {
        return g_op_type;
    }

    public void setG_op_type(Integer g_op_type) {
        this.g_op_type = g_op_type;
    }

    public Integer getG_op_defined() {
        return g_op_defined;
    }

    public void setG_op_defined(Integer g_op_defined) {
        this.g_op_defined = g_op_defined;
    }
}
