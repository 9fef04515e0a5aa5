package com.zenvovel.asdk.analytics.control.beat;

/**
 * One entry of the "rpt" array returned by the control heartbeat. Gson fills the fields from the
 * JSON keys of the same names.
 */
public class ServerEvent {
    /**
     * 事件通知给哪个平台，见ReportPlatform
     */
    private int ad;
    /**
     * 事件动作：1 激活/启动，2 注册，3 付费
     */
    private int action;
    /**
     * 同一平台内事件的上报顺序，升序
     */
    private int order;

    public int getAd() {
        return ad;
    }

    public int getAction() {
        return action;
    }

    public int getOrder() {
        return order;
    }
}
