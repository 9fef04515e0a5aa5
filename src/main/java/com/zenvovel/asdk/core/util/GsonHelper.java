/*
 * Supplies two Gson setups: one shared default instance, and freshly built instances that parse
 * Map<String, Object> through GsonTypeAdapter.
 */
package com.zenvovel.asdk.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson实例
 */
public class GsonHelper {

    private static final Gson gson = new Gson();

    /**
     * 默认Gson：Map/Object中的数字按Gson默认解析为Double
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * Map<String, Object>（含嵌套在实体字段、Map值中的）交给 GsonTypeAdapter：
     * 整数保持为 Integer（超出int范围为 Long），这样 MapWrapper.getInt 等强转不会失败。
     */
    public static Gson createCustomGson() {
        // Builds a new Gson on every call. The anonymous TypeToken subclass captures the full
        // generic type, so the adapter matches exactly Map<String, Object>.
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new GsonTypeAdapter())
                .create();
    }
}
