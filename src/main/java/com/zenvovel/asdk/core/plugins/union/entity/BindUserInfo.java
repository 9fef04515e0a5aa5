package com.zenvovel.asdk.core.plugins.union.entity;

/**
 * 渠道账号的绑定信息（IUnion.getBindInfo）。当前没有联运插件读写其内容。
 */
public class BindUserInfo {
}
