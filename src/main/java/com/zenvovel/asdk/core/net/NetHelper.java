/*
 * A singleton holding network configuration: the application context, debug and oversea flags, and
 * base URLs and keys. The URLs and keys are fetched lazily from ZenvovelJniUtil unless a setter
 * supplied them first. Callers configure it with the chainable init, setDebug, setOversea and
 * set…BaseUrl calls before the first getter. Each getter caches its first non-empty result, so
 * flags changed later no longer affect that value. It also derives the Accept header, an
 * ASCII-only User-Agent, the init and exception URLs, and an RsaAuthParam.
 */
package com.zenvovel.asdk.core.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;

public class NetHelper {
    private static class NetHelperHolder{
        private static final NetHelper instance = new NetHelper();
    }

    public static NetHelper getInstance(){
        return NetHelperHolder.instance;
    }

    private static final String HEADER_ACCEPT_VALUE_VND = "application/vnd.sdkstage.v1+json";
    private static final String HEADER_ACCEPT_VALUE_PRS = "application/prs.sdkstage.v1+json";
    private Context  appContext;
    private boolean debug;
    private boolean oversea = false;

    private String accept;
    private String userAgent;
    private String frameworkBaseUrl;
    private String trackerBaseUrl;
    private String serverControlBaseUrl;
    private String rsaPublicKey;

    private NetHelper() {
    }

    public NetHelper init(Context context){
        // Keeps only the application context; getUserAgent reads it, so init should be called
        // before that getter.
        appContext = context.getApplicationContext();
        return this;
    }

    public NetHelper setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public NetHelper setOversea(boolean oversea) {
        this.oversea = oversea;
        return this;
    }

    public String getAccept() {
        // The value is computed once: debug selects the prs media type, otherwise vnd. Calling
        // setDebug after the first call does not change it.
        if (TextUtils.isEmpty(accept)) {
            accept = debug ? HEADER_ACCEPT_VALUE_PRS : HEADER_ACCEPT_VALUE_VND;
        }
        return accept;
    }

    public String getUserAgent(){
        if (TextUtils.isEmpty(userAgent)) {
            // getDefaultUserAgent is used from API 17 on; older devices, and any exception it
            // throws, fall back to the JVM http.agent property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(appContext);
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            if (TextUtils.isEmpty(userAgent)) {
                // An empty result is not cached, so the next call tries the lookup again.
                return "";
            } else {
                StringBuffer sb = new StringBuffer();
                int length = userAgent.length();
                for (int i = 0; i < length; i++) {
                    char c = userAgent.charAt(i);
                    if (c > 0x1f && c < 0x7f) {
                        sb.append(c);
                    } else {
                        sb.append(String.format("\\u%04x", (int) c));
                    }
                }
                userAgent = sb.toString();
            }
        }

        return userAgent;
    }

    public String getFrameworkBaseUrl() {
        if (TextUtils.isEmpty(frameworkBaseUrl)) {
            // Debug takes precedence over oversea. A value already given to setFrameworkBaseUrl is
            // non-empty, so the native call is skipped.
            if(debug){
                frameworkBaseUrl = ZenvovelJniUtil.getFrameworkDebugBaseUrl();
            }else if(oversea){
                frameworkBaseUrl = ZenvovelJniUtil.getOverseaFrameworkBaseUrl();
            }else{
                frameworkBaseUrl = ZenvovelJniUtil.getFrameworkBaseUrl();
            }
        }
        return frameworkBaseUrl;
    }

    public String getTrackerBaseUrl() {
        if (TextUtils.isEmpty(trackerBaseUrl)) {
            // The tracker URL is chosen in the same order as the framework URL: debug first, then
            // oversea, then the default.
            if(debug){
                trackerBaseUrl = ZenvovelJniUtil.getTrackerDebugBaseUrl();
            }else if(oversea){
                trackerBaseUrl = ZenvovelJniUtil.getOverseaTrackerBaseUrl();
            }else{
                trackerBaseUrl = ZenvovelJniUtil.getTrackerBaseUrl();
            }
        }
        return trackerBaseUrl;
    }

    public String getServerControlBaseUrl() {
        if (TextUtils.isEmpty(serverControlBaseUrl)) {
            // Unlike the other URLs, this one has no debug or oversea variant.
            serverControlBaseUrl = ZenvovelJniUtil.getServerControlBaseUrl();
        }
        return serverControlBaseUrl;
    }

    public String getRsaPublicKey() {
        if (TextUtils.isEmpty(rsaPublicKey)) {
            rsaPublicKey = ZenvovelJniUtil.getRsaPublicKey();
        }
        return rsaPublicKey;
    }

    public NetHelper setFrameworkBaseUrl(String frameworkBaseUrl) {
        // Empty input is ignored rather than clearing the current value. Otherwise a trailing
        // slash is ensured, so "base" becomes "base/" and "base/" is kept as is.
        if(TextUtils.isEmpty(frameworkBaseUrl)){
            return this;
        }
        this.frameworkBaseUrl = !frameworkBaseUrl.endsWith("/") ? frameworkBaseUrl + "/" : frameworkBaseUrl;
        return this;
    }

    public NetHelper setTrackerBaseUrl(String trackerBaseUrl) {
        if(TextUtils.isEmpty(trackerBaseUrl)){
            return this;
        }
        this.trackerBaseUrl = !trackerBaseUrl.endsWith("/") ? trackerBaseUrl + "/" : trackerBaseUrl;
        return this;
    }

    public NetHelper setServerControlBaseUrl(String serverControlBaseUrl) {
        if(TextUtils.isEmpty(serverControlBaseUrl)){
            return this;
        }
        this.serverControlBaseUrl = !serverControlBaseUrl.endsWith("/") ? serverControlBaseUrl + "/" : serverControlBaseUrl;
        return this;
    }

    public String getInitUrl() {
        // The path is appended with no separator, so this relies on the base URL ending in '/'.
        // Native values are used as returned, without the setter's slash handling.
        return getFrameworkBaseUrl() +"api/init";
    }

    public String getExceptionUrl(){
        return getFrameworkBaseUrl() +"api/exception";
    }

    public RsaAuthParam getRsaAuthParam(){
        // A new parameter object is built on each call, reading the app id and key from
        // AppParamsHelper at that moment.
        RsaAuthParam rsaAuthParam = new RsaAuthParam();
        rsaAuthParam.setAppId(AppParamsHelper.getInstance().getAppId() + "");
        rsaAuthParam.setAppKey(AppParamsHelper.getInstance().getAppKey());
        rsaAuthParam.setRsaPublicKey(getRsaPublicKey());
        return rsaAuthParam;
    }
}
