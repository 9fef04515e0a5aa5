package com.zenvovel.asdk.core.plugins.api;

/**
 *
 * 插件管理器接口
 *
 * */
public interface IPluginManager extends IPlugin{


}
