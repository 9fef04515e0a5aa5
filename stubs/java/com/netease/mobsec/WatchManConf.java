// Stand-in for the YiDun anti-cheat SDK's settings, written for this project.
package com.netease.mobsec;

import java.util.HashMap;
import java.util.Map;

public class WatchManConf {
    private String channel;
    private boolean collectApk;
    private boolean collectSensor;
    private final Map<String, String> extraData = new HashMap<>();

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCollectApk(boolean collectApk) {
        this.collectApk = collectApk;
    }

    public void setCollectSensor(boolean collectSensor) {
        this.collectSensor = collectSensor;
    }

    public void setExtraData(String key, String value) {
        extraData.put(key, value);
    }

    public String getChannel() {
        return channel;
    }

    public boolean isCollectApk() {
        return collectApk;
    }

    public boolean isCollectSensor() {
        return collectSensor;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }
}
