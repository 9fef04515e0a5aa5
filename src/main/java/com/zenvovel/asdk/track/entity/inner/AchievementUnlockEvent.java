/*
 * Achievement-unlock role event whose type and name are both "game_achievement_unlock". It adds an
 * achievement type and ID, which stay null until set.
 */
package com.zenvovel.asdk.track.entity.inner;

/**
 * 成就解锁
 *
 */
public class AchievementUnlockEvent extends RoleEvent {
    /**
     * 成就类型
     */
    private String g_unlock_type;
    /**
     * 成就ID
     */
    private String g_unlock_id;

    /**
     * RoleEvent's constructor marks the source as game, so this event is game-sourced.
     */
    public AchievementUnlockEvent() {
        super("game_achievement_unlock", "game_achievement_unlock");
    }

    public String getG_unlock_type() {
        return g_unlock_type;
    }

    public void setG_unlock_type(String g_unlock_type) {
        this.g_unlock_type = g_unlock_type;
    }

    public String getG_unlock_id() {
        return g_unlock_id;
    }

    public void setG_unlock_id(String g_unlock_id) {
        this.g_unlock_id = g_unlock_id;
    }
}
