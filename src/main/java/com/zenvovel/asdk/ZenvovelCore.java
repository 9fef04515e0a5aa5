package com.zenvovel.asdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.PluginManager;

/**
 * 核心SDK入口：初始化与Application、Activity生命周期，全部交给 PluginManager
 */
public class ZenvovelCore {

    /**
     * 在 Application.attachBaseContext 中、attachBaseContext 之前调用
     */
    public static void init(Context context, int appId, String appKey) {
        PluginManager.getInstance().init(context, appId, appKey);
    }

    public static void attachBaseContext(Context base) {
        PluginManager.getInstance().onAttachBaseContext(base);
    }

    public static void onApplicationCreate(Application application) {
        PluginManager.getInstance().onApplicationOnCreate(application);
    }

    public static void onTerminate(Application application) {
        PluginManager.getInstance().onTerminate(application);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onCreate(Activity activity) {
        PluginManager.getInstance().onCreate(activity);
    }

    public static void onNewIntent(Intent intent) {
        PluginManager.getInstance().onNewIntent(intent);
    }

    public static void onStart(Activity activity) {
        PluginManager.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        PluginManager.getInstance().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        PluginManager.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        PluginManager.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        PluginManager.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        PluginManager.getInstance().onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PluginManager.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
