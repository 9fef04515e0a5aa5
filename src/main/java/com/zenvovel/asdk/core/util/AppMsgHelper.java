/*
 * Gathers app and device facts for the SDK from one shared instance. Its state is the application
 * Context set by init, two cached identifiers persisted through SpUtils, a uid string set from
 * outside, and the hardware-id switch. getInstallId and getDeviceId check the in-memory cache
 * first, then SharedPreferences, and only then generate and store a value, so a written value
 * survives process restarts. getDeviceInfo combines Build fields, screen metrics, the tablet flag
 * and SimulatorCheck into one map.
 */
package com.zenvovel.asdk.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.sp.SpUtils;

import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 应用与设备信息。init 之前（没有 Context）依赖 Context 的取值返回 null（数值返回0）。
 */
public class AppMsgHelper {

    /**
     * 核心SDK版本
     */
    private static final String ASDK_VERSION = "2.6.0";
    /**
     * 操作系统平台：1 Android
     */
    private static final int OS_PLATFORM_ANDROID = 1;

    /**
     * 网络类型
     */
    private static final int NETWORK_NONE = 0;
    /**
     * getNetworkType returns one of these codes. 0 means no connection or a failure, and 6 covers
     * non-Wi-Fi, non-mobile transports and unrecognised mobile subtypes.
     */
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_5G = 5;
    private static final int NETWORK_OTHER = 6;

    /**
     * Preference keys under which getInstallId and getDeviceId persist their generated values;
     * changing either key makes existing installs generate new ids.
     */
    private static final String SP_KEY_INSTALL_ID = "zenvovel_asdk_install_id";
    private static final String SP_KEY_DEVICE_ID = "zenvovel_asdk_device_id";
    /**
     * 部分Android 2.2设备共用的错误ANDROID_ID
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Holds the application context rather than the caller's context, so the singleton keeps no
     * Activity reachable; stays null until init.
     */
    private Context appContext;
    /**
     * In-memory caches of the persisted ids; while null or empty, the next getter call reloads
     * them from SharedPreferences.
     */
    private String installId;
    private String deviceId;
    /**
     * Held only in memory, so it is null after each process start until setAppsFlyerUID is called
     * again.
     */
    private String appsFlyerUID;
    /**
     * 是否允许读取硬件标识（IMEI、MAC、OAID）
     */
    private boolean hardwareIdSwitch = true;

    private AppMsgHelper() {
    }

    /**
     * The JVM runs the holder's static initializer once, on first access, so every caller gets the
     * same instance.
     */
    public static AppMsgHelper getInstance() {
        return AppMsgHelperHolder.instance;
    }

    /**
     * The last call wins if init runs more than once; a null context throws NullPointerException
     * here.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public boolean isHardwareIdSwitch() {
        return hardwareIdSwitch;
    }

    /**
     * 安装id：首次调用时生成UUID并存入SharedPreferences，卸载重装后重新生成
     */
    public synchronized String getInstallId() {
        // Before init this returns null and persists nothing, so the id is created and stored on
        // the first call after init; synchronized stops two threads from each generating and
        // storing a different UUID.
        if (TextUtils.isEmpty(installId) && appContext != null) {
            installId = (String) SpUtils.get(appContext, SP_KEY_INSTALL_ID, "");
            if (TextUtils.isEmpty(installId)) {
                installId = UUID.randomUUID().toString();
                // Stored at once so later launches reuse this UUID instead of creating another.
                SpUtils.put(appContext, SP_KEY_INSTALL_ID, installId);
            }
        }
        return installId;
    }

    /**
     * 设备唯一id（UDID）：由ANDROID_ID生成的UUID，取不到有效ANDROID_ID时为随机UUID；生成后存入
     * SharedPreferences，之后不再变化
     */
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId) && appContext != null) {
            deviceId = (String) SpUtils.get(appContext, SP_KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(deviceId)) {
                String androidId = getAndroidId();
                // An empty ANDROID_ID or the known shared value cannot tell devices apart, so both
                // cases fall through to a random UUID.
                if (!TextUtils.isEmpty(androidId) && !INVALID_ANDROID_ID.equals(androidId)) {
                    // nameUUIDFromBytes is deterministic: the same ANDROID_ID always yields the
                    // same version-3 UUID, so clearing preferences regenerates an identical id
                    // while ANDROID_ID is unchanged.
                    deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                } else {
                    // A random UUID differs on every generation, so on this path clearing
                    // preferences gives the device a new id.
                    deviceId = UUID.randomUUID().toString();
                }
                SpUtils.put(appContext, SP_KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        if (appContext == null) {
            return null;
        }
        try {
            // Any exception is printed and reported as null, the same result as before init, so
            // callers need only one null check.
            return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getPackageName() {
        return appContext == null ? null : appContext.getPackageName();
    }

    public String getAsdkVersion() {
        return ASDK_VERSION;
    }

    /**
     * Alias of getAsdkVersion; both return the same constant.
     */
    public String getSdkVersion() {
        return getAsdkVersion();
    }

    /**
     * 应用版本名（versionName）
     */
    public String getvName() {
        // Null when there is no context or the package lookup failed.
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo == null ? null : packageInfo.versionName;
    }

    /**
     * 应用版本号，与 getvName 相同
     */
    public String getAppVersion() {
        return getvName();
    }

    private PackageInfo getPackageInfo() {
        if (appContext == null) {
            return null;
        }
        try {
            // Flags 0 asks only for the basic package fields, which already include versionName.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getOsPlatform() {
        return OS_PLATFORM_ANDROID;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceMode() {
        return Build.MODEL;
    }

    /**
     * 平板为1，手机为0（屏幕尺寸类别不小于 LARGE 视为平板）
     */
    public int getTablet() {
        if (appContext == null) {
            return 0;
        }
        // Keeps only the size bits of screenLayout. The size constants rise from small to xlarge,
        // so >= LARGE also accepts xlarge: a large screen returns 1, a normal one returns 0.
        int size = appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
    }

    public String getOaid() {
        return MiitHelper.getInstance().getOaid();
    }

    public String getImei() {
        // Alias for slot index 0.
        return getImei1();
    }

    public String getImei1() {
        return getImei(0);
    }

    public String getImei2() {
        return getImei(1);
    }

    /**
     * 需要READ_PHONE_STATE权限；Android 10起普通应用无法读取，返回 null
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private String getImei(int slot) {
        // The switch is checked first, so turning it off yields null even when the permission is
        // granted.
        if (!hardwareIdSwitch || appContext == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            // getImei(slot) from API 26, getDeviceId(slot) on API 23 to 25, and below 23 only the
            // single-slot call, so slot 1 returns null there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getImei(slot);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return tm.getDeviceId(slot);
            }
            return slot == 0 ? tm.getDeviceId() : null;
        } catch (Exception e) {
            // A SecurityException from a missing permission, or any other failure, is swallowed
            // and reported as null.
            return null;
        }
    }

    /**
     * wlan0 的MAC地址（aa:bb:cc:dd:ee:ff），取不到时返回 null
     */
    public String getMac() {
        if (!hardwareIdSwitch) {
            return null;
        }
        try {
            // Looks the Wi-Fi interface up by name; a device without that interface returns null.
            NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
            if (networkInterface == null) {
                return null;
            }
            byte[] address = networkInterface.getHardwareAddress();
            // Both a null and an empty array mean the address is unavailable.
            if (address == null || address.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                // A colon goes before every byte but the first, so a 6-byte address gives six
                // pairs joined by five colons.
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Each byte becomes two lowercase hex digits, and a negative byte prints its
                // unsigned value: bytes 0x02 and -1 give "02:ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 见 NETWORK_* 常量
     */
    @SuppressLint("MissingPermission")
    public int getNetworkType() {
        if (appContext == null) {
            return NETWORK_NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one not yet connected, counts as NETWORK_NONE.
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            // Any transport other than Wi-Fi and mobile, for example Ethernet, maps to
            // NETWORK_OTHER.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_OTHER;
            }
            // Mobile subtypes are grouped by generation. HSPAP gives 3, LTE and IWLAN give 4, NR
            // gives 5, and any unlisted or unknown subtype gives 6.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_5G;
                default:
                    return NETWORK_OTHER;
            }
        } catch (Exception e) {
            // Failures, such as a SecurityException when network-state permission is missing,
            // report NETWORK_NONE instead of throwing.
            return NETWORK_NONE;
        }
    }

    /**
     * 网络运营商名称，取不到时返回 null
     */
    public String getNetworkOperator() {
        if (appContext == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The name is returned as the system gives it, so it may be empty; null comes only
            // from a missing context or service, or an exception.
            return tm == null ? null : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 应用未集成Google Play服务，没有广告id
     */
    public String getGoogleAdvertisingId() {
        // Always null; callers must accept null for this field.
        return null;
    }

    /**
     * 应用未集成Firebase，没有实例id
     */
    public String getFirebaseAppInstanceId() {
        // Always null, like getGoogleAdvertisingId.
        return null;
    }

    public String getAppsFlyerUID() {
        return appsFlyerUID;
    }

    public void setAppsFlyerUID(String appsFlyerUID) {
        this.appsFlyerUID = appsFlyerUID;
    }

    /**
     * 客户用户id即安装id（AppsFlyerTracker 也以安装id作为AppsFlyer的customerUserId）
     */
    public String getCustomerUserId() {
        // Same value and same lazy creation as getInstallId, so it is null before init.
        return getInstallId();
    }

    /**
     * 已安装的非系统应用包名，以英文逗号分隔（Android 11起只包含本应用可见的包）
     */
    public String getPlist() {
        // Before init this returns null. A later failure instead returns the names gathered so
        // far, possibly an empty string.
        if (appContext == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            List<PackageInfo> packages = appContext.getPackageManager().getInstalledPackages(0);
            for (PackageInfo info : packages) {
                // A package whose applicationInfo is missing is kept; only packages flagged as
                // system apps are skipped.
                if (info.applicationInfo != null
                        && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // A comma goes before every name but the first: two user apps a.b and c.d give
                // "a.b,c.d".
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(info.packageName);
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the list built up to that point.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 设备信息
     */
    public Map<String, Object> getDeviceInfo() {
        // Values keep their Java types: brand, model and version are Strings, while os_api_level,
        // the screen fields, tablet and simulator are Integers (the last two 0 or 1).
        Map<String, Object> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("hardware", Build.HARDWARE);
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("os_api_level", Build.VERSION.SDK_INT);
        // SUPPORTED_ABIS is ordered by preference, so element 0 is the primary ABI; null when the
        // array is absent or empty.
        map.put("cpu_abi", Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null);
        // The three screen keys are missing entirely before init, so readers must handle their
        // absence, not just null values.
        if (appContext != null) {
            DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
            map.put("screen_width", metrics.widthPixels);
            map.put("screen_height", metrics.heightPixels);
            map.put("screen_density_dpi", metrics.densityDpi);
        }
        map.put("tablet", getTablet());
        // Runs the full emulator check, including its file probes, on every call.
        map.put("simulator", SimulatorCheck.isSimulator() ? 1 : 0);
        return map;
    }

    private static final class AppMsgHelperHolder {
        private static final AppMsgHelper instance = new AppMsgHelper();
    }
}
