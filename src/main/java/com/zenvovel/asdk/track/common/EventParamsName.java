/*
 * Holds the string keys under which event maps carry their type, send time in milliseconds, extra
 * params and ten reserved custom property slots. Entity.fromEvent and
 * EventDatabaseDelegate.saveEvent read the eventType and eventMts keys back to fill a stored row's
 * type and timestamp columns.
 */
package com.zenvovel.asdk.track.common;

import java.util.Arrays;
import java.util.List;

public class EventParamsName {

    /**
     * 事件类型
     * SDK事件：sdk_activate，sdk_registration，sdk_login，sdk_payment
     * 游戏数据事件：game_registration，game_entrance，game_level_up，game_tutorial_completed，game_achievement_unlock，game_item_change
     */
    public static final String eventType = "event_type";

    /**
     * 事件发送时间对应的Unix时间戳（单位：毫秒）
     */
    public static final String eventMts = "event_mts";

    /**
     * 扩展事件字段
     */
    public static final String EXTRA_EVENT_PARAMS = "p_extra";

    /**
     * 自定义事件的属性字段前缀：string类型
     */
    public static final String USER_DEFINED_STRING_1 = "p_s_1";
    public static final String USER_DEFINED_STRING_2 = "p_s_2";
    public static final String USER_DEFINED_STRING_3 = "p_s_3";
    public static final String USER_DEFINED_STRING_4 = "p_s_4";
    public static final String USER_DEFINED_STRING_5 = "p_s_5";

    /**
     * 自定义事件的属性字段前缀：number类型
     */
    public static final String USER_DEFINED_NUMBER_1 = "p_n_1";
    public static final String USER_DEFINED_NUMBER_2 = "p_n_2";
    public static final String USER_DEFINED_NUMBER_3 = "p_n_3";
    public static final String USER_DEFINED_NUMBER_4 = "p_n_4";
    public static final String USER_DEFINED_NUMBER_5 = "p_n_5";

    /**
     * Groups the five string slots and the five number slots into one list of 10 names.
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException, while set still writes into it.
     */
    public static final List<String> USER_DEFINED_RESERVED_FIELD = Arrays.asList(
            USER_DEFINED_STRING_1,
            USER_DEFINED_STRING_2,
            USER_DEFINED_STRING_3,
            USER_DEFINED_STRING_4,
            USER_DEFINED_STRING_5,
            USER_DEFINED_NUMBER_1,
            USER_DEFINED_NUMBER_2,
            USER_DEFINED_NUMBER_3,
            USER_DEFINED_NUMBER_4,
            USER_DEFINED_NUMBER_5
    );

}
