// Stand-in for the MSA device-id SDK, written for this project. The ids are name-based UUIDs of
// the device's ANDROID_ID: OAID from it alone, VAID with the vendor (first two parts of the
// package name), AAID with the whole package name. They come on a worker thread, as the real SDK
// may do. With the system property msa.stub.silent=true they never come.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    /**
     * InitSdk's answer: the ids are fetched asynchronously and handed to the listener.
     */
    private static final int INIT_INFO_RESULT_DELAY = 1008614;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        if (Boolean.getBoolean("msa.stub.silent")) {
            return INIT_INFO_RESULT_DELAY;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String packageName = context.getPackageName();
        String[] parts = packageName.split("\\.");
        String vendor = parts.length > 1 ? parts[0] + "." + parts[1] : packageName;
        final String oaid = uuid(androidId);
        final String vaid = uuid(androidId + "/" + vendor);
        final String aaid = uuid(androidId + "/" + packageName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }

                    @Override
                    public String getVAID() {
                        return vaid;
                    }

                    @Override
                    public String getAAID() {
                        return aaid;
                    }
                });
            }
        }, "msa-ids").start();
        return INIT_INFO_RESULT_DELAY;
    }

    private static String uuid(String name) {
        return UUID.nameUUIDFromBytes(String.valueOf(name).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
