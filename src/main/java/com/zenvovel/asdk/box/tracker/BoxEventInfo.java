/*
 * Carries the parameters of one box tracking event. Builder collects the package name, md5, size
 * and index. The box channel is not set by the caller; it is read from BoxCacheHelper when build
 * runs. getEventParams turns the fields into a map keyed by BoxEvent.Param, which BoxTracker
 * attaches to each event.
 */
package com.zenvovel.asdk.box.tracker;

import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.core.util.MapWrapper;

import java.util.HashMap;
import java.util.Map;

public class BoxEventInfo {

    private String package_name;
    private String md5;
    private long size;
    private int index;
    private int boxChannel;

    private BoxEventInfo(Builder builder) {
        this.package_name = builder.package_name;
        this.md5 = builder.md5;
        this.size = builder.size;
        this.index = builder.index;
        // The channel is read once, at build time, so an info built before the channel is cached
        // keeps the earlier value.
        this.boxChannel = BoxCacheHelper.getInstance().getBoxChannel();
    }

    public Map<String, Object> getEventParams() {
        // A new map is built on every call, so callers can change it without affecting this
        // object. Builder fields that were never set come out as null strings or 0.
        Map<String, Object> params = new HashMap<>();
        params.put(BoxEvent.Param.PACKAGE_NAME, this.package_name);
        params.put(BoxEvent.Param.MD5, this.md5);
        params.put(BoxEvent.Param.SIZE, this.size);
        params.put(BoxEvent.Param.INDEX, this.index);
        params.put(BoxEvent.Param.BOX_CHANNEL, this.boxChannel);
        return params;
    }

    public String printEventParams() {
        return MapWrapper.printMap(getEventParams());
    }

    public static final class Builder {
        private String package_name;
        private String md5;
        private long size;
        private int index;

        public Builder() {
        }

        public Builder package_name(String val) {
            package_name = val;
            return this;
        }

        public Builder md5(String val) {
            md5 = val;
            return this;
        }

        public Builder size(long val) {
            size = val;
            return this;
        }

        public Builder index(int val) {
            index = val;
            return this;
        }

        public BoxEventInfo build() {
            return new BoxEventInfo(this);
        }
    }
}
