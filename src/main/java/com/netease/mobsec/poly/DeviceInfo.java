/*
 * Gathers device attributes through static helpers: an identifier read over a binder interface
 * located by reflection, an RSA signature check, screen size, a coded network type, a check on
 * system properties and the last cached location. Lookup names are decoded at run time by xor.
 * Most helpers catch their own errors and return a neutral value such as null, 0 or zeros instead
 * of throwing; getScreenSize and getNetworkType have no catch.
 */
package com.netease.mobsec.poly;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

public class DeviceInfo {
    public static int count = 0;
    public static int mode = 2;

    public static String getDeviceIdentifier(int type) {
        try {
            String p = xor("", "");
            // The class and method names are decoded by xor; the method found is a static one
            // taking a String, invoked reflectively after setAccessible to obtain an IBinder.
            Class<?> cls = Class.forName(p);
            if (cls != null) {
                Method m = cls.getDeclaredMethod(xor("", ""), new Class[]{String.class});
                m.setAccessible(true);
                // The cls receiver is ignored for a static method; Stub.asInterface wraps the
                // returned binder as an AIDL proxy.
                IDeviceInterface di = IDeviceInterface.Stub.asInterface((IBinder) m.invoke(cls, new Object[]{xor("", "")}));
                if (di != null) {
                    // Type 1 returns getId and type 2 returns getSerial; any other type gives "",
                    // while a null interface or any exception gives null.
                    if (type == 1) {
                        return di.getId();
                    }
                    if (type == 2) {
                        return di.getSerial();
                    }
                    return "";
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static int verifyRsaSignature(byte[] digest, byte[] signature, byte[] publicKey) {
        int ok = 0;
        try {
            // Verifies by decryption: the signature is decrypted with the public key under PKCS#1
            // v1.5 padding, and the recovered bytes must equal digest exactly. The result is 1 on
            // a match and 0 on a mismatch or any error.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // publicKey must hold DER-encoded X.509 SubjectPublicKeyInfo bytes.
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            ok = Arrays.equals(cipher.doFinal(signature), digest) ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            ok = 0;
        }
        return ok;
    }

    public static String getScreenSize(Context context) {
        int width = 0;
        int height = 0;
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealSize (API 17+) reports the full display size; older releases fall back to the
            // deprecated getWidth and getHeight.
            display.getRealSize(screenSize);
            width = screenSize.x;
            height = screenSize.y;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            width = display.getWidth();
            height = display.getHeight();
        }
        // Width and height are joined with no separator, so 1080 by 1920 gives "10801920".
        return (width + "") + height;
    }

    /**
     * Codes: 1 for Wi-Fi; 4 for LTE when not roaming; 3 for the listed 3G subtypes, with EVDO_A
     * counted only when not roaming; 2 for any other mobile subtype, including LTE while roaming;
     * 0 when there is no active network.
     */
    public static int getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int netType = networkInfo.getType();
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    return 1;
                }
                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    int type = networkInfo.getSubtype();
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    // Trace: LTE while roaming fails this test and every later subtype test, so it
                    // reaches the final return 2.
                    if (type == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                        return 4;
                    }
                    if (type == TelephonyManager.NETWORK_TYPE_UMTS || type == TelephonyManager.NETWORK_TYPE_HSDPA || type == TelephonyManager.NETWORK_TYPE_EVDO_0 || type == TelephonyManager.NETWORK_TYPE_HSPAP || type == TelephonyManager.NETWORK_TYPE_EHRPD || type == TelephonyManager.NETWORK_TYPE_EVDO_B || type == TelephonyManager.NETWORK_TYPE_HSPA || type == TelephonyManager.NETWORK_TYPE_HSUPA || (type == TelephonyManager.NETWORK_TYPE_EVDO_A && !telephonyManager.isNetworkRoaming())) {
                        return 3;
                    }
                    if (type == TelephonyManager.NETWORK_TYPE_GPRS || type == TelephonyManager.NETWORK_TYPE_EDGE || type == TelephonyManager.NETWORK_TYPE_CDMA || type == TelephonyManager.NETWORK_TYPE_IDEN) {
                        return 2;
                    }
                    if (type == TelephonyManager.NETWORK_TYPE_1xRTT && !telephonyManager.isNetworkRoaming()) {
                        return 2;
                    }
                    return 2;
                }
            } else if (networkInfo == null) {
                return 0;
            }
            // Reached for an active network that is not available, or for a transport other than
            // Wi-Fi or mobile, such as Ethernet; a null context also gives -1.
            return -1;
        }
        return -1;
    }

    public static int checkRooted(Context context) {
        try {
            // Both property names and the default value are decoded by xor. The result is 1 only
            // when the first property is non-empty and the second parses to an integer other than
            // -1.
            String path = System.getProperty(xor("", ""));
            String version = System.getProperty(xor("", ""));
            if (version == null) {
                version = xor("", "");
            }
            // A non-numeric value throws NumberFormatException, which the catch turns into 0.
            int sel = Integer.parseInt(version);
            if (path == null || path.equals("") || sel == -1) {
                return 0;
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    // XORs each character of content with the repeating password
    public static String xor(String content, String password) {
        char[] pwds = password.toCharArray();
        StringBuilder builder = new StringBuilder();
        int i = 0;
        while (i < content.length()) {
            // XOR is its own inverse, so calling xor again with the same password decodes what it
            // encoded.
            builder.append((char) (content.charAt(i) ^ pwds[i % pwds.length]));
            i++;
        }
        return builder.toString();
    }

    public static double[] getLastLocation(Context context) {
        // Index 0 holds longitude and index 1 latitude. Both stay 0.0 when permission is missing,
        // no provider is enabled, no fix is cached or any call throws.
        double[] result = {0.0d, 0.0d};
        try {
            LocationManager locationMgr = (LocationManager) context.getSystemService("location");
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
            Location loc = null;
            // getProviders(true) lists only enabled providers. GPS is tried first, and the network
            // provider only when GPS gave no fix. Only cached fixes are read; no location update
            // is requested.
            List<String> providers = locationMgr.getProviders(true);
            if (providers != null) {
                if (providers.contains("gps")) {
                    loc = locationMgr.getLastKnownLocation("gps");
                }
                if (providers.contains("network") && loc == null) {
                    loc = locationMgr.getLastKnownLocation("network");
                }
                if (loc != null) {
                    result[0] = loc.getLongitude();
                    result[1] = loc.getLatitude();
                }
            }
            return result;
        } catch (Exception e) {
            return result;
        }
    }
}
