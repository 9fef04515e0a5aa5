package com.zenvovel.asdk.core.plugins.analytics.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 事件参数中有专用字段的key。统计插件把这些key读成专用字段后，不再放进自定义参数里重复上报。
 */
public class AEventParamKey {

    /**
     * 完成教程
     */
    public static final List<String> COMPLETED_LIST = Collections.unmodifiableList(Arrays.asList(
            "completedId", "completedSubId"));

    /**
     * 解锁成就
     */
    public static final List<String> UNLOCK_LIST = Collections.unmodifiableList(Arrays.asList(
            "unlockType", "unlockId"));

    /**
     * 支付
     */
    public static final List<String> PAY_LIST = Collections.unmodifiableList(Arrays.asList(
            "product_id", "product_name", "product_price", "product_num", "currency_amount",
            "currency_type", "cp_order_id", "sdk_order_id", "channel_order_id", "pay_channel"));
}
