/*
 * Drives the game box and the withdrawal page end to end under Robolectric: the game's
 * showRecommendationList goes through the SDK's function plugins to the back end, whose recorded
 * requests and replies (read with received, last and data) are compared with the activity that
 * starts and the URL its WebView loads. The box page's JavaScript bridge is called directly to
 * download, install and open a game, with a shadowed DownloadManager for the system's downloads
 * and the package manager shadow for the installed apps. Each test launches the game activity in
 * @Before and destroys it in @After. config rewrites the cached mini-game config to choose whether
 * a box shows and which channel it uses. Back-end answers arrive asynchronously, so started and
 * waitFor poll instead of reading once.
 */
package com.zenvovel.fkylc;

import static java.util.Arrays.asList;
import static com.zenvovel.asdk.BackendRecord.received;
import static com.zenvovel.asdk.BackendRecord.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvovel.asdk.box.base.BoxBaseActivity;
import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.gamebox.withdrawal.WithdrawalActivity;
import com.zenvovel.asdk.box.gamebox.yuwan.YuWanBoxActivity;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxActivity;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxInfo;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxJsInterface;
import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxReceiver;
import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;
import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.config.CoreCacheHelper;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.function.FunctionManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The game box as the game opens it: showRecommendationList through ZenvovelBox,
 * FunctionManager, ZenvovelBoxFunction and GameBoxHelper to the stand-in back end, and the box
 * page's bridge through the system's DownloadManager, the app's receivers and FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameBoxTest.SystemDownloads.class)
public class GameBoxTest {

    /** The system's DownloadManager as Robolectric plays it, also answering a download's mime type. */
    @Implements(DownloadManager.class)
    public static class SystemDownloads extends ShadowDownloadManager {
        /**
         * Looks the request up twice: an unknown id gives null, and a request whose mime type is
         * unset gives the text "null" through String.valueOf rather than a null reference.
         */
        @Implementation
        protected String getMimeTypeForDownloadedFile(long id) {
            return getRequest(id) == null ? null : String.valueOf(((ShadowRequest) Shadow.extract(getRequest(id))).getMimeType());
        }
    }

    /**
     * One game as the box page hands it to the bridge; its md5, package_name and index, together
     * with the file name taken from download_url, build the download path and the install Uri
     * checked below, and the size of 2048 matches the bytes the tests write.
     */
    static final String GAME = "{\"id\":7,\"index\":3,\"game_name\":\"Sky Race\",\"game_summary\":\"race\","
            + "\"package_name\":\"com.example.skyrace\",\"md5\":\"0cc175b9c0f1b6a831c399e269772661\",\"icon_path\":\"\","
            + "\"download_url\":\"http://127.0.0.1/games/skyrace.apk\",\"size\":2048,\"enabled\":1,\"sort_weight\":1,"
            + "\"remark\":\"\",\"mime\":\"application/vnd.android.package-archive\",\"created_at\":\"2024-01-01\","
            + "\"updated_at\":\"2024-01-02\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<UnityPlayerActivity> game;

    @Before
    public void launch() {
        // Launched directly instead of through AppLaunchTest.launch, so that class's static
        // controller is not touched; close destroys this one.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        game.pause().stop().destroy();
    }

    @Test
    public void showRecommendationListOpensTheBoxPageTheBackEndNames() throws Exception {
        // showRecommendationList is private to the activity and reached by reflection; started
        // polls because the login and gameBox requests are answered asynchronously.
        AppLaunchTest.call(game.get(), "showRecommendationList");
        Intent box = started();
        assertEquals(ABoxActivity.class.getName(), box.getComponent().getClassName());
        String initToken = CoreCacheHelper.getInstance().getInit_token();
        // With no SDKLogin in this test, the login keyed by the init token carries player_id "0";
        // the gameBox request is keyed by the cached box token, and the box_url in its reply ends
        // with that token as the query.
        assertEquals("0", last(received("/framework/api/miniGameLogin", initToken)).getJSONObject("body").getString("player_id"));
        String url = data(last(received("/framework/api/gameBox", BoxCacheHelper.getInstance().getToken()))).getString("box_url");
        assertTrue(url.endsWith("?token=" + BoxCacheHelper.getInstance().getToken()));

        // Robolectric only records a started intent, so the intent is handed to a new controller;
        // the page must load exactly the back end's URL and expose the download bridge.
        WebView page = webView(Robolectric.buildActivity(ABoxActivity.class, box).setup().get());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("downloadJsInterface"));
    }

    @Test
    public void boxPageDownloadsTheGameInstallsItAndOpensIt() throws Exception {
        ActivityController<ABoxActivity> box = Robolectric.buildActivity(ABoxActivity.class).setup();
        WebView page = webView(box.get());
        // The bridge object is taken from the WebView and called like the page's script would call
        // it.
        ABoxJsInterface js = (ABoxJsInterface) shadowOf(page).getJavascriptInterface("downloadJsInterface");
        js.startDownload(GAME);
        SystemDownloads downloads = Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The request just enqueued is taken as the one with id count - 1, ids being given out in
        // order from zero.
        int downloadCount = downloads.getRequestCount();
        // the system downloads the file where it was asked to and says so
        long id = downloadCount - 1;
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(id));
        assertEquals("http://127.0.0.1/games/skyrace.apk", request.getUri().toString());
        // The destination must be the file ABoxInfo derives from the game; 2048 zero bytes are
        // written there and the request is marked successful, as a finished system download would
        // leave them.
        File apk = new File(request.getDestination().getPath());
        assertEquals(new ABoxInfo(GAME).getDownloadFile(app), apk);
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[2048]);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // Reaches the receivers registered with the application; the box activity's own receiver
        // is handled below.
        app.sendBroadcast(complete);
        // BoxBaseActivity widens its filter after registering the download receiver: a phone has
        // copied it by then, Robolectric keeps the object, so the delivery to that receiver is played
        Field receiver = BoxBaseActivity.class.getDeclaredField("downLoadReceiver");
        receiver.setAccessible(true);
        ((BroadcastReceiver) receiver.get(box.get())).onReceive(box.get(), complete);
        // Runs the work the receivers posted to the main looper, including the install start and
        // the callback to the page.
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The provider Uri's path repeats md5, package, index and file name under the box_download
        // root, so opening it must return the 2048 bytes written.
        assertEquals(Uri.parse("content://com.zenvovel.fkylc.fileProvider/box_download/0cc175b9c0f1b6a831c399e269772661/com.example.skyrace/3/skyrace.apk"),
                install.getData());
        assertEquals(2048, app.getContentResolver().openInputStream(install.getData()).readAllBytes().length);
        // The page learns through a javascript: URL that the game with this md5 has finished.
        assertEquals("javascript:ops_download.downloadFinished('0cc175b9c0f1b6a831c399e269772661')", shadowOf(page).getLastLoadedUrl());

        // once installed, the same button opens the game
        installGame();
        // The page is reset first so the next check proves that the second startDownload loads the
        // callback again.
        page.loadUrl("about:blank");
        // The package is now installed, so the bridge starts the game's launcher activity instead
        // of enqueueing another download; the request count stays unchanged.
        js.startDownload(GAME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.skyrace", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("javascript:ops_download.downloadFinished('0cc175b9c0f1b6a831c399e269772661')", shadowOf(page).getLastLoadedUrl());
        assertEquals(downloadCount, downloads.getRequestCount());

        // onBack must finish the box page.
        js.onBack();
        assertTrue(box.get().isFinishing());
    }

    @Test
    public void withdrawalOpensTheConfiguredPage() throws Exception {
        // The withdrawal page's address comes from the miniGameConfig reply keyed by the init
        // token, and the started page must load exactly that withdraw_url.
        FunctionManager.getInstance().withdrawal(game.get());
        Intent withdrawal = started();
        assertEquals(WithdrawalActivity.class.getName(), withdrawal.getComponent().getClassName());
        String url = data(last(received("/framework/api/miniGameConfig", CoreCacheHelper.getInstance().getInit_token()))).getString("withdraw_url");
        WebView page = webView(Robolectric.buildActivity(WithdrawalActivity.class, withdrawal).setup().get());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void boxPageReportsItsEventsToTheTrackers() throws Exception {
        // Adds the AdsTest tracker by class name so that each tracker event lands in its static
        // events list, which is cleared because it is shared with other tests.
        TrackerManager.getInstance().setParam(new JSONArray().put(new JSONObject().put("className", AdsTest.AdEventTracker.class.getName())));
        List<String> events = AdsTest.AdEventTracker.events;
        events.clear();
        ABoxInfo info = new ABoxInfo(GAME);
        // The apk exists before the first startDownload, so that call goes on to install without
        // downloading; the second call, after installGame, opens the app.
        info.getDownloadFile(app).getParentFile().mkdirs();
        Files.write(info.getDownloadFile(app).toPath(), new byte[2048]);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ABoxJsInterface js = (ABoxJsInterface) shadowOf(webView(Robolectric.buildActivity(ABoxActivity.class).setup().get()))
                .getJavascriptInterface("downloadJsInterface");
        js.startDownload(GAME);
        installGame();
        js.startDownload(GAME);
        shadowOf(Looper.getMainLooper()).idle();
        String params = info.getDEventInfo().getEventParams().toString();
        // a_show_r_l comes with null params when the page opens; each click logs a_click_dl,
        // followed by a_start_inst while only the file exists and by a_open_app once the package
        // is installed.
        assertEquals(asList("a_show_r_l null", "a_click_dl " + params, "a_start_inst " + params, "a_click_dl " + params, "a_open_app " + params), events);
        assertTrue(params, params.contains("a_md5=0cc175b9c0f1b6a831c399e269772661") && params.contains("a_index=3")
                && params.contains("a_size=2048") && params.contains("a_package_name=com.example.skyrace")
                && params.contains("a_box_channel=" + BoxCacheHelper.getInstance().getBoxChannel()));
    }

    @Test
    public void boxStaysClosedWhenTheConfigHidesIt() throws Exception {
        // With show_box false, the box stops before any login; the number of login records before
        // and after must stay equal.
        config("{\"show_box\":false,\"box_channel\":1}");
        int logins = received("/framework/api/miniGameLogin", "").size();
        AppLaunchTest.call(game.get(), "showRecommendationList");
        // waitFor polls up to ten seconds for the activity's toast text.
        waitFor("the toast", 10000, () -> "功能未开放，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(logins, received("/framework/api/miniGameLogin", "").size());
    }

    @Test
    public void theConfiguredChannelPicksTheBox() throws Exception {
        // The nanoTime suffix makes the player unique, so the login record found by that player
        // belongs to this test.
        String player = "player" + System.nanoTime();
        AppLaunchTest.call(game.get(), "SDKLogin", player);
        // Channel 2 picks YuWanBoxActivity; the gameBox request is keyed by the login's token and
        // carries the channel, the login's user_id as media_user_id and the device oaid.
        config("{\"show_box\":true,\"box_channel\":2}");
        AppLaunchTest.call(game.get(), "showRecommendationList");
        Intent box = started();
        assertEquals(YuWanBoxActivity.class.getName(), box.getComponent().getClassName());
        JSONObject login = last(received("/framework/api/miniGameLogin", player));
        JSONObject request = last(received("/framework/api/gameBox", data(login).getString("token")));
        assertEquals(2, request.getJSONObject("body").getInt("box_channel"));
        assertEquals(data(login).getString("user_id"), request.getJSONObject("body").getString("media_user_id"));
        assertEquals(AppMsgHelper.getInstance().getOaid(), request.getJSONObject("body").getString("device_oaid"));
        WebView page = webView(Robolectric.buildActivity(YuWanBoxActivity.class, box).setup().get());
        assertEquals(data(request).getString("box_url"), shadowOf(page).getLastLoadedUrl());
        // This channel's page has no download bridge.
        assertNull(shadowOf(page).getJavascriptInterface("downloadJsInterface"));

        // a channel the app does not know opens nothing
        config("{\"show_box\":true,\"box_channel\":3}");
        // Channel 2's cached box data is cleared before channel 3 is tried.
        BoxCacheHelper.getInstance().clearGameBoxData();
        AppLaunchTest.call(game.get(), "showRecommendationList");
        waitFor("the toast", 10000, () -> "不支持的盒子渠道".equals(ShadowToast.getTextOfLatestToast()));
        // No activity is started for an unknown channel, only the toast above.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageInfoWithoutMimeDownloadsNothing() throws Exception {
        ABoxJsInterface js = (ABoxJsInterface) shadowOf(webView(Robolectric.buildActivity(ABoxActivity.class).setup().get()))
                .getJavascriptInterface("downloadJsInterface");
        SystemDownloads downloads = Shadow.extract(app.getSystemService(Context.DOWNLOAD_SERVICE));
        int before = downloads.getRequestCount();
        // Without a mime type the bridge enqueues nothing; with the six keys removed but mime
        // kept, it still enqueues exactly one download.
        JSONObject noMime = new JSONObject(GAME);
        noMime.remove("mime");
        js.startDownload(noMime.toString());
        assertEquals(before, downloads.getRequestCount());
        JSONObject optional = new JSONObject(GAME);
        for (String key : asList("id", "icon_path", "index", "remark", "created_at", "updated_at")) {
            optional.remove(key);
        }
        js.startDownload(optional.toString());
        assertEquals(before + 1, downloads.getRequestCount());
    }

    @Test
    public void downloadedFileIsKeptByMd5PackageAndIndexAndReadBackFromItsPath() throws Exception {
        ABoxInfo info = new ABoxInfo(GAME);
        File file = info.getDownloadFile(app);
        // The path under the external Download directory is md5, then package, then index, then
        // the file name from download_url.
        assertEquals(new File(app.getExternalFilesDir("Download"), "0cc175b9c0f1b6a831c399e269772661/com.example.skyrace/3/skyrace.apk"), file);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[2048]);
        // the receiver reads the game back from the path of the Uri it installs
        String path = InstallUtil.getUri(app, file).getPath();
        assertEquals(info.getDEventInfo().getEventParams(), new ABoxReceiver().getDEventInfo(app, path).getEventParams());
    }

    /** The mini-game config as this app got it from the back end. */
    private static void config(String json) {
        // Parses the JSON with the SDK's custom Gson into the config entity and caches it, as if
        // the back end had answered.
        BoxCacheHelper.getInstance().saveMiniGameConfigData(GsonHelper.createCustomGson().fromJson(json, BaseConfigResult.class));
    }

    private Intent started() throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so the lambda stores
        // what it found; a second read would miss it.
        waitFor("an activity started", 10000, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private void installGame() {
        // Registers the package, a main activity and a launcher filter so the package manager can
        // resolve a launch intent for com.example.skyrace.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.skyrace";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.example.skyrace", "com.example.skyrace.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static WebView webView(Activity page) {
        // Each page's WebView is the first child of its content frame.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static JSONObject data(JSONObject record) throws Exception {
        // Each record holds a request and the back end's reply; this returns the reply's data
        // object.
        return record.getJSONObject("reply").getJSONObject("data");
    }

    private static JSONObject last(List<JSONObject> records) {
        // Fails with a message instead of an index error when nothing matched, and otherwise
        // returns the newest record.
        assertFalse("the back end received no such request", records.isEmpty());
        return records.get(records.size() - 1);
    }
}
