/*
 * Routes ad calls from the host app to ad plugins that are created by reflection from a JSON array
 * of configs, each naming a DefaultAd subclass in its className field. init instantiates each
 * class, hands it its JSON object, and stores it in adMap under that class name; the first plugin
 * it keeps becomes currentAd. Lifecycle callbacks then fan out to every stored plugin, while show
 * and load calls go to currentAd alone and do nothing until init has kept at least one plugin. One
 * shared instance is reached through getInstance.
 */
package com.zenvovel.asdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.ad.api.DefaultAd;
import com.zenvovel.asdk.core.plugins.ad.api.DefaultAdManager;
import com.zenvovel.asdk.core.plugins.ad.api.IAd;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager extends DefaultAdManager {
    /**
     * The plugin that serves every show and load call; null until init keeps a plugin, and while
     * it is null those calls return without invoking their listeners.
     */
    private DefaultAd currentAd;
    /**
     * Plugins keyed by fully qualified class name, so a class listed twice keeps only its last
     * instance. Being a HashMap, its iteration order, and so the order in which plugins receive
     * lifecycle callbacks, does not follow the order of adParams.
     */
    private Map<String, DefaultAd> adMap = new HashMap<>();


    /**
     * Private so the holder's instance is the only one; callers go through getInstance.
     */
    private AdManager() {
    }

    public static AdManager getInstance() {
        return AdManagerHolder.instance;
    }

    public void init(JSONArray adParams) {
        if (adParams == null || adParams.length() < 0) {
            return;
        }
        // Each entry is handled on its own: a failure in one entry is printed and the loop moves
        // on to the next.
        for (int i = 0; i < adParams.length(); i++) {
            DefaultAd ad = null;
            String className = null;
            try {
                JSONObject item = adParams.getJSONObject(i);
                // getString throws when className is missing, which leaves ad null, so the entry
                // is skipped.
                className = item.getString("className");
                if (!TextUtils.isEmpty(className)) {
                    // Needs a public no-arg constructor; a class that is not found, cannot be
                    // built, or is not a DefaultAd throws here and the entry is skipped.
                    ad = (DefaultAd) Class.forName(className).newInstance();
                    // ad is already set when setParam runs, so an instance whose setParam throws
                    // is still kept below.
                    ad.setParam(item);
                    LogUtils.printI("Plugin-Ad-Vn:" + ad.versionName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ad != null && !TextUtils.isEmpty(className)) {
                adMap.put(className, ad);
                // Only the first plugin that loads becomes currentAd. Later entries get lifecycle
                // callbacks but never serve show or load calls, so the order of adParams decides
                // which plugin displays ads. A new instance of currentAd's class replaces it here
                // as it does in the map.
                if (currentAd == null || currentAd.getClass() == ad.getClass()) {
                    currentAd = ad;
                }
            }
        }
    }

    @Override
    public void setParam(JSONArray adParams) {
        // Runs init again without clearing adMap, so a later array adds plugins or replaces them
        // by class name, while currentAd changes only for a new instance of its own class.
        init(adParams);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        for (IAd ad : adMap.values()) {
            ad.onApplicationOnCreate(application);
        }
    }

    @Override
    public void onAttachBaseContext(Context base) {
        for (IAd ad : adMap.values()) {
            ad.onAttachBaseContext(base);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onResume(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStop(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (IAd ad : adMap.values()) {
            ad.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IAd ad : adMap.values()) {
            ad.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IAd ad : adMap.values()) {
            ad.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onPause(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        for (IAd ad : adMap.values()) {
            ad.onRestart(activity);
        }
    }


    @Override
    public void showSplashAd(Activity activity, ViewGroup container, ASplashAdListener listener) {
        // With no currentAd the call is dropped and the listener never hears back; the same holds
        // for each show and load method below.
        if(currentAd!=null){
            currentAd.showSplashAd(activity,container,listener);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener) {
        if(currentAd!=null){
            currentAd.showInterstitialAd(listener);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String newSceneId) {
        if(currentAd!=null){
            currentAd.showInterstitialAd(listener,newSceneId);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, boolean canLoadVideo) {
        if(currentAd!=null){
            currentAd.showInterstitialAd(listener,canLoadVideo);
        }
    }

    @Override
    public void showInterstitialAd(AInterstitialListener listener, String newSceneId, boolean canLoadVideo) {
        if(currentAd!=null){
            currentAd.showInterstitialAd(listener,newSceneId,canLoadVideo);
        }
    }

    @Override
    public void showBannerAd(ViewGroup bannerContainer, ABannerListener listener) {
        if(currentAd!=null){
            currentAd.showBannerAd(bannerContainer,listener);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData) {
        if(currentAd!=null){
            currentAd.showRewardVideoAd(activity,listener,userId,customData);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, ARewardVideoAdListener listener, String userId, String customData, String newSceneId) {
        if(currentAd!=null){
            currentAd.showRewardVideoAd(activity,listener,userId,customData,newSceneId);
        }
    }

    @Override
    public void loadNativeAd(Activity activity, int nativeLayout, ANativeAdListener listener) {
        if(currentAd!=null){
            currentAd.loadNativeAd(activity,nativeLayout,listener);
        }
    }

    @Override
    public void loadNativeAd(Activity activity, int nativeLayout, ANativeAdListener listener, Map<String, Object> customJson) {
        if(currentAd!=null){
            currentAd.loadNativeAd(activity,nativeLayout,listener,customJson);
        }

    }

    @Override
    public String versionName() {
        // A fixed label for this manager, separate from the per-plugin versionName that init logs.
        return "ZenvovelAd_2.2.1";
    }

    private static final class AdManagerHolder {
        /**
         * Built when the JVM first initializes this holder class, which happens once, on the first
         * getInstance call.
         */
        private static final AdManager instance = new AdManager();
    }
}
