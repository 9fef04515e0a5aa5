/*
 * Runs a heartbeat on its own background thread. start sends one heartbeat at once and schedules a
 * task that reposts itself every minute; stop cancels that repeating task. Each send posts the
 * JSON of a lazily built ControlBeatInfo to the control server's "api/ctrl/beatV2" path. On
 * success, the response's "rpt" array is passed to TrackerManager. The single instance, and with
 * it the thread, is created through the holder class.
 */
package com.zenvovel.asdk.analytics.control.beat;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.util.GsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 维持广告监测平台事件
 */
public class ControlBeat {
    /**
     * Milliseconds between heartbeats: 60 * 1000 = 60000, one minute.
     */
    private static final int DEFAULT_INTERVAL = 60 * 1000;
    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable runnable;

    private ControlBeatInfo heartbeat;


    public static ControlBeat getInstance(){
        return HeartBeatManagerHolder.instance;
    }

    private ControlBeat(){
        // The thread must be started before getLooper is read. Nothing here quits it, so it lives
        // as long as the instance.
        handlerThread  = new HandlerThread("ControlBeatHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void start(){
        // Removing the old task first means a second start call leaves one repeating schedule, not
        // two.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // Rescheduling before the send measures the next minute from the start of this
                // tick, not from the end of the request.
                handler.postDelayed(this, DEFAULT_INTERVAL);
                sendHeartbeat();
            }
        };
        handler.postDelayed(runnable, DEFAULT_INTERVAL);
        // This one-off first send is not kept in runnable, so stop cannot cancel it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        });
    }

    public void stop(){
        // Only the repeating task is removed; a send that is already running still finishes.
        if(runnable!=null){
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * 发送heartbeatV2
     */
    public void sendHeartbeat(){
        // The payload is built once and reused, so later beats carry the values read on the first
        // send.
        if(heartbeat == null){
            heartbeat = new ControlBeatInfo();
        }
        OkHttpUtil.postJsonSyncNone(NetHelper.getInstance().getServerControlBaseUrl()+ "api/ctrl/beatV2", GsonHelper.getGson().toJson(heartbeat), new OkHttpUtil.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("ControlBeat success,jsonObject:"+jsonObject);
                parseBeatData(jsonObject);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.printE("ControlBeat fail,code:"+code+",msg:"+msg);
            }
        });
    }


    private void parseBeatData(JSONObject jsonObject){
        if(jsonObject == null){
            return;
        }
        JSONArray rpt = jsonObject.optJSONArray("rpt");
        // An empty array is forwarded too; only a missing or non-array "rpt" is skipped.
        if(rpt!=null && rpt.length()>=0) {
            TrackerManager.getInstance().onServerEvent(rpt);
        }
    }

    /**
     * The JVM creates the instance when this class is first used, on the first getInstance call.
     */
    public static final class HeartBeatManagerHolder {
        private static final ControlBeat instance = new ControlBeat();
    }
}
