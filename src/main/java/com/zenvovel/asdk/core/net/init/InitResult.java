/*
 * Holds the values returned by the init request; InitApi hands an instance to
 * CoreCacheHelper.setInitSuc on success. Fields keep plain Java defaults (ints 0, booleans false,
 * references null), except simulator_login_switch, which starts as true.
 */
package com.zenvovel.asdk.core.net.init;

import java.util.Map;

public class InitResult {

    private int time;//时间戳
    private String init_token;//初始化token
    private int debug;//调试开关
    private String terms;//用户协议
    private int show_terms;//是否显示用户协议
    private boolean af_switch;//af开关

    /**
     * Defaults to true, so an instance whose setter is never called reports this switch as on.
     */
    private boolean simulator_login_switch = true;

    //数据分析配置
    private Map<String, Map<String, Object>> analytics_params;

    //上报间隔
    private int max_time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getInit_token() {
        return init_token;
    }

    public void setInit_token(String init_token) {
        this.init_token = init_token;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public int getShow_terms() {
        return show_terms;
    }

    public void setShow_terms(int show_terms) {
        this.show_terms = show_terms;
    }

    public boolean isAf_switch() {
        return af_switch;
    }

    public void setAf_switch(boolean af_switch) {
        this.af_switch = af_switch;
    }

    public boolean isSimulator_login_switch() {
        return simulator_login_switch;
    }

    public void setSimulator_login_switch(boolean simulator_login_switch) {
        this.simulator_login_switch = simulator_login_switch;
    }

    /**
     * Returns the stored map itself, so a caller who changes it changes this result. The inner
     * values are typed Object and must be cast by the reader.
     */
    public Map<String, Map<String, Object>> getAnalytics_params() {
        return analytics_params;
    }

    public void setAnalytics_params(Map<String, Map<String, Object>> analytics_params) {
        this.analytics_params = analytics_params;
    }

    /**
     * Returns 0 when the value was never set.
     */
    public int getMax_time() {
        return max_time;
    }

    public void setMax_time(int max_time) {
        this.max_time = max_time;
    }

    @Override
    public String toString() {
        // Lists every field, including init_token and the nested analytics map, through its own
        // toString.
        return "InitResult{" +
                "time=" + time +
                ", init_token='" + init_token + '\'' +
                ", debug=" + debug +
                ", terms='" + terms + '\'' +
                ", show_terms=" + show_terms +
                ", af_switch=" + af_switch +
                ", simulator_login_switch=" + simulator_login_switch +
                ", analytics_params=" + analytics_params +
                ", max_time=" + max_time +
                '}';
    }
}
