/*
 * Drives each ad format either through the activity's Unity-facing methods, called by name, or
 * straight through the ad helpers. It then reads back two outputs: the payloads UnityPlayer
 * recorded for the "root" object, and the ad event names with placement ids that AdEventTracker
 * collects. Before each test, launch registers the tracker with TrackerManager, clears both shared
 * lists and builds a fresh activity, so each assertion sees only that test's messages and events.
 * Every step is followed by idling the main looper, so posted callbacks have run before anything
 * is read.
 */
package com.zenvovel.fkylc;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.unity3d.player.UnityPlayer;
import com.zenvovel.asdk.ad.AdManager;
import com.zenvovel.asdk.adsdk.topon.AAdEntityHelper;
import com.zenvovel.asdk.adsdk.topon.BannerAdHelper;
import com.zenvovel.asdk.adsdk.topon.InterstitialAdHelper;
import com.zenvovel.asdk.adsdk.topon.RewardVideoAdHelper;
import com.zenvovel.asdk.analytics.TrackerManager;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ASplashAdListener;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ads as Unity starts them: the activity's Unity-facing methods through ZenvovelAd,
 * AdManager, TopOnAd and its helpers to the TopOn stand-in, read back from what UnitySendMessage
 * got and from the ad events the analytics trackers got.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A tracker joined to the analytics manager like the configured ones: ad events switched on; other events noted with their params. */
    public static class AdEventTracker extends DefaultTracker {
        /**
         * Static so the test can read it without holding the tracker instance that TrackerManager
         * sets up from the class name given in launch; synchronized so that adds and reads from
         * different threads don't interleave.
         */
        static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void setParam(JSONObject param) {
            // Ignores param and only sets the inherited adEventSwitch; the tests depend on ad
            // events reaching reportAdEvent.
            adEventSwitch = true;
        }

        @Override
        public void reportAdEvent(String eventName, Map<String, Object> params) {
            // Records "name placementId", e.g. "ad_reward_close b_reward_video". Null params give
            // the bare name, as with "ad_native_show_cp". An empty placement id leaves a trailing
            // space, which is why a failure test looks for "ad_reward_failed ".
            events.add(params == null ? eventName : eventName + " " + params.get("a_topOnPlacementId"));
        }

        @Override
        public void onEvent(EventData eventData) {
            // Non-ad events keep the name plus the params map's toString, so they carry a
            // space-separated suffix unlike the bare-name ad entries.
            events.add(eventData.getEventName() + " " + eventData.getEventParams());
        }
    }

    private final List<String> events = AdEventTracker.events;
    private UnityPlayerActivity activity;

    @Before
    public void launch() throws Exception {
        // The lists are cleared only after this, so each test starts from empty lists whatever
        // registration reports.
        TrackerManager.getInstance().setParam(new JSONArray().put(new JSONObject().put("className", AdEventTracker.class.getName())));
        events.clear();
        UnityPlayer.sentMessages.clear();
        // setup() takes the activity through create, start and resume. Its startup already loads
        // ads (the banner test sees ad_banner_loaded with no call), so idle() lets those loads
        // finish first.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle();
    }

    @Test
    public void rewardVideoSendsTheAdInfoOnReward() throws Exception {
        // Exactly one PlayVideoCallBack arrives, and its payload is the ad info as a JSON object
        // carrying the placement and the reward name "coin".
        call("playVideoAd", 1);
        List<String> sent = sent("PlayVideoCallBack");
        assertEquals(1, sent.size());
        JSONObject info = new JSONObject(sent.get(0));
        assertEquals("b_reward_video", info.getString("a_topOnPlacementId"));
        assertEquals("coin", info.getString("a_scenarioRewardName"));
        assertTrue(events.containsAll(asList("ad_reward_play_start b_reward_video", "ad_reward_play_end b_reward_video",
                "ad_reward_reward b_reward_video", "ad_reward_close b_reward_video")));
    }

    @Test
    public void fullScreenInterstitialCallsBackOnClose() throws Exception {
        call("playFullScreen");
        // The full-screen path calls back once with an empty payload on close and uses only the
        // video interstitial placement, never the picture one.
        assertEquals(asList(""), sent("PlayFullScreenCallBack"));
        assertTrue(events.containsAll(asList("ad_insert_show b_interstitial_video", "ad_insert_close b_interstitial_video")));
        assertFalse(events.contains("ad_insert_show b_interstitial"));
    }

    @Test
    public void pictureInterstitialCallsBackOnClose() throws Exception {
        // Mirror of the full-screen test: showInteractionAd must use the picture placement
        // b_interstitial and not b_interstitial_video.
        call("showInteractionAd");
        assertEquals(asList(""), sent("PlayInteractionCallBack"));
        assertTrue(events.containsAll(asList("ad_insert_show b_interstitial", "ad_insert_close b_interstitial")));
        assertFalse(events.contains("ad_insert_show b_interstitial_video"));
    }

    @Test
    public void bannerShowsAndHidesInItsContainer() throws Exception {
        // Private field read by reflection. Right after launch it already holds a loaded
        // ATBannerView but stays GONE, and no show event has been reported.
        FrameLayout container = (FrameLayout) AppLaunchTest.field(activity, "bannerView");
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof ATBannerView);
        assertTrue(events.contains("ad_banner_loaded b_banner"));
        assertFalse(events.contains("ad_banner_show b_banner"));

        call("showBannerAd");
        assertTrue(container.getChildAt(0).isShown());
        assertTrue(events.contains("ad_banner_show b_banner"));

        // Closing hides the container but leaves the banner view inside it; the child count stays
        // 1.
        call("closeBannerAd");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerShownInANewContainerMovesThere() {
        // Helper used directly: showing the same banner in a second container must detach it from
        // the first, since an Android View can have only one parent.
        BannerAdHelper banner = new BannerAdHelper(activity, "b_banner");
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        banner.show(first, null);
        banner.show(second, null);
        assertEquals(0, first.getChildCount());
        assertTrue(second.getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void feedAdShowsOverTheGameAndLoadsTheNextOnClose() throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The native ad layout is not in the window until showFeedAd adds it.
        assertNull(decor.findViewById(R.id.dialog_native_render_ad_ll));

        call("showFeedAd");
        assertTrue(decor.findViewById(R.id.dialog_native_render_ad_ll).isShown());
        assertTrue(events.containsAll(asList("ad_native_render b_native", "ad_native_loaded b_native",
                "ad_native_show_cp", "ad_native_show b_native")));

        // Cleared so the following check proves that a fresh ad_native_loaded came after the
        // close, i.e. the next ad is loaded.
        events.clear();
        call("closeFeedAd");
        assertNull(decor.findViewById(R.id.dialog_native_render_ad_ll));
        assertTrue(events.containsAll(asList("ad_native_close_cp", "ad_native_loaded b_native")));
    }

    @Test
    public void splashShowsInTheCallersContainerUntilDismissed() {
        FrameLayout container = new FrameLayout(activity);
        List<String> calls = new ArrayList<>();
        // Driven through AdManager with a recording listener, not through the activity, so the
        // listener's call order can be checked.
        AdManager.getInstance().showSplashAd(activity, container, recorder(ASplashAdListener.class, calls));
        idle();
        assertEquals(asList("onAdLoaded", "onAdShow"), calls);
        assertEquals(1, container.getChildCount());

        // Three seconds of looper time let the splash dismiss itself; the dismiss also removes its
        // view from the caller's container.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdDismiss"), calls);
        assertEquals(0, container.getChildCount());
        assertTrue(events.containsAll(asList("ad_splash_loaded b_splash", "ad_splash_show b_splash", "ad_splash_close b_splash")));
    }

    @Test
    public void helpersShowWhenReadyElseLoad() {
        List<String> calls = new ArrayList<>();
        // On a fresh helper the first show finds no ad ready and only loads, so the listener sees
        // just onInterstitialAdLoaded. The second show plays through to close, and the trailing
        // onInterstitialAdLoaded shows the helper loading again after close.
        InterstitialAdHelper interstitial = new InterstitialAdHelper(activity, "b_rule", InterstitialAdHelper.INSERT_TYPE_PICTURE);
        interstitial.show(recorder(AInterstitialListener.class, calls));
        idle();
        assertEquals(asList("onInterstitialAdLoaded"), calls);
        interstitial.show(recorder(AInterstitialListener.class, calls));
        idle();
        assertEquals(asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdVideoStart",
                "onInterstitialAdVideoEnd", "onInterstitialAdClose", "onInterstitialAdLoaded"), calls);

        // a reward video that is not ready yet is shown once its load is done, and only then
        calls.clear();
        new RewardVideoAdHelper(activity, "b_rule").setListener(recorder(ARewardVideoAdListener.class, calls)).show(activity);
        idle();
        assertEquals(asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd",
                "onReward", "onRewardedVideoAdClosed", "onRewardedVideoAdLoaded"), calls);
    }

    @Test
    public void failedLoadsAndPlaysSendEmptyCallbacksAndNoReward() throws Exception {
        // An empty placement id makes both loads fail. The activity's own listeners, read by
        // reflection, must then send empty payloads to Unity: one for video and two for full
        // screen.
        new RewardVideoAdHelper(activity, "").setListener((ARewardVideoAdListener) AppLaunchTest.field(activity, "aRewardVideoAdListener")).show(activity);
        new InterstitialAdHelper(activity, "", InterstitialAdHelper.INSERT_TYPE_VIDEO).show((AInterstitialListener) AppLaunchTest.field(activity, "aFullScreenAdListener"));
        idle();
        assertEquals(asList(""), sent("PlayVideoCallBack"));
        assertEquals(asList("", ""), sent("PlayFullScreenCallBack"));
        assertTrue(events.containsAll(asList("ad_reward_failed ", "ad_insert_failed ")));

        // Only the callbacks of the two calls below are counted. After finish() the plays report
        // play_failed, and no reward event may appear.
        UnityPlayer.sentMessages.clear();
        activity.finish();
        call("playVideoAd", 2);
        call("playFullScreen");
        assertEquals(asList(""), sent("PlayVideoCallBack"));
        assertEquals(asList(""), sent("PlayFullScreenCallBack"));
        assertTrue(events.containsAll(asList("ad_reward_play_failed b_reward_video", "ad_insert_play_failed b_interstitial_video")));
        assertFalse(events.contains("ad_reward_reward b_reward_video"));
    }

    @Test
    public void entityHelperMapsAdInfoAndError() {
        // Only placement, format and scenario are given. The other fields are checked as copied
        // from ATAdInfo's own getters. With none set, the reward number comes out as 1.
        ATAdInfo atAdInfo = new ATAdInfo("b_map", "RewardedVideo", "scene");
        AAdInfo info = AAdEntityHelper.getAAdInfo(atAdInfo);
        assertEquals("b_map", info.getPlacementId());
        assertEquals("RewardedVideo", info.getAdFormat());
        assertEquals(atAdInfo.getNetworkFirmId(), info.getNetworkFirmId());
        assertEquals(atAdInfo.getEcpm(), info.getEcpm(), 0);
        assertEquals(atAdInfo.getShowId(), info.getShowId());
        assertEquals("scene", info.getScenarioId());
        assertEquals(1, info.getScenarioRewardNumber());
        assertEquals(info.toMap(), AAdEntityHelper.atAdInfoToMap(atAdInfo));

        // All four error strings keep their order. adErrorToMap adds the placement id and puts the
        // message under a_desc. Null input gives null objects but an empty map, not null.
        AAdError error = AAdEntityHelper.getAAdError(new AdError("4001", "no fill", "204", "empty"));
        assertEquals(asList("4001", "no fill", "204", "empty"),
                asList(error.getCode(), error.getMsg(), error.getPlatformCode(), error.getPlatformMsg()));
        Map<String, Object> errorMap = AAdEntityHelper.adErrorToMap(new AdError("4001", "no fill", "204", "empty"), "b_map");
        assertEquals("b_map", errorMap.get("a_topOnPlacementId"));
        assertEquals("no fill", errorMap.get("a_desc"));
        assertNull(AAdEntityHelper.getAAdInfo(null));
        assertNull(AAdEntityHelper.getAAdError(null));
        assertTrue(AAdEntityHelper.adErrorToMap(null, "b_map").isEmpty());
    }

    private void idle() {
        // Runs every task due now without advancing the clock; delayed work such as the splash
        // dismiss needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a Unity-facing method of the activity by name, as Unity does, and lets it run. */
    private void call(String name, Object... args) throws Exception {
        AppLaunchTest.call(activity, name, args);
        idle();
    }

    /**
     * Keeps only messages to the object "root" with the given method, in send order. Each entry is
     * an array of object, method and payload.
     */
    static List<String> sent(String method) {
        List<String> payloads = new ArrayList<>();
        for (String[] message : UnityPlayer.sentMessages) {
            if (message[0].equals("root") && message[1].equals(method)) {
                payloads.add(message[2]);
            }
        }
        return payloads;
    }

    /** A listener that notes the name of each call it gets. */
    private static <T> T recorder(Class<T> type, List<String> calls) {
        // A dynamic proxy for the listener interface: every call, including hashCode or toString,
        // records its name and returns null. A method with a primitive return type would therefore
        // throw on the null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }
}
