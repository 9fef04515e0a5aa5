package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * 渠道支付的订单信息（IUnion.pay）。当前没有联运插件读写其内容。
 */
public class OrderInfo {
}
