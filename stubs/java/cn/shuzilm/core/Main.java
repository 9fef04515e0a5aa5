// Stand-in for the digital-union device-id SDK, written for this project. The query id is a
// name-based UUID of the device's ANDROID_ID with the api key given to init, so it stays the same
// for one device and app; it comes on a worker thread.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Main {
    private static volatile String apiKey;

    public static void init(Context context, String key) {
        apiKey = key;
    }

    /**
     * channel, message and type do not change the id.
     */
    public static void getQueryID(Context context, String channel, String message, int type, final Listener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String id = UUID.nameUUIDFromBytes((androidId + "/" + apiKey).getBytes(StandardCharsets.UTF_8)).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.handler(id);
            }
        }, "shuzilm-query").start();
    }
}
