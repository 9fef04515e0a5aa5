/*
 * Holds one crash record: the exception's message and trace together with app, channel, device and
 * network values. All values are read from the AppParamsHelper and AppMsgHelper singletons when
 * the record is constructed. CrashHandler serializes a record with Gson into the file it writes,
 * and reads the time to build that file's name. Apart from the constructor, the class has only
 * plain getters and setters for each field.
 */
package com.zenvovel.asdk.core.crash;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

/**
 * Crash log model
 */
public class ExceptionInfo {

    private String install_id;// Install ID
    private int channel_id;//Channel ID
    private int analytic_channel;// Analysis Channel
    private String sub_pack_id;//Sub Package ID
    private int app_id;// APP ID
    private int sub_app_id;// Sub APP ID
    private String package_name;// Package name
    private String sdk_version;// SDK Version
    private String app_version;// APP Version
    private int os_platform;//OS Platform
    private String os_version;// OS Version
    private String mac;// Mac
    private String device_id;// Device ID
    private String device_oaid;// Device OAID
    private String device_brand;// Device Brand
    private String device_mode;// Device Model
    private String imei1;// IMEI 1
    private String imei2;// IMEI 2
    private int tablet;// Is Tablet
    private int network_type;// Network Type
    private String network_operator;// Network Operator
    /**
     * Holds the localized message of the top-level throwable. It can be null when that throwable
     * was created without a message.
     */
    private String message;
    /**
     * Holds the text produced by CrashHandler: the top-level stack trace followed by the trace of
     * each cause.
     */
    private String trace;
    private long time;// Timestamp in seconds

    /**
     * Takes a snapshot. Each helper value is copied into a field once, here, so later changes in
     * those helpers do not change a record that has already been built.
     */
    public ExceptionInfo(String message, String trace) {
        // Install and device identifiers come from AppMsgHelper, while channel and app ids come
        // from AppParamsHelper.
        this.install_id = AppMsgHelper.getInstance().getInstallId();
        this.channel_id = AppParamsHelper.getInstance().getChannel();
        this.analytic_channel = AppParamsHelper.getInstance().getAnalyticChannel();
        this.sub_pack_id = AppParamsHelper.getInstance().getSubPackId();

        this.app_id = AppParamsHelper.getInstance().getAppId();
        this.sub_app_id = AppParamsHelper.getInstance().getSubAppId();
        this.package_name = AppMsgHelper.getInstance().getPackageName();
        this.sdk_version = AppMsgHelper.getInstance().getAsdkVersion();

        this.app_version = AppMsgHelper.getInstance().getvName();
        // The platform, tablet and network-type values are ints as returned by AppMsgHelper; this
        // class gives their numbers no meaning.
        this.os_platform = AppMsgHelper.getInstance().getOsPlatform();
        this.os_version = AppMsgHelper.getInstance().getOsVersion();
        this.mac = AppMsgHelper.getInstance().getMac();

        this.device_id = AppMsgHelper.getInstance().getDeviceId();
        this.device_oaid = AppMsgHelper.getInstance().getOaid();
        this.device_brand = AppMsgHelper.getInstance().getDeviceBrand();
        this.device_mode = AppMsgHelper.getInstance().getDeviceMode();

        this.imei1 = AppMsgHelper.getInstance().getImei1();
        this.imei2 = AppMsgHelper.getInstance().getImei2();
        this.tablet = AppMsgHelper.getInstance().getTablet();

        this.network_type = AppMsgHelper.getInstance().getNetworkType();
        this.network_operator = AppMsgHelper.getInstance().getNetworkOperator();
        this.message = message;
        this.trace = trace;

        // Integer division truncates to whole seconds. For example, 12,345,678 ms becomes 12,345
        // s, and the remaining 678 ms are dropped.
        this.time = System.currentTimeMillis() / 1000;
    }

    public String getInstall_id() {
        return install_id;
    }

    public void setInstall_id(String install_id) {
        this.install_id = install_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getSub_app_id() {
        return sub_app_id;
    }

    public void setSub_app_id(int sub_app_id) {
        this.sub_app_id = sub_app_id;
    }

    public int getAnalytic_channel() {
        return analytic_channel;
    }

    public void setAnalytic_channel(int analytic_channel) {
        this.analytic_channel = analytic_channel;
    }

    public String getSub_pack_id() {
        return sub_pack_id;
    }

    public void setSub_pack_id(String sub_pack_id) {
        this.sub_pack_id = sub_pack_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getOs_platform() {
        return os_platform;
    }

    public void setOs_platform(int os_platform) {
        this.os_platform = os_platform;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_oaid() {
        return device_oaid;
    }

    public void setDevice_oaid(String device_oaid) {
        this.device_oaid = device_oaid;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDevice_mode() {
        return device_mode;
    }

    public void setDevice_mode(String device_mode) {
        this.device_mode = device_mode;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public int getTablet() {
        return tablet;
    }

    public void setTablet(int tablet) {
        this.tablet = tablet;
    }

    public int getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }

    public String getNetwork_operator() {
        return network_operator;
    }

    public void setNetwork_operator(String network_operator) {
        this.network_operator = network_operator;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * CrashHandler passes this seconds value to DateUtil.timestampToDate to build the file name,
     * so it must stay in seconds, not milliseconds.
     */
    public long getTime() {
        return time;
    }

    /**
     * A value set here changes the file name only if it is set before CrashHandler builds the name
     * from getTime.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
