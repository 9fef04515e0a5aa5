/*
 * Root of every tracked event: its constructor stamps each event with a type, name and a snapshot
 * of shared state. That state includes install ID, network, app parameters, timestamps, a new
 * event ID, user agent, data version, advertising and analytics IDs, and an SSID. The values come
 * from the AppMsgHelper, AppParamsHelper, NetHelper, TrackerHeartbeat and IdGenerator singletons.
 * Subclasses call this constructor through super and then choose the source with setEvent_source,
 * the only setter here.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.track.common.IdGenerator;
import com.zenvovel.asdk.track.heartbeat.TrackerHeartbeat;

/**
 * 事件基类
 *
 */
public class BaseEvent {

    /**
     * sdk自身事件
     */
    public static final String EVENT_SOURCE_SDK = "sdk";
    /**
     * 游戏行为事件
     */
    public static final String EVENT_SOURCE_GAME = "game";

    /**
     * 事件类型
     */
    private String event_type;

    private String event_name;
    /**
     * 事件来源分类(sdk-SDK内置,game-游戏自定义)
     */
    private String event_source;

    /**
     * 设备ID(安装id)
     */
    private String install_id;
    /**
     * 网络类型
     */
    private Integer network_type;
    /**
     * 网络运营商
     */
    private String network_operator;
    private Integer app_id;
    private Integer sub_app_id;
    /**
     * 渠道号
     */
    private Integer channel_id;
    /**
     * 应用分析渠道
     */
    private Integer app_analytic_channel;
    /**
     * app子包Id
     */
    private String app_sub_pack_id;
    /**
     * 事件发生时间，单位秒
     */
    private Long event_time;
    /**
     * 13位时间戳
     */
    private Long event_mts;
    /**
     * 事件类id
     */
    private String event_id;
    /**
     * 事件发生设备的userAgent
     */
    private String device_ua;
    /**
     * 数据版本号
     */
    private String data_version;

    /**
     * gaid - Google AdvertisingId
     */
    private String advertising_id;

    /**
     * apps_flyer_id
     */
    private String appsflyer_id;
    /**
     * firebase instance id
     */
    private String firebase_instance_id;

    /**
     * SDK方分配的customer_user_id
     */
    private String customer_user_id;

    /**
     * SSID
     */
    private String ssid;

    /**
     * Every field except event_source is filled here; event_source stays null until
     * setEvent_source is called.
     */
    public BaseEvent(String eventType,String eventName) {
        this.event_type = eventType;
        this.event_name = eventName;
        this.install_id = AppMsgHelper.getInstance().getInstallId();
        this.network_type = AppMsgHelper.getInstance().getNetworkType();
        this.network_operator = AppMsgHelper.getInstance().getNetworkOperator();
        this.app_id = AppParamsHelper.getInstance().getAppId();
        this.sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        this.channel_id = AppParamsHelper.getInstance().getChannel();
        this.app_analytic_channel = AppParamsHelper.getInstance().getAnalyticChannel();
        this.app_sub_pack_id = AppParamsHelper.getInstance().getSubPackId();
        // Seconds come from integer division of milliseconds, e.g. 12345 ms becomes 12. The
        // millisecond value is taken by a separate clock read on the next line.
        this.event_time = System.currentTimeMillis() / 1000;
        this.event_mts = System.currentTimeMillis();
        // Each constructed event requests its own ID, so building an event always consumes one ID
        // from the generator.
        this.event_id = IdGenerator.nextEventId();
        this.device_ua = NetHelper.getInstance().getUserAgent();
        // The data version is the fixed string "v6" for every event.
        this.data_version = "v6";
        this.advertising_id = AppMsgHelper.getInstance().getGoogleAdvertisingId();
        this.appsflyer_id = AppMsgHelper.getInstance().getAppsFlyerUID();
        this.firebase_instance_id = AppMsgHelper.getInstance().getFirebaseAppInstanceId();
        this.customer_user_id = AppMsgHelper.getInstance().getCustomerUserId();
        this.ssid = TrackerHeartbeat.getInstance().getSsid();
    }

    /**
     * Subclass constructors call this after super, passing EVENT_SOURCE_SDK or EVENT_SOURCE_GAME.
     */
    public void setEvent_source(String event_source) {
        this.event_source = event_source;
    }

}
