package com.zenvovel.asdk.analytics.control.common;

import com.zenvovel.asdk.analytics.control.beat.ServerEvent;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds integer codes for ad platforms, plus a filter that turns the server's event array into one
 * platform's events, ordered.
 */
public class ReportPlatform {
    // 事件通知给哪个平台
    public static final int TOU_TIAO = 1; // 头条
    public static final int KUIA_SHOU = 2; // 快手
    public static final int GDT = 3; // 广点通
    public static final int WEI_BO = 4; // 微博
    public static final int AF = 102;
    public static final int RE_YUN = 103; // 热云

    /**
     * Parses the whole array with Gson, keeps events whose ad equals platformFlag and sorts them
     * by order, ascending. A null array returns null; no matches return an empty list. Example:
     * flag 1 with events (ad 1, order 3), (ad 2, order 1), (ad 1, order 1) gives the order-1 then
     * order-3 events of platform 1.
     */
    public static List<ServerEvent> getServerEvents(JSONArray jsonArray, int platformFlag){
        if(jsonArray == null){
            return null;
        }
        List<ServerEvent> eventList = new ArrayList<>();
        Type type = new TypeToken<List<ServerEvent>>() {}.getType();
        List<ServerEvent> serverEvents = GsonHelper.getGson().fromJson(jsonArray.toString(), type);
        if(serverEvents!=null && serverEvents.size()>0){
            for(ServerEvent serverEvent:serverEvents){
                if(serverEvent.getAd() == platformFlag){
                    eventList.add(serverEvent);
                }
            }
            // Collections.sort is stable, so events with equal order keep their array order.
            Collections.sort(eventList, new Comparator<ServerEvent>() {
                @Override
                public int compare(ServerEvent e1, ServerEvent e2) {
                    int o1=e1.getOrder(),o2=e2.getOrder();
                    // Comparing rather than subtracting avoids int overflow on extreme order
                    // values.
                    return o1<o2?-1:(o1==o2?0:1);
                }
            });
        }
        return eventList;
    }
}
