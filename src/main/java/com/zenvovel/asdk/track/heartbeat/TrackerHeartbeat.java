/*
 * Sends a heartbeat for tracking every 60 seconds from its own looper thread. start schedules a
 * task that reposts itself. Each run posts JSON built from the latest role ids and the session id
 * returned by the previous beat, so that id chains from beat to beat. A failed beat passes its
 * status code to the tracker's token check.
 */
package com.zenvovel.asdk.track.heartbeat;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.entity.game.RoleInfo;

import org.json.JSONObject;

/**
 * Tracker的心跳模块
 */
public class TrackerHeartbeat {

    private static final int DEFAULT_INTERVAL = 60 * 1000;
    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable runnable;
    private String ssid;
    private String serverId;
    private String userId;
    private String roleId;
    private TrackerHeartbeatInfo heartbeat;

    private TrackerHeartbeat() {
        handlerThread = new HandlerThread("TrackerHeartbeatHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static TrackerHeartbeat getInstance() {
        return HeartBeatManagerHolder.instance;
    }

    /**
     * Cancels any earlier schedule, so a second start still leaves one chain; the first beat goes
     * out 60 seconds after the call, not at once.
     */
    public void start(){
        if(runnable!= null){
            handler.removeCallbacks(runnable);
            runnable=null;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reposting first sets the next beat 60 seconds after this run starts, not after
                // the request ends.
                handler.postDelayed(this,DEFAULT_INTERVAL);
                sendHeartbeat();
            }
        };
        handler.postDelayed(runnable,DEFAULT_INTERVAL);

    }

    public void stop(){
        if(runnable!= null){
            handler.removeCallbacks(runnable);
            runnable=null;
        }
    }

    public void setRoleInfo(RoleInfo roleInfo){
        // A null role keeps the ids from the last call.
        if(roleInfo==null){
            LogUtils.printE("roleInfo is null,return");
            return;
        }
        serverId = roleInfo.getServerId();
        userId = roleInfo.getUserId();
        roleId = roleInfo.getRoleId();
    }

    public void sendHeartbeat() {
        // Built once and reused, so the install and app ids are read only on the first beat.
        if(heartbeat == null){
            heartbeat = new TrackerHeartbeatInfo();
        }
        heartbeat.set_ssid_(ssid);
        heartbeat.setServer_id(serverId);
        heartbeat.setUser_id(userId);
        heartbeat.setRole_id(roleId);

        OkHttpUtil.postJsonSyncAes(UrlHelper.heartbeat(), GsonHelper.getGson().toJson(heartbeat), ZenvovelTracker.getInstance().getCommonHeader(), new OkHttpUtil.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject!=null){
                    // optString gives an empty string when the key is absent, and that value is
                    // sent as the next beat's session id.
                    ssid = jsonObject.optString("_ssid_");
                }else {
                    LogUtils.d("Tracker心跳返回数据为空");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.d("Tracker心跳上报失败,code:"+code+",msg:"+msg);
                ZenvovelTracker.getInstance().checkTokenValid(code);
            }
        });
    }

    public String getSsid() {
        return ssid;
    }

    public static final class HeartBeatManagerHolder {
        private static final TrackerHeartbeat instance = new TrackerHeartbeat();
    }
}
