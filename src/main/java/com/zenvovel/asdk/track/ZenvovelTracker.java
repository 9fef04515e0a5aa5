/*
 * Singleton that reports tracking data. init stores the application context, starts EventReporter,
 * registers a foreground/background listener and sends a reportInit request. A successful reply
 * with a non-empty token stores the token, marks the tracker initialized, multicasts
 * InitSuccessEvent, sends one heartbeat and, if the app is in the foreground, starts the periodic
 * heartbeat. Request headers carry that token, and a 403 code triggers a new reportInit. The
 * activation flags are cached in memory and persisted through SpUtils.
 */
package com.zenvovel.asdk.track;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.AppStatusHelper;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.entity.inner.ReportInit;
import com.zenvovel.asdk.track.entity.inner.ReportInitResult;
import com.zenvovel.asdk.track.event.EventMulticaster;
import com.zenvovel.asdk.track.event.InitSuccessEvent;
import com.zenvovel.asdk.track.heartbeat.TrackerHeartbeat;
import com.zenvovel.asdk.track.tracker.EventHandler;
import com.zenvovel.asdk.track.tracker.EventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZenvovelTracker {
    private Context appContext;
    /**
     * False from the start of each reportInit until a reply with a token arrives. exit also clears
     * it.
     */
    private volatile boolean initialized = false;
    /**
     * Stops a second init request while one is pending. Both reply callbacks clear it, so a bad
     * reply still lets a retry go through.
     */
    private volatile boolean initRequesting = false;
    private String token;
    /**
     * Null means the flag has not yet been read from storage.
     */
    private volatile Boolean isActivate;
    private volatile Boolean isCreatedActivate;
    private ZenvovelTracker() {
    }

    /**
     * Nested holder class: instance is built the first time getInstance runs, and JVM class
     * initialization makes that thread-safe.
     */
    private static class TrackerHolder {
        private static final ZenvovelTracker instance = new ZenvovelTracker();
    }

    public static ZenvovelTracker getInstance() {
        return TrackerHolder.instance;
    }

    public void init(Context context) {
        // appContext stays null until this runs, and the activation getters return false while it
        // is null.
        this.appContext = context.getApplicationContext();
        EventReporter.instance().init(context);
        AppStatusHelper.getInstance().putAppStatusListener("zenvovel_tracker_listener", onFrontBackListener);
        reportInit();
        LogUtils.i("zenvovel tracker init." + context);
    }

    /**
     * The heartbeat restarts on foreground only after a successful init. On background it always
     * stops, under the same lock as the start after an init reply, so a reply that comes in the
     * background leaves it stopped.
     */
    AppStatusHelper.OnFrontBackListener onFrontBackListener = new AppStatusHelper.OnFrontBackListener() {
        @Override
        public void onFront() {
            if (initialized) {
                TrackerHeartbeat.getInstance().start();
            }
        }

        @Override
        public void onBack() {
            synchronized (ZenvovelTracker.this) {
                TrackerHeartbeat.getInstance().stop();
            }
        }
    };

    /**
     * Runs under the same lock as onBack and the heartbeat start in the reply. Clearing
     * initialized here keeps onFront from restarting the heartbeat while the token is being
     * renewed.
     */
    public synchronized void reportInit() {
        if (initRequesting) {
            LogUtils.e("initRequesting，return");
            return;
        }
        initRequesting = true;
        initialized = false;
        ReportInit reportInit = new ReportInit();
        reportInit.setApp_id(AppParamsHelper.getInstance().getAppId());
        reportInit.setSub_app_id(AppParamsHelper.getInstance().getSubAppId());
        reportInit.setApp_key(AppParamsHelper.getInstance().getAppKey());
        String json = GsonHelper.getGson().toJson(reportInit);
        OkHttpUtil.postJsonAsyncAes(UrlHelper.reportInit(), json, reportInitListener);
    }

    OkHttpUtil.HttpListener reportInitListener = new OkHttpUtil.HttpListener() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            initRequesting = false;
            if (jsonObject == null) {
                LogUtils.printE("jsonObject is null.");
                return;
            }
            try {
                ReportInitResult initResult = GsonHelper.getGson().fromJson(
                        jsonObject.toString(), ReportInitResult.class);
                // A missing or empty token leaves initialized false, so the heartbeat stays off
                // until a later reportInit succeeds.
                if (initResult == null ||
                        TextUtils.isEmpty(initResult.getToken())) {
                    LogUtils.printE("reportInitResult is null,or token is empty.");
                    return;
                }
                token = initResult.getToken();
                initialized=true;
                EventMulticaster.instance().multicastEvent(new InitSuccessEvent());
                LogUtils.d("ZenvovelTracker初始化成功，立即发送首次心跳请求，并开启心跳");
                // The first heartbeat is sent even when the app is in the background. The periodic
                // one starts only if the app is in the foreground, checked under the lock.
                TrackerHeartbeat.getInstance().sendHeartbeat();
                synchronized (ZenvovelTracker.this) {
                    if (AppStatusHelper.getInstance().isFront()) {
                        TrackerHeartbeat.getInstance().start();
                    }
                }
                LogUtils.printE("reportInit success");
            } catch (Exception e) {
                LogUtils.printE("parse fail");
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            initRequesting = false;
            LogUtils.printE("reportInit fail,msg=" + msg + ",code=" + code);
        }
    };

    public void exit() {
        LogUtils.e("zenvovel tracker exit.");
        EventHandler.instance().close();
        EventReporter.instance().close();
        // With initialized false, later foreground events no longer start the heartbeat.
        initialized = false;
    }

    private static final int COMPRESS_THRESHOLD = 1500;

    /**
     * 每次发送请求，根据数据包大小选择是否开启gzip压缩
     * 1. 长度>=1500，开启gzip压缩
     */
    public Map<String, String> getReportHeader(long dataLength) {
        Map<String, String> headers = new HashMap<>();
        // Before the first successful init the token is null, so the header value is null.
        headers.put("Report-Token", token);
        if (dataLength >= COMPRESS_THRESHOLD) {
            headers.put("Content-Encoding", "gzip");
        }
        return headers;
    }

    public Map<String, String> getCommonHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Report-Token", token);
        return headers;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Only a 403 code starts a new init, and reportInit drops it if a request is already pending.
     */
    public synchronized void checkTokenValid(int code) {
        if (code == 403) {
            LogUtils.d("code==403,token失效,执行reportInit");
            reportInit();
        }
    }

    public boolean isActivated() {
        // The stored value is read once and then cached. When appContext is missing it returns
        // false without caching, so a later call reads storage again.
        if (isActivate != null) {
            return isActivate;
        }
        if (appContext == null) {
            LogUtils.printE("isActivated,appContext is null return false");
            return false;
        }
        //从sp读取
        isActivate = (Boolean) SpUtils.get(appContext, "zenvovel_tracker_activated", false);
        return isActivate;
    }

    public void setActivated() {
        // The in-memory flag changes even when appContext is null; it is then not saved, so the
        // change is lost after a restart.
        isActivate = true;
        if (appContext == null) {
            LogUtils.printE("setActivated,appContext is null return ");
            return;
        }
        //save
        SpUtils.put(appContext, "zenvovel_tracker_activated", isActivate);
    }


    public boolean isActivateEventCreated() {
        if (isCreatedActivate != null) {
            return isCreatedActivate;
        }

        if (appContext == null) {
            LogUtils.printE("set pushActivate,appContext is null return false");
            return false;
        }

        //如果没有激活
        isCreatedActivate = (Boolean) SpUtils.get(appContext, "1001", false);
        if (!isCreatedActivate) {
            isCreatedActivate = isActivated();
        }

        return isCreatedActivate;
    }


    public void activateEventCreated() {
        // Same pattern as setActivated, stored under the key 1001.
        isCreatedActivate = true;
        if (appContext == null) {
            LogUtils.printE("set pushActivate,appContext is null return ");
            return;
        }
        //save
        SpUtils.put(appContext, "1001", isCreatedActivate);

    }
}
