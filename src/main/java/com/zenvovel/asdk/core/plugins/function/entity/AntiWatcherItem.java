/*
 * Pairs a connect name with an AntiWatcherEvent. Both values are copied in from the nested Builder
 * through the public setters, and either can be replaced after the item is built.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;

import java.util.Map;

public class AntiWatcherItem {
    private AntiWatcherEvent event;
    private String connectName;
    private AntiWatcherItem(Builder builder) {
        setConnectName(builder.connectName);
        setEvent(builder.event);
    }
    /**
     * An implementation turns a CheckStatusInfo into a key-value map in combine and runs its
     * action in doEvent, reporting through the TokenCallback it is given. The item itself calls
     * neither method.
     */
    public interface AntiWatcherEvent {
        Map<String, Object> combine(CheckStatusInfo checkStatusInfo);
        void doEvent(TokenCallback wrapperCallback);
    }

    public AntiWatcherEvent getEvent() {
        return event;
    }

    public void setEvent(AntiWatcherEvent event) {
        this.event = event;
    }

    public String getConnectName() {
        return connectName;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public static final class Builder {
        private String connectName;
        private AntiWatcherEvent event;

        public Builder() {
        }


        public Builder connectName(String val) {
            connectName = val;
            return this;
        }

        public Builder event(AntiWatcherEvent val) {
            event = val;
            return this;
        }

        public AntiWatcherItem build() {
            return new AntiWatcherItem(this);
        }
    }
}
