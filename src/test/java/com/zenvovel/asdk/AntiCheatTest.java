/*
 * Drives the anti-cheat flow end to end under Robolectric. A test launches UnityPlayerActivity,
 * calls its Unity-facing methods by reflection and waits for the answer in
 * UnityPlayer.sentMessages. It then reads what the back end received through BackendRecord and
 * checks each request's body, plugin tokens and sign. Back-end records outlive a test, so every
 * lookup filters by a per-test tag placed in the account. Each test must launch the activity,
 * because the shared teardown closes it.
 */
package com.zenvovel.asdk;

import static com.zenvovel.asdk.BackendRecord.fault;
import static com.zenvovel.asdk.BackendRecord.last;
import static com.zenvovel.asdk.BackendRecord.received;
import static com.zenvovel.asdk.BackendRecord.waitFor;
import static com.zenvovel.fkylc.AppLaunchTest.call;
import static com.zenvovel.fkylc.AppLaunchTest.field;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ishumei.smantifraud.SmAntiFraud;
import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.anticheating.ZenvovelAntiWatcher;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.plugins.function.listener.CheckTokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.function.FunctionHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.functionsdk.yidun.NeteasyYiDunFunction;
import com.zenvovel.fkylc.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The anti-cheat checks as Unity starts them (the activity's getLoginCheatStatus and
 * getWithDrawCheatStatus through ZenvovelAntiWatcher, FunctionHelper and the three anti-cheat
 * plugins to the stand-in anti-cheat server), and YiDun's token calls through ZenvovelAntiWatcher.
 * The stand-in back end takes the account cheater-1 for a cheater (keys.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class AntiCheatTest {

    private static final String CHECK = "/anti/api/AgainstCheat";
    /**
     * Unique per test instance; it goes into accounts so that received() picks out only this
     * test's requests among everything the back end has stored.
     */
    private final String tag = Long.toString(System.nanoTime());
    private ActivityController<UnityPlayerActivity> controller;

    @After
    public void closeGame() {
        // Runs the activity down in lifecycle order; it relies on controller having been set by
        // launch.
        controller.pause().stop().destroy();
    }

    @Test
    public void loginAndWithdrawChecksPassWithOneTokenPerPlugin() throws Exception {
        launchWithYiDun();
        // "0" is the pass answer the activity sends to Unity; the account argument lands in the
        // yidun entry of the request's data.
        assertEquals("0", unity("LoginCheatCallBack", "getLoginCheatStatus", "player-" + tag));
        JSONObject body = last(received(CHECK, tag)).getJSONObject("body");
        assertEquals("com.zenvovel.fkylc", body.getString("appId"));
        assertEquals("login", body.getString("actionId"));
        JSONObject data = new JSONObject(body.getString("data"));
        // data holds exactly one entry per anti-cheat plugin: yidun, shumei and shumeng.
        assertEquals(3, data.length());
        assertEquals("player-" + tag, data.getJSONObject("yidun").getString("account"));
        assertTrue(data.getJSONObject("yidun").getString("token").length() > 0);
        assertEquals(SmAntiFraud.getDeviceId(), data.getJSONObject("shumei").getString("token"));
        assertEquals("fastLogin", data.getJSONObject("shumei").getString("type"));
        assertEquals("android", data.getJSONObject("shumeng").getString("os"));
        assertTrue(data.getJSONObject("shumeng").getString("token").length() > 0);

        // The withdraw check takes no account argument and reuses the account set by SDKLogin,
        // which is why its record is found by the withdrawer tag below.
        call(controller.get(), "SDKLogin", "withdrawer-" + tag);
        assertEquals("0", unity("WithDrawCheatCallBack", "getWithDrawCheatStatus"));
        // The withdraw check is sent with actionId "other", the login check with "login".
        assertEquals("other", last(received(CHECK, "withdrawer-" + tag)).getJSONObject("body").getString("actionId"));
    }

    @Test
    public void yiDunTokenIsCheckedByTheFramework() throws Exception {
        launchWithYiDun();
        waitFor("init", 10000, () -> CoreCacheHelper.getInstance().isInitSuc());
        // The track id and extra data set before checkToken come back in the framework's reply
        // below, as track_id and extra.scene.
        ZenvovelAntiWatcher.setTrackId(200, "track-" + tag);
        ZenvovelAntiWatcher.setExtraData(200, "scene", "shop");
        List<String> tokens = new ArrayList<>();
        ZenvovelAntiWatcher.getToken(200, (code, msg, token) -> tokens.add(code + " " + token));
        waitFor("a YiDun token", 5000, () -> !tokens.isEmpty());
        // The callback puts its code first, so a good token gives a string starting with "200 ".
        assertTrue(tokens.get(0), tokens.get(0).startsWith("200 "));

        Map<String, Object> map = new HashMap<>();
        map.put("account", "player-" + tag);
        List<Object> results = new ArrayList<>();
        ZenvovelAntiWatcher.checkToken(200, map, new CheckTokenCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                results.add(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                results.add(errCode + " " + errMsg);
            }
        });
        waitFor("the framework's check", 10000, () -> !results.isEmpty());
        // A cast failure here would mean onFailed ran, since that branch adds a String instead of
        // the JSONObject.
        JSONObject data = (JSONObject) results.get(0);
        assertTrue(data.getBoolean("result"));
        assertEquals("track-" + tag, data.getString("track_id"));
        assertEquals("shop", data.getJSONObject("extra").getString("scene"));
        // The framework request carries the init token cached at SDK init, which is why the test
        // waits for init first.
        assertEquals(CoreCacheHelper.getInstance().getInit_token(),
                last(received("/framework/api/yiDunAntiCheat", tag)).getJSONObject("body").getString("init_token"));

        List<Map<String, String>> all = new ArrayList<>();
        ZenvovelAntiWatcher.getToken(new TokenGetCallback() {
            @Override
            public void onSuccess(Map<String, String> tokenMap) {
                all.add(tokenMap);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        waitFor("every plugin's token", 5000, () -> !all.isEmpty());
        // The all-plugin getToken answers with a map holding one token per plugin, three here.
        assertEquals(3, all.get(0).size());
    }

    @Test
    public void failedTokenProviderIsLeftOutOfTheSignedRequest() throws Exception {
        // Refuses only YiDun's next init, so that plugin has no token while the other two do.
        fault("/yidun/init", "refuse", 1, "YD00000000");
        launch();
        // Waits until the back end has logged the refused init, so the check below runs after
        // YiDun has failed.
        waitFor("YiDun's refused init", 10000, () -> !received("/yidun/init", "YD00000000").isEmpty()
                && "refuse".equals(last(received("/yidun/init", "YD00000000")).optString("fault")));
        // characters that the request's JSON escapes: the sign is over the fields as they are
        String account = "玩家=" + tag + "&<1>";
        assertEquals("0", unity("LoginCheatCallBack", "getLoginCheatStatus", account));
        JSONObject body = last(received(CHECK, tag)).getJSONObject("body");
        JSONObject data = new JSONObject(body.getString("data"));
        assertFalse(data.getJSONObject("yidun").has("token"));
        assertEquals(account, data.getJSONObject("yidun").getString("account"));
        assertTrue(data.getJSONObject("shumei").has("token") && data.getJSONObject("shumeng").has("token"));
        // The sign is MD52 over the body's fields in key order (actionId, appId, appVersion,
        // data), joined as key=value with '&', with the package name appended and no separator,
        // e.g. "...&data={...}com.zenvovel.fkylc".
        assertEquals(AuthCodeUtil.MD52("actionId=login&appId=com.zenvovel.fkylc&appVersion=" + body.getString("appVersion")
                + "&data=" + body.getString("data") + "com.zenvovel.fkylc"), body.getString("sign"));
    }

    @Test
    public void cheaterOrRefusedCheckSendsOne() throws Exception {
        launch();
        call(controller.get(), "SDKLogin", "cheater-1");
        // cheater-1 is judged a cheater, so the reply's data.result is false and the activity
        // sends "1".
        assertEquals("1", unity("WithDrawCheatCallBack", "getWithDrawCheatStatus"));
        assertFalse(last(received(CHECK, "cheater-1")).getJSONObject("reply").getJSONObject("data").getBoolean("result"));

        // With the check refused, the reply code is 1 and the activity also answers "1", so a
        // failed check gives the same answer as a cheater.
        fault(CHECK, "refuse", 1, tag);
        assertEquals("1", unity("LoginCheatCallBack", "getLoginCheatStatus", "player-" + tag));
        assertEquals(1, last(received(CHECK, tag)).getJSONObject("reply").getInt("code"));
    }

    @Test
    public void checkWhileOneIsPendingAndTokensWithoutPluginsAreAnswered() throws Exception {
        launchWithYiDun();
        List<String[]> sent = UnityPlayer.sentMessages;
        int before = sent.size();
        // YiDun's token comes back on the main looper, so the first check is still pending here
        call(controller.get(), "getLoginCheatStatus", "player-" + tag);
        call(controller.get(), "getWithDrawCheatStatus");
        waitFor("both answers", 10000, () -> {
            List<String> names = new ArrayList<>();
            // Copies the new messages before scanning them; message[1] is the name of the callback
            // Unity receives.
            for (String[] message : new ArrayList<>(sent.subList(before, sent.size()))) {
                names.add(message[1]);
            }
            // The two answers may arrive in either order; the test only requires that both arrive.
            return names.containsAll(asList("LoginCheatCallBack", "WithDrawCheatCallBack"));
        });

        List<String> heard = new ArrayList<>();
        call(new FunctionHelper(), "getToken", new TokenGetCallback() {
            @Override
            public void onSuccess(Map<String, String> tokenMap) {
                heard.add("onSuccess");
            }

            @Override
            public void onFailed(int code, String msg) {
                heard.add("onFailed " + code);
            }
        });
        // heard is checked at once with no wait, so a new FunctionHelper must answer getToken
        // synchronously, with onFailed code 1 and never onSuccess.
        assertEquals(asList("onFailed 1"), heard);
    }

    private void launch() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    private void launchWithYiDun() throws Exception {
        launch();
        // channelMap is private, so it is read by reflection; plugins are keyed by their class
        // name.
        Object yiDun = ((Map<?, ?>) field(FunctionManager.getInstance(), "channelMap")).get(NeteasyYiDunFunction.class.getName());
        // The plugin sets isInit itself once its init completes, so launch alone does not
        // guarantee a YiDun token.
        waitFor("YiDun's init", 10000, () -> (Boolean) field(yiDun, "isInit"));
    }

    /** Calls the activity's Unity-facing method and waits for the message it sends Unity back. */
    private String unity(String callback, String method, Object... args) throws Exception {
        List<String[]> sent = UnityPlayer.sentMessages;
        // Only messages after this index count, so an earlier answer with the same callback name
        // is ignored.
        int before = sent.size();
        call(controller.get(), method, args);
        // A one-slot array lets the lambda store the payload, because it cannot assign a local
        // variable.
        String[] payload = new String[1];
        waitFor(callback, 10000, () -> {
            // Each poll rescans from before and keeps the last matching payload; message[2] is the
            // payload string.
            for (int i = before; i < sent.size(); i++) {
                if (callback.equals(sent.get(i)[1])) {
                    payload[0] = sent.get(i)[2];
                }
            }
            return payload[0] != null;
        });
        return payload[0];
    }
}
