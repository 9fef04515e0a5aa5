/*
 * Exercises the SDK's start-up against the back end. Each test's @Before drives a plain activity
 * through ZenvovelCore's onCreate, onStart and onResume. The test then waits on SDK singletons
 * (CoreCacheHelper, ZenvovelTracker, CrashHandler, Msa) and checks what the back end recorded for
 * this install id. Faults injected with BackendRecord.fault make one reply refused, wrongly signed
 * or wrongly sealed, to show how init, crash upload and AES replies react. Waits go through
 * waitFor, which runs the main looper while real time passes, because replies are handled on it.
 */
package com.zenvovel.asdk;

import static com.zenvovel.asdk.BackendRecord.fault;
import static com.zenvovel.asdk.BackendRecord.last;
import static com.zenvovel.asdk.BackendRecord.received;
import static com.zenvovel.asdk.BackendRecord.runLooper;
import static com.zenvovel.asdk.BackendRecord.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.crash.CrashHandler;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.msa.Msa;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.common.UrlHelper;
import com.zenvovel.asdk.track.heartbeat.TrackerHeartbeatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK's start-up against the stand-in back end. Each test is an app start: Robolectric
 * creates GameApplication, then an activity hands its lifecycle to ZenvovelCore as the game's
 * activity does (the game's own activity is left out: its banner can be shown only once a
 * process). The SDK's singletons outlive a test, so a test looks at the back end's records of this
 * process's install id, and ends with the activity destroyed, which clears the init result so that
 * the next start inits again.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartupTest {

    private Activity activity;
    private String installId;

    @Before
    public void launch() {
        // setup takes the activity through create, start and resume before the SDK sees it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZenvovelCore.onCreate(activity);
        ZenvovelCore.onStart(activity);
        ZenvovelCore.onResume(activity);
        // Read after onCreate, so it is the install id the SDK's requests carry; every back-end
        // lookup filters by it.
        installId = AppMsgHelper.getInstance().getInstallId();
    }

    @After
    public void destroy() {
        ZenvovelCore.onPause(activity);
        ZenvovelCore.onStop(activity);
        // Reverses launch's order, so a later launch inits again.
        ZenvovelCore.onDestroy(activity);
    }

    @Test
    public void initPostsTheDeviceAndRecordsTheTokenForEveryPlugin() throws Exception {
        // Init is asynchronous, so the test polls isInitSuc before reading the back end.
        waitFor("init", 10000, () -> CoreCacheHelper.getInstance().isInitSuc());
        JSONObject init = last(received("/framework/api/init", installId));
        JSONObject body = init.getJSONObject("body");
        assertEquals(60082, body.getInt("app_id"));
        assertEquals("com.zenvovel.fkylc", body.getString("package_name"));
        assertEquals(AppMsgHelper.getInstance().getDeviceId(), body.getString("device_id"));
        // The token cached by the SDK must be the one from the back end's init reply.
        assertEquals(init.getJSONObject("reply").getJSONObject("data").getString("init_token"),
                CoreCacheHelper.getInstance().getInit_token());
        // PluginManager's init callback, which hands onInitApiSuc to every plugin
        assertTrue(logged("stage初始化接口成功"));
        // the analytics plugin's: the init reply names a server data source, so the control beat runs
        assertTrue(CoreCacheHelper.getInstance().hasServerDataSource());
        // The control beat is started by the SDK rather than by the test, so it is awaited, not
        // called.
        waitFor("the control beat", 5000, () -> !received("/control/api/ctrl/beatV2", installId).isEmpty());
    }

    @Test
    public void trackerGetsItsTokenAndSendsTheFirstLaunchEvents() throws Exception {
        waitFor("the tracker's report token", 10000, () -> ZenvovelTracker.getInstance().isInitialized());
        // The tracker sends its report token as the Report-Token common header.
        String token = ZenvovelTracker.getInstance().getCommonHeader().get("Report-Token");
        // The reportInit request is matched by the app id string rather than by the install id.
        assertEquals(last(received("/tracker/api/reportInit", "60082")).getJSONObject("reply").getJSONObject("data").getString("token"), token);
        // Events are counted only from uploads made with this token, so events sent under another
        // token don't satisfy the wait.
        waitFor("activation and start events", 10000,
                () -> eventTypes(token).contains("sdk_activate") && eventTypes(token).contains("sdk_start"));
        assertTrue(ZenvovelTracker.getInstance().isActivated());
    }

    @Test
    public void crashIsSavedAndSentOnTheNextStart() throws Exception {
        String message = crash();
        // The crash handler wrote exactly one log file in the app's files directory.
        assertEquals(1, crashLogs().size());
        // what PluginManager.initCore does on the next start
        CrashHandler.getInstance().uploadCrashLog();
        // Sending the log deletes its file, so an empty list means the upload went through.
        waitFor("the crash log to be sent and deleted", 10000, () -> crashLogs().isEmpty());
        // The unique crash message picks out this crash's upload.
        JSONObject body = last(received("/framework/api/exception", message)).getJSONObject("body");
        assertEquals(installId, body.getString("install_id"));
        assertTrue(body.getString("trace").contains("IllegalStateException: " + message));
    }

    @Test
    public void msaHandsTheOaidToInit() throws Exception {
        waitFor("init", 10000, () -> CoreCacheHelper.getInstance().isInitSuc());
        String oaid = MiitHelper.getInstance().getOaid();
        assertFalse(oaid == null || oaid.isEmpty());
        assertEquals(oaid, last(received("/framework/api/init", installId)).getJSONObject("body").getString("device_oaid"));
    }

    @Test
    public void msaWithoutIdsReleasesItsCallersAfterOneSecond() {
        // The property makes the MSA stub deliver no ids; it is cleared in finally so that later
        // tests get ids.
        System.setProperty("msa.stub.silent", "true");
        try {
            Msa msa = new Msa();
            msa.init(RuntimeEnvironment.getApplication());
            List<MsaIds> delivered = new ArrayList<>();
            msa.register(delivered::add);
            // idleFor moves the looper's clock without real waiting; at 999 ms nothing has been
            // delivered yet.
            shadowOf(Looper.getMainLooper()).idleFor(999, TimeUnit.MILLISECONDS);
            assertTrue(delivered.isEmpty());
            // At 1000 ms the registered callback runs once, with ids whose oaid is null.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
            assertEquals(1, delivered.size());
            assertNull(delivered.get(0).getOaid());
        } finally {
            System.clearProperty("msa.stub.silent");
        }
    }

    @Test
    public void refusedInitIsRetriedFiveSecondsLater() throws Exception {
        waitFor("init", 10000, () -> CoreCacheHelper.getInstance().isInitSuc());
        // Ends the first start so the next launch inits again; the count below excludes earlier
        // init records.
        destroy();
        int before = received("/framework/api/init", installId).size();
        fault("/framework/api/init", "refuse", 1, installId);
        launch();
        // Allows 12 s because the successful init comes only after the retry delay.
        waitFor("init after the refusal", 12000, () -> CoreCacheHelper.getInstance().isInitSuc());
        List<JSONObject> inits = received("/framework/api/init", installId);
        inits = inits.subList(before, inits.size());
        // Exactly two inits after before: the refused one and the retry. A second retry, or none,
        // fails here.
        assertEquals(2, inits.size());
        // The refused reply carries error_code 4003 in its data; the retry's code is 0.
        assertEquals(4003, inits.get(0).getJSONObject("reply").getJSONObject("data").getInt("error_code"));
        assertEquals(0, inits.get(1).getJSONObject("reply").getInt("code"));
        long gap = inits.get(1).getLong("time") - inits.get(0).getLong("time");
        // The gap uses the back end's receive times; the 4.5 to 8 s window allows for scheduling
        // around a five-second delay.
        assertTrue("retried after " + gap + " ms", gap >= 4500 && gap < 8000);
    }

    @Test
    public void crashLogStaysWhenTheReplySignatureDoesNotVerify() throws Exception {
        String message = crash();
        // Only the reply to this crash's upload gets a bad signature.
        fault("/framework/api/exception", "sign", 1, message);
        CrashHandler.getInstance().uploadCrashLog();
        waitFor("the upload", 10000, () -> !received("/framework/api/exception", message).isEmpty());
        // Gives the SDK time to handle the reply after the back end logs the request, so the file
        // count reflects its reaction.
        runLooper(1000);
        // A reply whose signature fails to verify leaves the log file in place for a later upload.
        assertEquals(1, crashLogs().size());
    }

    @Test
    public void aesReplyWithAWrongMacFails() throws Exception {
        waitFor("the tracker's report token", 10000, () -> ZenvovelTracker.getInstance().isInitialized());
        String heartbeat = GsonHelper.getGson().toJson(new TrackerHeartbeatInfo());
        // Only the next heartbeat reply to a request holding the install id gets a wrong MAC.
        fault("/tracker/api/heartbeat", "mac", 1, installId);
        List<Object> results = new ArrayList<>();
        OkHttpUtil.HttpListener listener = new OkHttpUtil.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                results.add(response.optString("_ssid_"));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                results.add(errorCode);
            }
        };
        // Both posts are synchronous, so results holds their outcomes in call order.
        OkHttpUtil.postJsonSyncAes(UrlHelper.heartbeat(), heartbeat, ZenvovelTracker.getInstance().getCommonHeader(), listener);
        OkHttpUtil.postJsonSyncAes(UrlHelper.heartbeat(), heartbeat, ZenvovelTracker.getInstance().getCommonHeader(), listener);
        // The first reply fails the MAC check and is reported through onFailure as
        // CODE_PARSE_FAIL.
        assertEquals(OkHttpUtil.HttpListener.CODE_PARSE_FAIL, results.get(0));
        // The fault count of 1 leaves the second reply intact.
        assertFalse(results.get(1).toString().isEmpty());
    }

    /** Lets a thread die of an uncaught exception, with the SDK's handler in front of the platform's. */
    private static String crash() throws InterruptedException {
        // Set before CrashHandler.init, so that this do-nothing handler is the one behind the
        // SDK's, and the crash doesn't end the test process.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // the platform's handler, which would end the process
        });
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        // nanoTime makes the message unique, so the back end's records can be matched to this
        // crash.
        String message = "crash " + System.nanoTime();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        // join returns only after the uncaught-exception handler has run on that thread, so the
        // log file exists when the test counts.
        thread.join();
        return message;
    }

    private static List<String> crashLogs() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> logs = new ArrayList<>();
        for (String name : app.fileList()) {
            // Crash logs are recognized by their file-name prefix alone.
            if (name.startsWith("ZenvovelSdkCrashLog-")) {
                logs.add(name);
            }
        }
        return logs;
    }

    /** Types of the events this install sent with the token. */
    private List<String> eventTypes(String token) throws Exception {
        List<String> types = new ArrayList<>();
        for (JSONObject record : received("/tracker/api/v2/collection", installId)) {
            // Only uploads whose headers carry this token count.
            if (token.equals(record.getJSONObject("headers").optString("Report-Token"))) {
                for (int i = 0; i < record.getJSONArray("body").length(); i++) {
                    // Each upload's body is an array of events, each with an event_type.
                    types.add(record.getJSONArray("body").getJSONObject(i).getString("event_type"));
                }
            }
        }
        return types;
    }

    private static boolean logged(String message) {
        // Looks only at messages logged under the SDK's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZenvovelSdk")) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }
}
