/*
 * Base for trackers whose activation and reporting depend on a server-chosen data source. At
 * application create it restores persisted "initialized" and "registered" flags and re-runs
 * tracker init if activation was saved earlier. When the init API succeeds it reads this tracker's
 * analytics params and picks dataSource from either the first persisted value or the current one,
 * according to report_type. With source 1 it activates at once and replays front-end events cached
 * before init; with source 2 it waits for server events, whose actions trigger activation,
 * registration or purchase reports. Subclasses supply the preference keys, param key, platform id,
 * init logic and report methods.
 */
package com.zenvovel.asdk.analytics.control;

import android.app.Activity;
import android.app.Application;

import com.zenvovel.asdk.analytics.control.beat.ServerEvent;
import com.zenvovel.asdk.analytics.control.common.ReportPlatform;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public abstract class ServerControlTracker extends DefaultTracker {
    /**
     * Held so reportActivate can replay onResume on the current screen.
     */
    private Activity activity;
    /**
     * Filled by checkAndCacheEventData while core init has not succeeded; onInitApiSuc empties it
     * whether or not the events were sent.
     */
    private List<EventData> frontCacheEvents = new ArrayList<>();
    //init的时候，全局参数的上报类型
    protected int dataSource = -1;
    /**
     * Set by exeTrackerInit, so trackerInit runs at most once per instance.
     */
    protected boolean initialized = false;
    protected boolean registered = false;
    protected Application application;

    @Override
    public void onApplicationOnCreate(Application application) {
        this.application = application;
        //初始化状态缓存
        boolean isActivated = (boolean) SpUtils.get(application, getSpKeyInitialized(), false);
        // Saved activation triggers init at start-up without waiting for server config; later
        // activation requests then return early.
        if (isActivated) {
            exeTrackerInit();
        }
        registered = (boolean) SpUtils.get(application, getSpKeyRegistered(), false);
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        // Identity check, so destroying an older activity after a newer onCreate does not drop the
        // newer reference.
        if (this.activity == activity) {
            this.activity = null;
        }
    }


    /*
     * 判断是否需要缓存前端事件
     */
    public void checkAndCacheEventData(EventData eventData) {
        if (!CoreCacheHelper.getInstance().isInitSuc()) {
            printE("缓存前端事件:" + eventData.getEventType());
            frontCacheEvents.add(eventData);
        }
    }


    @Override
    public void onInitApiSuc() {
        Map<String, Object> analyticsParam = CoreCacheHelper.getInstance().getAnalyticsParam(getAnalyticsParamKey());
        debugLog("analyticsParam:" + MapWrapper.printMap(analyticsParam));
        // Returning here leaves dataSource unchanged and keeps the cached events.
        if (analyticsParam == null) {
            printE("analyticsParam is null,not report event");
            return;
        }

        // report_type 1: 以sp中的为准；2 以当前为准
        int newDataSource = MapWrapper.getInt("data_source", analyticsParam, -1);
        // Example: stored first source 1, server now sends 2 — report_type 1 yields 1, report_type
        // 2 yields 2. Any other report_type also yields the new value.
        int firstDataSource = saveFirstDataSource(newDataSource);
        int reportType = MapWrapper.getInt("report_type", analyticsParam);

        debugLog("newDataSource:" + newDataSource + ",firstDataSource:" + firstDataSource + ",reportType:" + reportType);

        if (reportType == 1) {
            dataSource = firstDataSource;
            debugLog("use firstDataSource:" +dataSource);
        } else if (reportType == 2) {
            dataSource = newDataSource;
            debugLog("use newDataSource:" + dataSource);
        }else {
            dataSource = newDataSource;
            debugLog("other reportType,user newDataSource:" + dataSource);
        }

        // Only source 1 activates here; source 2 defers to server events, and other values
        // activate nothing.
        if (dataSource == 1) {
            reportActivate();
            reportCacheEvents();
        }
        //发送完成再清空
        frontCacheEvents.clear();
    }

    /**
     * 保存数据源。
     * @param newDataSource
     * @return 第一次数据源
     */
    private int saveFirstDataSource(int newDataSource) {
        // -1 marks "nothing stored". The first real value is saved and never overwritten: stored
        // -1 and new 3 saves and returns 3; stored -1 and new -1 saves nothing and returns -1.
        int firstDataSource = (int) SpUtils.get(application,getSpKeyFirstDataSource(),-1);
        if (firstDataSource==-1){
            if (newDataSource == -1) {
                return firstDataSource;
            }
            firstDataSource = newDataSource;
            SpUtils.put(application,getSpKeyFirstDataSource(),firstDataSource);
            debugLog("save first data source:" + firstDataSource);
        }
        return firstDataSource;
    }

    protected abstract String getSpKeyFirstDataSource();


    @Override
    public void onServerEvent(JSONArray serverEvent) {
        // 仅数据源为2时处理服务器事件
        if (dataSource != 2) {
            return;
        }
        // Turns the server array, together with this tracker's platform id, into ServerEvent
        // objects.
        List<ServerEvent> serverEvents = ReportPlatform.getServerEvents(serverEvent, getReportPlatform());
        for (ServerEvent event : serverEvents) {
            reportServerEvent(event);
        }
    }


    private void reportServerEvent(ServerEvent event) {
        // Action 1 activates, 2 reports registration, 3 reports purchase, and anything else is
        // ignored. Actions 2 and 3 first supply an activation if none has happened yet.
        switch (event.getAction()) {
            case 1:
                //上报启动事件
                reportActivate();
                break;
            case 2:
                //如果未收到start事件，则要补充激活事件
                if (!initialized) {
                    reportActivate();
                }
                reportSeverRegistration(event);
                registered = true;
                // Persisted so onApplicationOnCreate restores the flag on the next launch.
                SpUtils.put(application, getSpKeyRegistered(), true);
                break;
            case 3:
                //如果未收到start事件，则要补充激活事件
                if (!initialized) {
                    reportActivate();
                }
                reportSeverPurchase(event);
                break;
            default:
                break;
        }

    }

    /**
     * 上报激活
     */
    private void reportActivate() {
        // Because of this guard, the persisted flag and the onResume replay happen only on the
        // first activation in a process.
        if (initialized) {
            debugLog("initialized=true ,return");
            return;
        }
        debugLog("reportActivate");
        exeTrackerInit();
        SpUtils.put(application, getSpKeyInitialized(), true);
        //补充执行onResume
        if (activity != null) {
            // The real onResume may have arrived before init, so it is replayed for the held
            // activity.
            onResume(activity);
        }
    }

    private void exeTrackerInit() {
        if (!initialized) {
            debugLog("exe tracker init");
            initialized = true;
            trackerInit();
        } else {
            debugLog("tracker initialized，return");
        }
    }


    /**
     * 上报本地缓存的事件
     */
    private void reportCacheEvents() {
        // Only game_register, enter_game and pay_success are replayed, in arrival order, through
        // this tracker's own handlers; other types are dropped.
        if (frontCacheEvents.size() > 0) {
            for (EventData eventData : frontCacheEvents) {
                debugLog("发送前端缓存事件：" + eventData.getEventType());
                switch (eventData.getEventType()) {
                    case "game_register":
                        onGameRegistration(eventData);
                        break;
                    case "enter_game":
                        onEnterGame(eventData);
                        break;
                    case "pay_success":
                        onPaySuccess(eventData);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected abstract String getSpKeyInitialized();

    protected abstract String getSpKeyRegistered();

    protected abstract String getAnalyticsParamKey();

    protected abstract void trackerInit();

    protected abstract void reportSeverPurchase(ServerEvent event);

    protected abstract void reportSeverRegistration(ServerEvent event);

    protected abstract int getReportPlatform();

    public void debugLog(String msg) {
        // Prefixing with the param key tells apart logs from different subclasses.
        LogUtils.d(getAnalyticsParamKey() + "->" + msg);
    }

    public void printE(String msg) {
        LogUtils.printE(getAnalyticsParamKey() + "->" + msg);
    }


}
