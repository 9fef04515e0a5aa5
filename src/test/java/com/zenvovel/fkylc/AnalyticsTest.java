/*
 * Exercises analytics end to end: game calls made by name on the activity and direct
 * AnalyticsHelper calls pass through TrackerManager to ZenvovelTracker and to AppsFlyer.
 * ZenvovelTracker's requests are read back by path with BackendRecord.received, and AppsFlyer's
 * events are read from the Robolectric log. Each test builds a fresh resumed activity and waits
 * until ZenvovelTracker is initialized. Each test ends by clearing injected backend faults,
 * resetting the union flag and destroying the activity. A per-test id goes into role and user ids,
 * so text searches over all recorded requests match only that test's events. Time-driven behaviour
 * is stepped with minute().
 */
package com.zenvovel.fkylc;

import static com.zenvovel.asdk.BackendRecord.clearFaults;
import static com.zenvovel.asdk.BackendRecord.fault;
import static com.zenvovel.asdk.BackendRecord.received;
import static com.zenvovel.asdk.BackendRecord.runLooper;
import static com.zenvovel.asdk.BackendRecord.waitFor;
import static com.zenvovel.fkylc.AppLaunchTest.call;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.plugins.AnalyticsHelper;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkPaySuccess;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.db.Entity;
import com.zenvovel.asdk.track.db.EventDatabaseDelegate;
import com.zenvovel.asdk.trackersdk.zenvovel.TrackerInfoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Analytics: the game's calls (the activity's Unity-facing methods) and a caller's calls
 * (AnalyticsHelper, the SDK's public analytics class) through TrackerManager to the trackers, read
 * back at the stand-in tracker (stubs/backend) and from what the real AppsFlyer SDK logs.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** A tracker joined to the analytics manager like the configured ones, keeping the server events it gets. */
    public static class ServerEventTracker extends DefaultTracker {
        /**
         * Static so the test can read what the tracker instance set up from the class name
         * received.
         */
        static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onServerEvent(JSONArray serverEvent) {
            // Kept as JSON text; the control-beat test parses it again.
            events.add(serverEvent.toString());
        }
    }

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;
    /**
     * JUnit makes a new instance per test method, so each test gets its own id and ignores records
     * that earlier tests left behind.
     */
    private final String id = "p" + System.nanoTime();

    @Before
    public void launch() throws Exception {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        // Tests that count or inspect tracker traffic need init done first; 10000 is the wait
        // limit given to waitFor.
        waitFor("the tracker's init", 10000, () -> ZenvovelTracker.getInstance().isInitialized());
    }

    @After
    public void close() throws Exception {
        // Faults and the union flag live in shared singletons, so they are reset here or they
        // would carry into the next test; the activity goes down in lifecycle order.
        clearFaults();
        PluginManager.getInstance().setExistUnion(false);
        controller.pause().stop().destroy();
    }

    @Test
    public void loginRegisterAndLevelUpReachTheTrackerAndTheHeartbeatCarriesTheRole() throws Exception {
        call(activity, "SDKLogin", id);
        call(activity, "levelUp", 5);
        call(activity, "SDKRegister", id);
        // Arrival order is not asserted, only that all three types reached the collection path;
        // levelUp(5) must appear as g_r_level 5 under the role id.
        waitFor("the three events", 10000, () -> types(events(id)).containsAll(asList("game_entrance", "game_level_up", "game_registration")));
        JSONObject levelUp = event(id, "game_level_up");
        assertEquals(5, levelUp.getInt("g_r_level"));
        assertEquals(id, levelUp.getString("g_r_id"));
        // One minute of looper time brings the heartbeat, which must now name the logged-in role.
        minute();
        waitFor("a heartbeat with the role", 5000, () -> !received("/tracker/api/heartbeat", "\"role_id\":\"" + id).isEmpty());
    }

    @Test
    public void gameEventsWaitForTheNextSendAndGoTogetherWithTheToken() throws Exception {
        call(activity, "SDKLogin", id);
        waitFor("the login", 10000, () -> !events(id).isEmpty());
        call(activity, "upVideoType", 1);
        call(activity, "getRedPocket", 1.5f);
        call(activity, "withDraw", 2f);
        call(activity, "shake", 1);
        call(activity, "redRain");
        call(activity, "onlineReward", 3f);
        call(activity, "signDay");
        call(activity, "upShare", "wx");
        call(activity, "shareSuccess", "ok");
        call(activity, "flyReward", "coin");
        call(activity, "guide", 2);
        call(activity, "gameEntrance");
        call(activity, "uiEvent", "shop", "buy");
        // After runLooper(500) none of these game events has been collected yet; they wait for the
        // next send.
        runLooper(500);
        assertFalse(types(events(id)).contains("upVideoType"));

        // The real-time event triggers the send. The held events go in the same request as "now",
        // and its headers must carry the tracker's current Report-Token and gzip encoding.
        AnalyticsHelper.onRealTimeEvent(event("now", id, null));
        List<String> game = asList("upVideoType", "getRedPocket", "withDraw", "shake", "redRain", "onlineReward", "signDay",
                "upShare", "shareSuccess", "flyReward", "guide", "UIEvent", "now");
        waitFor("the game's events", 10000, () -> types(events(id)).containsAll(game));
        JSONObject batch = record(id, "now");
        assertTrue(types(batch.getJSONArray("body")).containsAll(game));
        // gameEntrance reports game_entrance, the same type the login produced, so two are
        // expected.
        assertEquals("the login's and gameEntrance's", 2, Collections.frequency(types(events(id)), "game_entrance"));
        assertEquals(ZenvovelTracker.getInstance().getCommonHeader().get("Report-Token"), batch.getJSONObject("headers").getString("Report-Token"));
        assertEquals("gzip", batch.getJSONObject("headers").getString("Content-Encoding"));
        // Call arguments land under udea: upVideoType(1) gives videoType 1, and uiEvent("shop",
        // "buy") gives c_param_2 "buyClicked".
        assertEquals(1, event(id, "upVideoType").getJSONObject("udea").getInt("videoType"));
        assertEquals("buyClicked", event(id, "UIEvent").getJSONObject("udea").getString("c_param_2"));
    }

    @Test
    public void callersAccountTutorialAchievementPayAndAdEventsReachTheTrackerUntilExit() throws Exception {
        // Built from JSON via Gson, so only uid and userName are set.
        SdkUserInfo user = GsonHelper.getGson().fromJson("{\"uid\":\"" + id + "\",\"userName\":\"player\"}", SdkUserInfo.class);
        AnalyticsHelper.onSdkRegistration(user);
        AnalyticsHelper.onSdkLogin(user);
        AnalyticsHelper.onLogoutSuccess(user);
        AnalyticsHelper.onTutorialCompleted(event("tutorial", id, map("completedId", "t1")));
        AnalyticsHelper.onAchievementUnlock(event("achievement", id, map("unlockId", "a1")));
        AnalyticsHelper.onAdEvent("ad_caller_test", map("who", id));
        AnalyticsHelper.onPayRequest(event("pay", id, pay("o1")));
        AnalyticsHelper.onPaySuccess(event("pay", id, pay("o1")));
        AnalyticsHelper.onPaySuccessForSdk(asList(order()));
        AnalyticsHelper.onRewardVideoAdShow(map("who", id));
        AnalyticsHelper.onRewardVideoAdWatchComplete(map("who", id));
        // Sorted, the seven are exactly the listed types. Logout and the two reward-video calls,
        // though given the id, are not among them, and order() carries no id at all.
        waitFor("the caller's events", 10000, () -> events(id).size() >= 7);
        List<String> types = types(events(id));
        Collections.sort(types);
        assertEquals(asList("ad_caller_test", "game_achievement_unlock", "game_tutorial_completed", "sdk_login", "sdk_payment",
                "sdk_payment", "sdk_registration"), types);
        assertEquals(id, event(id, "sdk_login").getString("uid"));
        assertEquals("t1", event(id, "game_tutorial_completed").getString("g_comp_id"));
        assertEquals("a1", event(id, "game_achievement_unlock").getString("g_unlock_id"));
        // event() returns the first match, the pay request at stage 1. The success, seventh in
        // arrival order, has stage 2 and the order id o1.
        assertEquals(1, event(id, "sdk_payment").getInt("pay_stage"));
        JSONObject paid = events(id).get(6);
        assertEquals(2, paid.getInt("pay_stage"));
        assertEquals("o1", paid.getString("cp_order_id"));

        AnalyticsHelper.onRealTimeEvent(event("last", id, null));
        AnalyticsHelper.onExit();
        // Checked without waiting: onExit has already sent the pending real-time event, shut the
        // tracker down and cleared the SDK uid.
        assertTrue("sent before the tracker closed", types(events(id)).contains("last"));
        assertFalse(ZenvovelTracker.getInstance().isInitialized());
        assertNull(TrackerInfoUtils.getSdkUid());
    }

    @Test
    public void eventAfterExitStartsTheTrackerAgain() throws Exception {
        // An event after exit starts the tracker again on demand and still arrives.
        AnalyticsHelper.onExit();
        AnalyticsHelper.onRealTimeEvent(event("after", id, null));
        waitFor("the event after the exit", 10000, () -> types(events(id)).contains("after"));
    }

    @Test
    public void heartbeatGoesEveryMinuteInTheForegroundOnly() throws Exception {
        String installId = AppMsgHelper.getInstance().getInstallId();
        // Counted in the background; a minute later there must be no new heartbeat for this
        // install id.
        controller.pause().stop();
        runLooper(500);
        int before = received("/tracker/api/heartbeat", installId).size();
        minute();
        runLooper(1000);
        assertEquals("none in the background", before, received("/tracker/api/heartbeat", installId).size());

        // Back in the foreground there is no heartbeat at once; the next one comes only after
        // another minute.
        controller.restart().start().resume();
        runLooper(500);
        assertEquals("none at once", before, received("/tracker/api/heartbeat", installId).size());
        minute();
        waitFor("a heartbeat a minute later", 5000, () -> received("/tracker/api/heartbeat", installId).size() > before);
    }

    @Test
    public void controlBeatHandsTheServersEventsToTheTrackers() throws Exception {
        // Joins ServerEventTracker so the server events handed to trackers can be read.
        TrackerManager.getInstance().setParam(new JSONArray().put(new JSONObject().put("className", ServerEventTracker.class.getName())));
        ServerEventTracker.events.clear();
        call(activity, "SDKRegister", id);
        waitFor("the registration", 10000, () -> types(events(id)).contains("game_registration"));
        minute();
        // Parses each stored array and looks for an event with ad 102 and action 2. Iterating over
        // a copy keeps the loop apart from concurrent adds.
        waitFor("the registration back from the control beat", 5000, () -> {
            for (String events : new ArrayList<>(ServerEventTracker.events)) {
                for (int i = 0; i < new JSONArray(events).length(); i++) {
                    JSONObject event = new JSONArray(events).getJSONObject(i);
                    if (event.getInt("ad") == 102 && event.getInt("action") == 2) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void appsFlyerGetsTheEventEachCallNames() throws Exception {
        // The c_pay_ names end in the product id: gem60 from pay("o1") and gem6 from order(). Both
        // orders carry 600, while the log shows af_revenue:6.0.
        call(activity, "SDKLogin", id);
        call(activity, "SDKRegister", id);
        call(activity, "levelUp", 7);
        AnalyticsHelper.onTutorialCompleted(event("tutorial", id, map("completedId", "t1")));
        AnalyticsHelper.onAchievementUnlock(event("achievement", id, map("unlockId", "a1")));
        AnalyticsHelper.onPaySuccess(event("pay", id, pay("o1")));
        AnalyticsHelper.onPaySuccessForSdk(asList(order()));
        AnalyticsHelper.onRewardVideoAdShow(null);
        AnalyticsHelper.onRewardVideoAdWatchComplete(null);
        AnalyticsHelper.onAFEvent("af_custom_test", null);
        AnalyticsHelper.onAdEvent("ad_caller_test", null);
        List<String> named = asList("af_login", "af_complete_registration", "af_level_achieved", "af_tutorial_completion",
                "af_achievement_unlocked", "af_purchase", "c_pay_gem60", "c_pay_gem6", "af_ad_view", "af_ad_click", "af_custom_test",
                "ad_caller_test");
        waitFor("AppsFlyer's events", 10000, () -> appsFlyerEvents().containsAll(named));
        // what AppsFlyerTracker handed over, as it logs it
        assertTrue(logged("af_level_achieved{af_level:7}"));
        assertTrue(logged("af_tutorial_completion{af_success:true,af_tutorial_id:t1}"));
        assertTrue(logged("af_revenue:6.0"));
    }

    @Test
    public void expiredTokenInitsTheTrackerAgainWhichKeepsEventsInTheDatabaseUntilThenAndSendsThirtyABatch() throws Exception {
        call(activity, "SDKLogin", id);
        String installId = AppMsgHelper.getInstance().getInstallId();
        int inits = received("/tracker/api/reportInit", "").size();
        // With these faults the heartbeat for this install is answered 403, and new reportInit
        // calls keep being refused, so the tracker stays uninitialized.
        fault("/tracker/api/heartbeat", "expire", 1, installId);
        fault("/tracker/api/reportInit", "refuse", 1000, "");
        minute();
        waitFor("a new init after the 403", 5000, () -> received("/tracker/api/reportInit", "").size() > inits);
        List<JSONObject> heartbeats = received("/tracker/api/heartbeat", installId);
        assertEquals(403, heartbeats.get(heartbeats.size() - 1).getInt("status"));
        assertFalse(ZenvovelTracker.getInstance().isInitialized());

        // While uninitialized, the 35 shakes are kept as database rows and none reaches the
        // collector.
        for (int i = 0; i < 35; i++) {
            call(activity, "shake", i);
        }
        waitFor("35 rows", 5000, () -> rows(id) == 35);
        assertFalse(types(events(id)).contains("shake"));

        // With faults cleared, one more shake lets the tracker init again. All 36 are then sent
        // and their rows removed, at most 30 per request, so at least two batches (30 + 6).
        clearFaults();
        call(activity, "shake", 35);
        waitFor("the rows sent and removed", 10000, () -> rows(id) == 0 && Collections.frequency(types(events(id)), "shake") == 36);
        assertTrue(ZenvovelTracker.getInstance().isInitialized());
        int batches = 0;
        for (JSONObject record : received("/tracker/api/v2/collection", id)) {
            if (types(record.getJSONArray("body")).contains("shake")) {
                assertTrue(record.getJSONArray("body").length() <= 30);
                batches++;
            }
        }
        assertTrue(batches >= 2);
    }

    @Test
    public void payEventsAreSkippedForStageH5PayAndUnionPay() throws Exception {
        // With union pay on, neither pay event may reach the tracker or AppsFlyer. With
        // GAME_PAY_TYPE stage_h5_pay, the tracker skips them but AppsFlyer still gets c_pay_h5.
        // Only the plain order reaches the collector, as plain1 and plain2, i.e. order id plus pay
        // stage.
        PluginManager.getInstance().setExistUnion(true);
        AnalyticsHelper.onPayRequest(event("pay", id, pay("union")));
        AnalyticsHelper.onPaySuccess(event("pay", id, pay("union")));
        PluginManager.getInstance().setExistUnion(false);
        Field custom = AppParamsHelper.class.getDeclaredField("customParams");
        custom.setAccessible(true);
        custom.set(AppParamsHelper.getInstance(), new JSONObject().put("GAME_PAY_TYPE", "stage_h5_pay"));
        AnalyticsHelper.onPayRequest(event("pay", id, pay("h5")));
        AnalyticsHelper.onPaySuccess(event("pay", id, pay("h5")));
        // Cleared so the plain order takes the normal path.
        custom.set(AppParamsHelper.getInstance(), null);
        AnalyticsHelper.onPayRequest(event("pay", id, pay("plain")));
        AnalyticsHelper.onPaySuccess(event("pay", id, pay("plain")));
        waitFor("the plain order's events", 10000, () -> events(id).size() >= 2 && appsFlyerEvents().contains("c_pay_plain"));
        List<String> orders = new ArrayList<>();
        for (JSONObject event : events(id)) {
            orders.add(event.getString("cp_order_id") + event.getInt("pay_stage"));
        }
        assertEquals(asList("plain1", "plain2"), orders);
        assertFalse(appsFlyerEvents().contains("c_pay_union"));
        assertTrue(appsFlyerEvents().contains("c_pay_h5"));
    }

    private static void minute() {
        // Advances the main looper clock by sixty seconds, running everything due in that span,
        // heartbeats included.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
    }

    private static EventData event(String type, String roleId, Map<String, Object> params) {
        // The type serves as both name and type; role and user ids are both the test id so text
        // searches find it.
        EventData data = new EventData(type, type);
        RoleInfo role = new RoleInfo();
        role.setRoleId(roleId);
        role.setUserId(roleId);
        data.setRoleInfo(role);
        data.setEventParams(params);
        return data;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static Map<String, Object> pay(String order) {
        Map<String, Object> pay = map("cp_order_id", order);
        // Only o1 maps to gem60; any other order uses its own id as product, which gives names
        // such as c_pay_plain.
        pay.put("product_id", order.equals("o1") ? "gem60" : order);
        pay.put("product_price", 600);
        pay.put("currency_amount", 600);
        pay.put("product_num", 1);
        pay.put("currency_type", "CNY");
        return pay;
    }

    private static SdkPaySuccess order() {
        return GsonHelper.getGson().fromJson("{\"amount\":600,\"product_price\":600,\"currency_code\":\"CNY\",\"number\":1,"
                + "\"product_id\":\"gem6\",\"product_name\":\"gems\"}", SdkPaySuccess.class);
    }

    /** The events holding text that the stand-in tracker collected, in the order it got them. */
    private static List<JSONObject> events(String text) throws Exception {
        // Filters twice: first the requests matching text, then each body entry that itself
        // contains text, which drops other events batched alongside.
        List<JSONObject> events = new ArrayList<>();
        for (JSONObject record : received("/tracker/api/v2/collection", text)) {
            JSONArray body = record.getJSONArray("body");
            for (int i = 0; i < body.length(); i++) {
                if (body.getJSONObject(i).toString().contains(text)) {
                    events.add(body.getJSONObject(i));
                }
            }
        }
        return events;
    }

    /**
     * First event of that type in arrival order; none found fails the test.
     */
    private static JSONObject event(String text, String type) throws Exception {
        for (JSONObject event : events(text)) {
            if (event.getString("event_type").equals(type)) {
                return event;
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * Returns the whole request record, not one event, so its headers can be checked.
     */
    private static JSONObject record(String text, String type) throws Exception {
        for (JSONObject record : received("/tracker/api/v2/collection", text)) {
            if (types(record.getJSONArray("body")).contains(type)) {
                return record;
            }
        }
        throw new AssertionError("no " + type);
    }

    private static List<String> types(List<JSONObject> events) throws Exception {
        // Wraps the list in a JSONArray to reuse the array version.
        return types(new JSONArray(events));
    }

    private static List<String> types(JSONArray events) throws Exception {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            types.add(events.getJSONObject(i).getString("event_type"));
        }
        return types;
    }

    /** Rows of the event table holding text. */
    private static int rows(String text) {
        int rows = 0;
        // Reads up to 1000 rows from offset 0 directly from the event database and counts those
        // whose JSON holds text.
        for (Entity entity : new EventDatabaseDelegate(RuntimeEnvironment.getApplication()).queryEventByPage(1000, 0)) {
            rows += entity.jsonValue.contains(text) ? 1 : 0;
        }
        return rows;
    }

    /** The events the real AppsFlyer SDK was handed, as its debug log names them. */
    private static List<String> appsFlyerEvents() {
        List<String> events = new ArrayList<>();
        // Scans a copy of the log, since logging may continue meanwhile. Each matching debug line
        // gives the event name after the prefix.
        for (ShadowLog.LogItem item : new ArrayList<>(ShadowLog.getLogs())) {
            if (item.tag.startsWith("AppsFlyer") && item.msg.startsWith("******* sendTrackingWithEvent: ")) {
                events.add(item.msg.substring("******* sendTrackingWithEvent: ".length()));
            }
        }
        return events;
    }

    private static boolean logged(String text) {
        // Only the ZenvovelSdk tag is searched, on a copy of its entries.
        for (ShadowLog.LogItem item : new ArrayList<>(ShadowLog.getLogsForTag("ZenvovelSdk"))) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
