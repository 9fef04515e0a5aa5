/*
 * Loads optional SDK plugins by reflection and passes the host's lifecycle callbacks on to them.
 * init reads the app config, appends a default tracker entry to the tracker parameters, and loads
 * up to four plugin managers by class name into pluginMap, giving each its own section of the
 * config. onApplicationOnCreate then sets up the core helpers and registers a callback that tells
 * every plugin when the init request succeeds. The other lifecycle methods loop over pluginMap,
 * and the helper classes reach the union and tracker plugins through typed getters that return
 * null when a plugin did not load. A single instance is shared through getInstance.
 */
package com.zenvovel.asdk.core.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppConfigInfo;
import com.zenvovel.asdk.core.config.AppConfigUtils;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.crash.CrashHandler;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.plugins.analytics.api.ITrackerManager;
import com.zenvovel.asdk.core.plugins.api.IPlugin;
import com.zenvovel.asdk.core.plugins.api.IPluginManager;
import com.zenvovel.asdk.core.plugins.union.api.IUnionManager;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.AppStatusHelper;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.core.util.ToastHelper;
import com.zenvovel.asdk.core.util.WebViewUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginManager implements IPluginManager {

    /**
     * Stored by init and read later by initCore when building app params. An appId of -1 or an
     * empty key is only logged, never rejected.
     */
    private int appId;
    private String appKey;

    /**
     * Null until init runs, and left null if the config cannot be read. Both initCore and
     * initPluginMap depend on it.
     */
    private AppConfigInfo appConfigInfo;
    /**
     * Keyed by fully qualified plugin class name and holding only the plugins that loaded. Being a
     * HashMap, it makes the lifecycle loops below visit plugins in no fixed order.
     */
    private Map<String, IPluginManager> pluginMap = new HashMap<>();

    //是否存在联运插件
    private boolean existUnion = false;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return PluginManagerHolder.instance;
    }

    /**
     * Must run before onApplicationOnCreate, because initCore reads the appConfigInfo it stores.
     */
    public void init(Context ctx, int appId, String appKey) {

        // Both checks only log; init still stores the values and carries on.
        if (appId == -1) {
            LogUtils.printE("APP_ID配置不正确");
        }
        if (TextUtils.isEmpty(appKey)) {
            LogUtils.printE("APP_KEY配置不正确");
        }

        this.appId = appId;
        this.appKey = appKey;

        //获取配置参数
        appConfigInfo = AppConfigUtils.getAppConfig(ctx);

        //若获取的配置为null，则无需进行以下操作
        if (appConfigInfo == null) {
            // Returning here skips initPluginMap. pluginMap then stays empty, every helper call
            // becomes a no-op, and initCore also returns early.
            LogUtils.printE("json配置appConfigInfo为空");
            return;
        }
        if (appConfigInfo.getAppInfo() == null) {
            LogUtils.printE("json配置文件appInfo为空");
            return;
        }

        // From here on, log verbosity follows the config, before any plugin is loaded.
        LogUtils.setDebug(appConfigInfo.getAppInfo().isLogDebug());

        //构造数据上报默认插件——ZenvovelDefaultTracker
        if (appConfigInfo.getTrackerParams() == null) {
            // Created when absent so the default tracker entry below has an array to join.
            appConfigInfo.setTrackerParams(new JSONArray());
        }
        // The default tracker entry carries the tracker class name plus the same identity and
        // flags that initCore later gives to AppParamsHelper. Once it is appended, trackerParams
        // is non-empty, so initPluginMap tries to load the tracker plugin even when the config
        // lists no trackers.
        JSONObject zenvovelTrackerParam = new JSONObject();
        try {
            zenvovelTrackerParam.put("className", "com.zenvovel.asdk.trackersdk.zenvovel.ZenvovelDefaultTracker");
            zenvovelTrackerParam.put("appId", appId);
            zenvovelTrackerParam.put("appKey", appKey);
            zenvovelTrackerParam.put("subAppId", appConfigInfo.getAppInfo().getSubAppId());
            zenvovelTrackerParam.put("channel", appConfigInfo.getAppInfo().getChannel());
            zenvovelTrackerParam.put("analyticChannel", appConfigInfo.getAppInfo().getAnalyticChannel());
            zenvovelTrackerParam.put("subPackId", appConfigInfo.getAppInfo().getSubPackId());
            zenvovelTrackerParam.put("debug", appConfigInfo.getAppInfo().isDebug());
            zenvovelTrackerParam.put("logDebug", appConfigInfo.getAppInfo().isLogDebug());
            appConfigInfo.getTrackerParams().put(zenvovelTrackerParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Plugins must be loaded here for the lifecycle loops below to reach them; any loop run
        // before init finds an empty map.
        initPluginMap();
    }

    /**
     * 只有在初始化application后，才能调用此初始化函数，否则会有空指针异常
     *
     * @param application
     */
    private void initCore(Application application) {
        // init returned early without the config or its appInfo: no plugin is loaded and there is
        // nothing to start.
        if (appConfigInfo == null || appConfigInfo.getAppInfo() == null) {
            return;
        }

        // The core helpers are set up from the application. NetHelper takes the debug and oversea
        // flags and the three base URLs from appInfo.
        ResUtils.init(application);

        NetHelper.getInstance()
                .init(application)
                .setDebug(appConfigInfo.getAppInfo().isDebug())
                .setOversea(appConfigInfo.getAppInfo().isOversea())
                .setFrameworkBaseUrl(appConfigInfo.getAppInfo().getFrameworkBaseUrl())
                .setTrackerBaseUrl(appConfigInfo.getAppInfo().getTrackerBaseUrl())
                .setServerControlBaseUrl(appConfigInfo.getAppInfo().getServerControlBaseUrl());

        AppMsgHelper.getInstance().init(application);

        // The identity values put in the default tracker entry are registered here too, together
        // with the config's custom params.
        AppParamsHelper.getInstance().initAppParams(
                new AppParamsHelper.AppParamsCreator()
                        .appId(appId)
                        .appKey(appKey)
                        .subAppId(appConfigInfo.getAppInfo().getSubAppId())
                        .channel(appConfigInfo.getAppInfo().getChannel())
                        .analyticChannel(appConfigInfo.getAppInfo().getAnalyticChannel())
                        .subPackId(appConfigInfo.getAppInfo().getSubPackId())
                        .debug(appConfigInfo.getAppInfo().isDebug())
                        .logDebug(appConfigInfo.getAppInfo().isLogDebug())
                        .oversea(appConfigInfo.getAppInfo().isOversea())
                        .customParams(appConfigInfo.getCustomParams())
                        .create()
        );
        ToastHelper.init(application);
        HandlerHelper.getInstance().init();
        // The crash handler has to be initialised before it is asked to upload the crash log on
        // the next line.
        CrashHandler.getInstance().init(application);
        //上传崩溃日志
        CrashHandler.getInstance().uploadCrashLog();
        MiitHelper.getInstance().init(application);
        AppStatusHelper.getInstance().init(application);

        // Registered after the network and app params are set up. Its success callback passes the
        // event to the plugins already loaded by init.
        initApi();

        LogUtils.i("initCore.");
    }

    /**
     * 注册初始化接口回调，成功后通知各插件
     */
    private void initApi() {
        // The callback holds the outer instance, so a success reaches onInitApiSuc and from there
        // every loaded plugin. A failure is only logged.
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                LogUtils.d("stage初始化接口成功");
                PluginManager.this.onInitApiSuc();
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.e("stage初始化接口失败:code:" + code + ",msg:" + msg);
            }
        };
        // The type is set before the callback is handed to InitApi.
        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        InitApi.getInstance().addCallback(callback);
    }

    /**
     * All four plugin types follow the same pattern. A plugin is loaded only when its config
     * section is present and, for all but the union plugin, non-empty, and then it receives that
     * section through setParam. A missing section or a failed load is logged and only that plugin
     * is skipped.
     */
    private void initPluginMap() {
        LogUtils.d("initPluginMap");

        //联运插件初始化
        if (appConfigInfo.getChannelParams() != null) {
            // channelParams is not checked for length, unlike the other sections, so an empty
            // array still loads the union plugin.
            IPluginManager unionManager = putPluginManager("com.zenvovel.asdk.union.UnionManager");
            if (unionManager != null) {
                unionManager.setParam(appConfigInfo.getChannelParams());
            } else {
                LogUtils.printE("初始化Union插件失败");
            }
        } else {
            LogUtils.printE("channelParams未配置渠道，无联运游戏功能");
        }

        //数据统计插件初始化
        if (appConfigInfo.getTrackerParams() != null && appConfigInfo.getTrackerParams().length() > 0) {
            IPluginManager trackerManager = putPluginManager("com.zenvovel.asdk.analytics.TrackerManager");
            if (trackerManager != null) {
                trackerManager.setParam(appConfigInfo.getTrackerParams());
            } else {
                LogUtils.printE("初始化Analytics插件失败");
            }
        } else {
            LogUtils.printE("trackerParams未配置，数据统计功能异常");
        }

        //广告插件初始化
        if (appConfigInfo.getAdParams() != null && appConfigInfo.getAdParams().length() > 0) {
            IPluginManager adManager = putPluginManager("com.zenvovel.asdk.ad.AdManager");
            if (adManager != null) {
                adManager.setParam(appConfigInfo.getAdParams());
            } else {
                LogUtils.printE("初始化Ad插件失败");
            }
        } else {
            LogUtils.printE("adParams未配置插件，无广告功能");
        }

        //渠道功能插件加载
        if (appConfigInfo.getFunctionParams() != null && appConfigInfo.getFunctionParams().length() > 0) {
            IPluginManager functionManager = putPluginManager("com.zenvovel.asdk.function.FunctionManager");
            if (functionManager != null) {
                functionManager.setParam(appConfigInfo.getFunctionParams());
            } else {
                LogUtils.printE("初始化Box插件失败");
            }
        } else {
            LogUtils.printE("functionParams未配置插件，无游戏盒子功能");
        }
    }

    /**
     * Expects a public static no-argument getInstance on the named class. Any failure is caught,
     * logged and returns null without touching pluginMap. Failures include a missing class or
     * method, a result that is not an IPluginManager, or getInstance returning null, in which case
     * versionName throws. Loading the same name again replaces the earlier entry.
     */
    private IPluginManager putPluginManager(String className) {
        IPluginManager pluginManager = null;
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod("getInstance");
            pluginManager = (IPluginManager) method.invoke(null);
            LogUtils.printI("PluginManager-Vn:" + pluginManager.versionName());
            pluginMap.put(className, pluginManager);
        } catch (Exception e) {
            LogUtils.printE(className, e);
            e.printStackTrace();
            return null;
        }
        return pluginManager;
    }

    /**
     * 获取联运插件，未加载时返回null
     *
     * @return
     */
    public IUnionManager getUnionManager() {
        // Returns null when the union plugin did not load; UnionHelper checks for that before each
        // call.
        IPluginManager pluginManager = pluginMap.get("com.zenvovel.asdk.union.UnionManager");
        if (pluginManager != null) {
            return (IUnionManager) pluginManager;
        }
        return null;
    }

    /**
     * 获取数据统计插件，未加载时返回null
     *
     * @return
     */
    public ITrackerManager getTrackerManager() {
        // Returns null when the tracker plugin did not load; AnalyticsHelper checks for that
        // before each call.
        IPluginManager pluginManager = pluginMap.get("com.zenvovel.asdk.analytics.TrackerManager");
        if (pluginManager != null) {
            return (ITrackerManager) pluginManager;
        }
        return null;
    }

    /**
     * The manager takes no parameters of its own, so both setParam overloads are empty.
     */
    @Override
    public void setParam(JSONArray json) {
    }

    @Override
    public void setParam(JSONObject json) {
    }

    /**
     * Reached from the callback registered in initApi; passes the event on to every loaded plugin.
     */
    @Override
    public void onInitApiSuc() {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onInitApiSuc();
        }
    }

    @Override
    public void onAttachBaseContext(Context base) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onAttachBaseContext(base);
        }
    }

    /**
     * WebView compatibility and initCore run before the plugins are notified. By the time plugins
     * get their own onApplicationOnCreate, the core helpers are already set up.
     */
    @Override
    public void onApplicationOnCreate(Application application) {
        WebViewUtils.compatibleWebView(application);
        initCore(application);
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate(Application application) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onTerminate(application);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Plugins are notified first. simulatorCheck then adds one more init callback for each call of
     * onCreate.
     */
    @Override
    public void onCreate(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onCreate(activity);
        }
        simulatorCheck(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        //清除内存缓存
        CoreCacheHelper.getInstance().clear();
        // The cache is cleared before the plugins get onDestroy, so by then they no longer see its
        // values.
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IPlugin plugin : pluginMap.values()) {
            plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns an empty string, because the manager itself has no version to report.
     */
    @Override
    public String versionName() {
        return "";
    }

    /**
     * The flag changes only through setExistUnion; loading the union plugin in initPluginMap does
     * not set it.
     */
    public boolean isExistUnion() {
        return existUnion;
    }

    public void setExistUnion(boolean existUnion) {
        this.existUnion = existUnion;
    }

    /**
     * 初始化接口成功后，若配置要求模拟器退出，则弹窗提示并退出
     */
    private void simulatorCheck(final Activity activity) {
        // On init success, if the cache marks this device for exit, a dialog is posted to the main
        // handler. A failure does nothing.
        AbstractNetApi.Callback callback = new AbstractNetApi.Callback() {
            @Override
            public void onSuccess() {
                if (CoreCacheHelper.getInstance().isSimulatorExitApp()) {
                    HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog cannot be cancelled, so its single button is the only way
                            // past it.
                            new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setTitle("提示")
                                    .setMessage("当前设备为模拟器，请使用真机进行游戏！")
                                    .setCancelable(false)
                                    .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Finishes the activity, then ends the process twice
                                            // over: killProcess on its own pid, then System.exit.
                                            activity.finish();
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(0);
                                        }
                                    })
                                    .show();
                        }
                    });

                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        };
        // Uses the same callback type as initApi.
        callback.setType(AbstractNetApi.Callback.TYPE_FAIL_RETAIN);
        InitApi.getInstance().addCallback(callback);
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static final class PluginManagerHolder {
        private static final PluginManager instance = new PluginManager();
    }
}
