/*
 * Static entry point to the union plugin. Each method checks that PluginManager loaded it and
 * passes the call on, and otherwise does nothing. Calls made before init, or when the config has
 * no channelParams, are dropped without error.
 */
package com.zenvovel.asdk.core.plugins;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;

/**
 * 联运服务接口帮助类
 *
 */
public class UnionHelper {

    public static boolean existUnionManager(){
        return PluginManager.getInstance().getUnionManager() != null;
    }

    /**
     * 上报角色信息事件
     */
    public static void submitRoleInfoByEvent(EventData eventData) {
        if (existUnionManager()){
            PluginManager.getInstance().getUnionManager().submitRoleInfoByEvent(eventData);
        }
    }

    /**
     * 通知注销成功
     */
    public static void notifyLogoutSuc() {
        if (existUnionManager()){
            PluginManager.getInstance().getUnionManager().notifyLogoutSuc();
        }
    }

    /**
     * 通知退出成功
     */
    public static void notifyExitSuc() {
        if (existUnionManager()){
            PluginManager.getInstance().getUnionManager().notifyExitSuc();
        }
    }

}
