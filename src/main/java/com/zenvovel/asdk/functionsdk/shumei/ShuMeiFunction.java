/*
 * Connects the SmAntiFraud device SDK to the plugin lifecycle. setParam reads the organisation,
 * app id, public key, area and base URL. onCreate builds an SmOption from them and creates the
 * SDK, and getToken returns the SDK's device id through TokenCallback. addAntiWatcherItem
 * registers a FunctionManager entry whose event calls getToken and whose combine packs the check
 * result. setParam must run before onCreate, because the option reads these fields.
 */
package com.zenvovel.asdk.functionsdk.shumei;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvovel.asdk.core.plugins.function.api.DefaultFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.WebViewUtils;
import com.zenvovel.asdk.function.FunctionManager;
import com.ishumei.smantifraud.SmAntiFraud;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShuMeiFunction extends DefaultFunction {

    /**
     * 组织id
     */
    private String organization;
    /**
     * appId，为空时使用包名
     */
    private String appId;
    /**
     * public key
     */
    private String publicKey;
    /**
     * 区域
     */
    private String area;
    /**
     * 服务地址，拼接设备信息与云配置路径
     */
    private String url;

    @Override
    public void setParam(JSONObject jsonObject) {

        organization = jsonObject.optString("organization");
        appId = jsonObject.optString("appId");
        // An empty or literal "null" appId falls back to the package name; the other fields keep
        // what optString returns, which is empty when the key is absent.
        if (TextUtils.isEmpty(appId) || appId.equals("null")){
            appId = AppMsgHelper.getInstance().getPackageName();
        }
        publicKey = jsonObject.optString("publicKey");
        area = jsonObject.optString("area");
        url = jsonObject.optString("url");
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Creation is skipped when the current process name differs from the package name, for
        // example in a process named pkg:remote, so the SDK is created only in the process named
        // after the package.
        if (!activity.getApplication().getPackageName().equals(WebViewUtils.getProcessName(activity))){
            return;
        }
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        option.setArea(area);
        // Both endpoints derive from one base: a url X gives X/deviceprofile/v4 and
        // X/v3/cloudconf, while an empty url leaves just the paths.
        option.setUrl(url + "/deviceprofile/v4");
        option.setConfUrl(url + "/v3/cloudconf");
        SmAntiFraud.create(activity, option);
    }

    @Override
    public void addAntiWatcherItem() {
        AntiWatcherItem item = new AntiWatcherItem.Builder()
                .connectName("shumei")
                .event(new AntiWatcherItem.AntiWatcherEvent() {
                    @Override
                    public void doEvent(TokenCallback callback) {
                        getToken(callback);
                    }

                    @Override
                    public Map<String, Object> combine(CheckStatusInfo info) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("token",info.getToken());
                        // Unlike the shumeng entry, this report also carries the check type and
                        // the token-separation flag.
                        map.put("type",info.getType());
                        map.put("isTokenSeperate",info.getTokenSeperate());
                        return map;
                    }
                }).build();
        FunctionManager.getInstance().addAntiWatcherItem(item);
    }

    @Override
    public void getToken(TokenCallback callback) {
        String smdeviceId = SmAntiFraud.getDeviceId();
        // Only a null device id yields code 1; any non-null string, even an empty one, is returned
        // with code 0.
        if (smdeviceId == null){
            callback.onResult(1,"deviceId is empty",null);
        }else {
            callback.onResult(0,"",smdeviceId);
        }
    }

    @Override
    public String versionName() {
        return "ShuMeiFunction_2.0.0_PV3.0.6";
    }
}
