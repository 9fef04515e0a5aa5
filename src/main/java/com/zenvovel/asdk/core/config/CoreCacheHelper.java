/*
 * Singleton cache of the server's init response. setInitSuc copies the fields from an InitResult
 * and marks init as done. The getters read the values back, while hasServerDataSource and
 * getAnalyticsParam query the per-platform analytics map. clear resets the init flag and most
 * values to their defaults.
 */
package com.zenvovel.asdk.core.config;

import com.zenvovel.asdk.core.net.init.AnalyticsParamsKeySet;
import com.zenvovel.asdk.core.net.init.InitResult;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.SimulatorCheck;

import java.util.Map;

/**
 * 核心sdk的缓存
 *
 */
public class CoreCacheHelper {

    //是否初始化成功
    private boolean initSuc = false;
    /**
     * 初始化后的服务器返回数据
     */
    private int time;
    private String init_token;
    private int debug;
    private String terms;
    private int show_terms;
    private boolean af_switch;
    // 模拟器是否直接退出游戏
    private boolean simulatorExitApp = false;
    private int today_max_time;//游戏当日最大在线时长
    private Map<String, Map<String, Object>> analyticsParams; //数据分析平台

    private CoreCacheHelper() {

    }


    private static class CoreCacheHelperHolder {
        private static final CoreCacheHelper instance = new CoreCacheHelper();
    }

    public static CoreCacheHelper getInstance() {
        return CoreCacheHelperHolder.instance;
    }

    public void setInitSuc(InitResult initBean) {
        // A null result leaves all state, including initSuc, unchanged.
        if (initBean == null) {
            return;
        }
        this.time = initBean.getTime();
        this.init_token = initBean.getInit_token();
        this.debug = initBean.getDebug();
        this.terms = initBean.getTerms();
        this.show_terms = initBean.getShow_terms();
        this.af_switch = initBean.isAf_switch();
        // This is true only when running on an emulator and the server's simulator login switch is
        // off. For example, emulator true with the switch false gives true.
        this.simulatorExitApp = SimulatorCheck.isSimulator() && !initBean.isSimulator_login_switch();
        this.initSuc = true;
        this.analyticsParams = initBean.getAnalytics_params();
        this.today_max_time = initBean.getMax_time();
    }

    public boolean isInitSuc() {
        return initSuc;
    }

    public int getTime() {
        return time;
    }

    public String getInit_token() {
        return init_token;
    }

    public int getDebug() {
        return debug;
    }

    public String getTerms() {
        return terms;
    }

    public int getShow_terms() {
        return show_terms;
    }

    public boolean isAf_switch() {
        return af_switch;
    }

    public boolean isSimulatorExitApp() {
        return simulatorExitApp;
    }

    public boolean hasServerDataSource() {
        if (analyticsParams != null && analyticsParams.size() > 0) {
            for (Map<String, Object> params: analyticsParams.values()) {
                // Returns true at the first platform whose data source value equals
                // DATA_SOURCE_SERVER. A null or empty map gives false.
                if (MapWrapper.getInt(AnalyticsParamsKeySet.DATA_SOURCE, params) == AnalyticsParamsKeySet.DATA_SOURCE_SERVER) {
                    return true;
                }
            }
        }
        return false;
    }

    public Map<String, Object> getAnalyticsParam(String analyticsType) {
        if (this.analyticsParams == null) {
            return null;
        }
        // Returns null when no init has stored a map, or when the map has no entry for this type.
        return this.analyticsParams.get(analyticsType);
    }

    public int getToday_max_time() {
        return today_max_time;
    }

    /**
     * analyticsParams and today_max_time are not reset here, so getAnalyticsParam,
     * hasServerDataSource and getToday_max_time keep answering from the last init.
     */
    public void clear() {
        initSuc = false;
        time = 0;
        init_token = null;
        debug = 0;
        terms = null;
        show_terms = 0;
        af_switch = false;
        simulatorExitApp = false;
    }
}
