/*
 * Loads the SDK's config JSON from the app's assets and splits it into an AppConfigInfo. getJson
 * reads the named asset line by line into one string. getAppConfig parses that string, maps
 * appInfo into AppInfo with Gson, and keeps the other sections as org.json values. The file name
 * is static state, so setAppConfigFileName must run before getAppConfig for the new name to take
 * effect.
 */
package com.zenvovel.asdk.core.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.zenvovel.asdk.core.common.ConfigParamKey;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.GsonHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * app_config文件解析类，使用时，在初始化前调用setAppConfigFileName传入app_config文件的名称
 */
public class AppConfigUtils {

    /**
     * This default asset name is used unless setAppConfigFileName replaces it; it is static and
     * shared by all callers.
     */
    private static String appConfigFileName = "zenvovel_asdk_config.json";

    public static AppConfigInfo getAppConfig(Context context) {
        // If the asset cannot be read, getJson returns whatever text it gathered. An incomplete
        // string fails to parse in the JSONObject constructor, and the catch below turns that into
        // a null result.
        String json = getJson(appConfigFileName, context);
        AppConfigInfo appConfigInfo = new AppConfigInfo();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            JSONObject appInfoJo = jsonObject.optJSONObject(ConfigParamKey.APP_INFO);
            // appInfo is required. optJSONObject returns null when the key is missing, so toString
            // throws and the catch returns null.
            String appInfoJson = appInfoJo.toString();
            AppInfo appInfo = GsonHelper.getGson().fromJson(appInfoJson, AppInfo.class);
            appConfigInfo.setAppInfo(appInfo);

            //自定义参数
            JSONObject customParams = jsonObject.optJSONObject(ConfigParamKey.CUSTOM_PARAMS);
            appConfigInfo.setCustomParams(customParams);

            //渠道配置
            JSONObject channelParams = jsonObject.optJSONObject(ConfigParamKey.CHANNEL_PARAMS);
            appConfigInfo.setChannelParams(channelParams);

            //跟踪器配置
            JSONArray trackerParams = jsonObject.optJSONArray(ConfigParamKey.TRACKER_PARAMS);
            appConfigInfo.setTrackerParams(trackerParams);

            //广告配置
            JSONArray adParams = jsonObject.optJSONArray(ConfigParamKey.AD_PARAMS);
            appConfigInfo.setAdParams(adParams);

            //功能配置
            JSONArray functionParams = jsonObject.optJSONArray(ConfigParamKey.FUNCTION_PARAMS);
            appConfigInfo.setFunctionParams(functionParams);

            return appConfigInfo;
        } catch (Exception e) {
            LogUtils.printE("解析json配置文件失败" + e.getMessage());
            e.printStackTrace();
            // Any failure returns null rather than a partly filled config, so callers must check
            // for null.
            return null;
        }

    }

    public static String getJson(String fileName, Context context) {

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            // The reader uses the platform default charset, which is UTF-8 on Android.
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped when lines are joined. JSON allows no raw line breaks
                // inside strings, so parsing is unaffected.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            LogUtils.printE("json配置文件读取失败:" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 设置app_config文件的名称
     *
     * @param fileName
     */
    public static void setAppConfigFileName(String fileName) {
        appConfigFileName = fileName;
    }
}
