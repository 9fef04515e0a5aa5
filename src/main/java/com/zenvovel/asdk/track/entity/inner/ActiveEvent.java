/*
 * Activation event that takes a one-time snapshot of app and device details when it is built. Each
 * constructor runs the BaseEvent constructor first, which fills the common fields, and then calls
 * initDeviceInfo. That method reads package, versions, platform, device identifiers, brand, model
 * and tablet flag from the AppMsgHelper singleton, and country and language from the default
 * Locale. Values never refresh afterwards, so later changes reach the event only through the
 * setters.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.core.util.AppMsgHelper;

import java.util.Locale;

/**
 * 应用与sdk激活
 *
 */
public class ActiveEvent extends BaseEvent {
    /**
     * sdk应用包名
     */
    private String package_name;
    /**
     * sdk版本
     */
    private String sdk_version;
    /**
     * app版本
     */
    private String app_version;
    /**
     * 操作系统平台
     */
    private Integer os_platform;
    /**
     * 操作系统版本
     */
    private String os_version;
    /**
     * IMEI1
     */
    private String imei1;
    /**
     * IMEI2
     */
    private String imei2;
    /**
     * device_id
     */
    private String device_id;
    /**
     * android_id
     */
    private String android_id;
    /**
     * Oaid
     */
    private String device_oaid;
    /**
     * Mac地址
     */
    private String mac;
    /**
     * 设备品牌
     */
    private String device_brand;
    /**
     * 设备型号
     */
    private String device_mode;
    /**
     * 设备类型
     */
    private Integer tablet;
    /**
     * 国家码
     */
    private String country_code;
    /**
     * 语言码
     */
    private String language;

    /**
     * Activation uses "sdk_activate" as both type and name and marks the source as sdk, overriding
     * the null left by BaseEvent.
     */
    public ActiveEvent() {
        super("sdk_activate", "sdk_activate");
        setEvent_source(EVENT_SOURCE_SDK);
        initDeviceInfo();
    }

    /**
     * Lets subclasses reuse the device snapshot under another event type. It does not set
     * event_source, so the source stays null unless the caller sets it, as StartEvent does.
     */
    public ActiveEvent(String eventType,String eventName) {
        super(eventType,eventName);
        initDeviceInfo();
    }

    /**
     * Runs after the superclass constructor, so base fields are already filled. Each value is read
     * once, and a helper that returns null leaves that field null in the event.
     */
    private void initDeviceInfo() {
        package_name = AppMsgHelper.getInstance().getPackageName();
        sdk_version = AppMsgHelper.getInstance().getAsdkVersion();
        app_version = AppMsgHelper.getInstance().getAppVersion();
        os_platform = AppMsgHelper.getInstance().getOsPlatform();
        os_version = AppMsgHelper.getInstance().getOsVersion();
        imei1 = AppMsgHelper.getInstance().getImei1();
        imei2 = AppMsgHelper.getInstance().getImei2();
        device_id = AppMsgHelper.getInstance().getDeviceId();
        android_id = AppMsgHelper.getInstance().getAndroidId();
        device_oaid = AppMsgHelper.getInstance().getOaid();
        mac = AppMsgHelper.getInstance().getMac();
        device_brand = AppMsgHelper.getInstance().getDeviceBrand();
        device_mode = AppMsgHelper.getInstance().getDeviceMode();
        tablet = AppMsgHelper.getInstance().getTablet();
        // Country and language come from the JVM default Locale at construction, e.g. an en_US
        // locale yields "US" and "en". A locale without a country gives an empty country code.
        country_code = Locale.getDefault().getCountry();
        language = Locale.getDefault().getLanguage();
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

    public Integer getOs_platform() {
        return os_platform;
    }

    public void setOs_platform(Integer os_platform) {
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

    public Integer getTablet() {
        return tablet;
    }

    public void setTablet(Integer tablet) {
        this.tablet = tablet;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
