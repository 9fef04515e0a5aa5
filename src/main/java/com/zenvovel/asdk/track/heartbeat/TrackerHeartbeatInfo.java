/*
 * Holds the body of one heartbeat request, which TrackerHeartbeat serializes with Gson. Gson uses
 * field names as JSON keys by default, so renaming a field changes the key sent to the server.
 */
package com.zenvovel.asdk.track.heartbeat;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

public class TrackerHeartbeatInfo {
    private String sdk_install_id;
    private int app_id;
    private int sub_app_id;
    private String _ssid_;
    private String server_id;
    private String user_id;
    private String role_id;

    /**
     * Install id, app id and sub-app id are read once here; the session and role ids come from the
     * setters before each send.
     */
    public TrackerHeartbeatInfo() {
        sdk_install_id = AppMsgHelper.getInstance().getInstallId();
        app_id = AppParamsHelper.getInstance().getAppId();
        sub_app_id = AppParamsHelper.getInstance().getSubAppId();
    }

    public void set_ssid_(String _ssid_) {
        this._ssid_ = _ssid_;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    @Override
    public String toString() {
        return "TrackerHeartbeatInfo{" +
                "sdk_install_id='" + sdk_install_id + '\'' +
                ", app_id=" + app_id +
                ", sub_app_id=" + sub_app_id +
                ", _ssid_='" + _ssid_ + '\'' +
                ", server_id='" + server_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", role_id='" + role_id + '\'' +
                '}';
    }
}
