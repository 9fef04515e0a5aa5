// Stand-in for the YiDun anti-cheat SDK's engine, written for this project. Init asks the server
// named by the setting yidunBaseUrl of the stand-in settings file (system property
// zenvovel.jni.settings, by default stubs/backend/keys.properties) through InitTask and
// HttpHelper; a token is this device's information as JSON, hex-coded, handed over through
// DelayedCallback. Callbacks come on the main thread, or on the worker thread when there is no
// main looper (syncMode).
package com.netease.mobsec.net;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.netease.mobsec.AbstractNetClient;
import com.netease.mobsec.GetTokenCallback;
import com.netease.mobsec.InitCallback;
import com.netease.mobsec.WatchManConf;
import com.netease.mobsec.poly.DeviceInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class MobSecManager {
    static final boolean syncMode = Looper.getMainLooper() == null;
    static final Handler mainHandler = syncMode ? null : new Handler(Looper.getMainLooper());
    private static final AbstractNetClient netClient = new DefaultNetClient();
    private static final int INIT_TIMEOUT_MILLIS = 5000;
    private static volatile boolean seniorCollect;
    private static volatile String customTrackId;

    private final Context context;
    private final String productNumber;
    private final WatchManConf conf;
    private volatile boolean initOk;

    public MobSecManager(Context context, String productNumber, WatchManConf conf) {
        this.context = context;
        this.productNumber = productNumber;
        this.conf = conf != null ? conf : new WatchManConf();
    }

    static AbstractNetClient getNetClient() {
        return netClient;
    }

    public static void setSeniorCollectStatus(boolean on) {
        seniorCollect = on;
    }

    public static void setCustomTrackId(String trackId) {
        customTrackId = trackId;
    }

    public void init(InitCallback callback) {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("zenvovel.jni.settings", "stubs/backend/keys.properties"))) {
            settings.load(in);
        } catch (IOException e) {
            // no settings file: no server, so the init fails
        }
        HttpHelper.setBaseUrl(settings.getProperty("yidunBaseUrl"));
        seniorCollect = conf.isCollectSensor();
        new Thread(new InitTask(this, callback), "mobsec-init").start();
    }

    /**
     * Runs on the init thread: the server's {"code":..,"msg":..} answer, or CODE_INIT_FAILED.
     */
    TokenResult createTokenResult() {
        String path = "init?productNumber=" + Uri.encode(productNumber) + "&channel=" + Uri.encode(conf.getChannel());
        JSONObject answer = HttpHelper.requestJson(path, INIT_TIMEOUT_MILLIS);
        if (answer == null) {
            return new TokenResult(ResultCodes.CODE_INIT_FAILED, "init request failed");
        }
        return new TokenResult(answer.optInt("code", ResultCodes.CODE_INIT_FAILED), answer.optString("msg"));
    }

    static void onInitResult(MobSecManager manager, TokenResult result, InitCallback callback) {
        manager.initOk = result.code == ResultCodes.CODE_OK;
        callback.onResult(result.code, result.msg);
    }

    /**
     * The token is made on this device, so the timeout never runs out. The senior collection
     * status is the one at the time of the call.
     */
    public static void getTokenAsync(final MobSecManager manager, int timeout, final GetTokenCallback callback) {
        if (manager == null || !manager.initOk) {
            Runnable notInit = new Runnable() {
                @Override
                public void run() {
                    callback.onResult(ResultCodes.CODE_NOT_INIT, "WatchMan is not initialised", null);
                }
            };
            if (syncMode) {
                notInit.run();
            } else {
                mainHandler.post(notInit);
            }
            return;
        }
        final boolean senior = seniorCollect;
        final String trackId = customTrackId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new DelayedCallback(manager, 0, callback, manager.createToken(senior, trackId)).run();
            }
        }, "mobsec-token").start();
    }

    private String createToken(boolean senior, String trackId) {
        JSONObject info = new JSONObject();
        try {
            info.put("productNumber", productNumber);
            info.put("channel", conf.getChannel());
            info.put("trackId", trackId);
            info.put("extra", new JSONObject(conf.getExtraData()));
            info.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("deviceId", DeviceInfo.getDeviceIdentifier(1));
            info.put("screen", DeviceInfo.getScreenSize(context));
            info.put("network", DeviceInfo.getNetworkType(context));
            info.put("rooted", DeviceInfo.checkRooted(context));
            if (conf.isCollectApk()) {
                info.put("apps", context.getPackageManager().getInstalledPackages(0).size());
            }
            if (senior) {
                double[] location = DeviceInfo.getLastLocation(context);
                info.put("longitude", location[0]);
                info.put("latitude", location[1]);
                SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                info.put("sensors", sensors.getSensorList(Sensor.TYPE_ALL).size());
            }
            info.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return ConfigCodec.toHex(info.toString().getBytes(StandardCharsets.UTF_8));
    }
}
