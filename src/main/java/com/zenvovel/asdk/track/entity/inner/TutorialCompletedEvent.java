/*
 * Tutorial-completion role event with type and name "game_tutorial_completed". It adds a guide ID
 * and a guide step ID, which stay null until set.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * 完成新手引导
 *
 */
public class TutorialCompletedEvent extends RoleEvent {
    /**
     * 指引ID
     */
    private String g_comp_id;
    /**
     * 指引步骤ID
     */
    private String g_comp_s_id;

    public TutorialCompletedEvent() {
        super("game_tutorial_completed", "game_tutorial_completed");
    }


    public String getG_comp_id() {
        return g_comp_id;
    }

    public void setG_comp_id(String g_comp_id) {
        this.g_comp_id = g_comp_id;
    }

    public String getG_comp_s_id() {
        return g_comp_s_id;
    }

    public void setG_comp_s_id(String g_comp_s_id) {
        this.g_comp_s_id = g_comp_s_id;
    }
}
