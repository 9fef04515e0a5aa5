package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * 渠道支付前的预下单结果（IUnion.pay）。当前没有联运插件读写其内容。
 */
public class PreOrderResult {
}
