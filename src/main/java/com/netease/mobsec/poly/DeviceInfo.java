package com.netease.mobsec.poly;

import android.content.Context;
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
            Class<?> cls = Class.forName(p);
            if (cls != null) {
                Method m = cls.getDeclaredMethod(xor("", ""), new Class[]{String.class});
                m.setAccessible(true);
                IDeviceInterface di = IDeviceInterface.Stub.asInterface((IBinder) m.invoke(cls, new Object[]{xor("", "")}));
                if (di != null) {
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
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            cipher.init(2, pubKey);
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
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(screenSize);
            width = screenSize.x;
            height = screenSize.y;
        }
        if (Build.VERSION.SDK_INT < 17) {
            width = display.getWidth();
            height = display.getHeight();
        }
        return (width + "") + height;
    }

    public static int getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int netType = networkInfo.getType();
                if (netType == 1) {
                    return 1;
                }
                if (netType == 0) {
                    int type = networkInfo.getSubtype();
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (type == 13 && !telephonyManager.isNetworkRoaming()) {
                        return 4;
                    }
                    if (type == 3 || type == 8 || type == 5 || type == 15 || type == 14 || type == 12 || type == 10 || type == 9 || (type == 6 && !telephonyManager.isNetworkRoaming())) {
                        return 3;
                    }
                    if (type == 1 || type == 2 || type == 4 || type == 11) {
                        return 2;
                    }
                    if (type == 7 && !telephonyManager.isNetworkRoaming()) {
                        return 2;
                    }
                    return 2;
                }
            } else if (networkInfo == null) {
                return 0;
            }
            return -1;
        }
        return -1;
    }

    public static int checkRooted(Context context) {
        try {
            String path = System.getProperty(xor("", ""));
            String version = System.getProperty(xor("", ""));
            if (version == null) {
                version = xor("", "");
            }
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
            builder.append((char) (content.charAt(i) ^ pwds[i % pwds.length]));
            i++;
        }
        return builder.toString();
    }

    public static double[] getLastLocation(Context context) {
        double[] result = {0.0d, 0.0d};
        try {
            LocationManager locationMgr = (LocationManager) context.getSystemService("location");
            if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
                return result;
            }
            Location loc = null;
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
