/*
 * Gathers the app, channel and device identifiers that form the init request parameters. Each
 * field is filled by its initializer, so every new instance reads current values from
 * AppParamsHelper and AppMsgHelper when it is constructed and keeps them as a snapshot. Later
 * changes in those helpers do not reach an existing instance. The setters let a caller replace any
 * captured value before the object is used.
 */
package com.zenvovel.asdk.core.net.init;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;

//stage初始化接口入参
public class InitInfo {

    /**
     * Field initializers run in declaration order on every construction, and each calls
     * getInstance() on its helper and then one getter.
     */
    private String install_id = AppMsgHelper.getInstance().getInstallId();//安装id
    /**
     * Channel, analytic channel, app id and sub-app id are ints, so the helpers' numeric values
     * are kept as numbers rather than text.
     */
    private int channel = AppParamsHelper.getInstance().getChannel();//渠道号
    private int analytic_channel = AppParamsHelper.getInstance().getAnalyticChannel();//数据上报渠道号
    private String sub_pack_id = AppParamsHelper.getInstance().getSubPackId();//子包（子渠道）标识
    private int app_id = AppParamsHelper.getInstance().getAppId();//主app id
    private int sub_app_id = AppParamsHelper.getInstance().getSubAppId();//子app id
    private String package_name = AppMsgHelper.getInstance().getPackageName();//包名
    private String sdk_version = AppMsgHelper.getInstance().getSdkVersion();//sdk版本
    private String app_version = AppMsgHelper.getInstance().getAppVersion();//应用版本号
    private String mac = AppMsgHelper.getInstance().getMac();//mac地址
    private String device_id = AppMsgHelper.getInstance().getDeviceId();//设备id/设备唯一标志id
    private String device_oaid = AppMsgHelper.getInstance().getOaid();//OAID
    private String device_brand = AppMsgHelper.getInstance().getDeviceBrand();//硬件品牌名
    private String device_mode = AppMsgHelper.getInstance().getDeviceMode();//品牌机型名
    /**
     * The two IMEI fields are read separately, and whatever each getter returns is stored as is,
     * with no check for empty or duplicate values.
     */
    private String imei1 = AppMsgHelper.getInstance().getImei1();//第一个imei
    private String imei2 = AppMsgHelper.getInstance().getImei2();//第二个imei
    /**
     * Platform and network type are stored as the helper's int codes; nothing here maps or
     * validates them.
     */
    private int os_platform = AppMsgHelper.getInstance().getOsPlatform();//系统平台
    private String os_version = AppMsgHelper.getInstance().getOsVersion();//系统版本
    private int network_type = AppMsgHelper.getInstance().getNetworkType();//手机网络类型

    /**
     * The body is empty because every initializer has already run before the constructor body
     * starts, so new InitInfo() is fully populated.
     */
    public InitInfo() {
    }

    /**
     * Each getter and setter reads or writes exactly one field under its snake_case name, with no
     * conversion.
     */
    public String getInstall_id() {
        return install_id;
    }

    public void setInstall_id(String install_id) {
        this.install_id = install_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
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

    public int getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(int network_type) {
        this.network_type = network_type;
    }
}
