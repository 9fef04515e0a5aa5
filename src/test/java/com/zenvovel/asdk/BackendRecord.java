package com.zenvovel.asdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvovel.asdk.core.net.NetHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tests' view of the stand-in back end (stubs/backend/Backend.java, started by .ci/run or
 * stubs/backend/run): what it received, its test control, and waiting while the app runs.
 */
public class BackendRecord {

    /** Records at paths ending with path whose decoded body holds match (e.g. this install's id). */
    public static List<JSONObject> received(String path, String match) throws Exception {
        JSONArray all = new JSONArray(call("GET", "received?path=" + URLEncoder.encode(path, "UTF-8")));
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.getJSONObject(i);
            if (String.valueOf(record.opt("body")).contains(match)) {
                list.add(record);
            }
        }
        return list;
    }

    /** The next count replies at path to requests holding match are refused, signed wrong or sealed with a wrong MAC. */
    static void fault(String path, String fault, int count, String match) throws Exception {
        call("POST", "faults?path=" + URLEncoder.encode(path, "UTF-8") + "&fault=" + fault + "&count=" + count
                + "&match=" + URLEncoder.encode(match, "UTF-8"));
    }

    private static String call(String method, String pathAndQuery) throws IOException {
        URI uri = URI.create(NetHelper.getInstance().getFrameworkBaseUrl()).resolve("/" + pathAndQuery);
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IOException("The stand-in back end does not answer at " + uri + ": start it with stubs/backend/run", e);
        }
    }

    /** Runs the main looper while real time passes (its clock moving with it) until the condition holds. */
    public static void waitFor(String what, long millis, Callable<Boolean> condition) throws Exception {
        for (long t = 0; t <= millis; t += 50) {
            if (condition.call()) {
                return;
            }
            runLooper(50);
        }
        fail("Waited " + millis + " ms for " + what);
    }

    public static void runLooper(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
