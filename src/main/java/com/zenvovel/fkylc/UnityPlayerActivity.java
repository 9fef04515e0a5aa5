/*
 * Hosts the Unity player as the full-screen content view and bridges it to the Zenvovel SDK for
 * ads, account binding, analytics events and anti-cheat checks. onCreate builds the UnityPlayer
 * and initialises ZenvovelCore, then initCode creates the ad listeners, adds a hidden banner
 * container at the bottom of the window and requests a banner on the main handler. Activity
 * callbacks are passed on to UnityPlayer, to ZenvovelCore, or to both, and touch, key and motion
 * input is injected into the player. Results go back to Unity through UnitySendMessage on the
 * "root" object, with one callback method name per feature. The analytics helpers share mPlayerId
 * and mLevel through getRole.
 */
package com.zenvovel.fkylc;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenvovel.asdk.ZenvovelAd;
import com.zenvovel.asdk.ZenvovelAnalytics;
import com.zenvovel.asdk.ZenvovelBox;
import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.asdk.ZenvovelExtend;
import com.zenvovel.asdk.anticheating.ZenvovelAntiWatcher;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.listener.ABannerListener;
import com.zenvovel.asdk.core.plugins.ad.listener.AInterstitialListener;
import com.zenvovel.asdk.core.plugins.ad.listener.ARewardVideoAdListener;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;
import com.zenvovel.fkylc.sdk.ad.MyNativeAdHelper;
import com.zenvovel.fkylc.sdk.util.HandlerHelper;
import com.zenvovel.fkylc.sdk.util.PermissionHelper;
import com.zenvovel.fkylc.sdk.weixin.WeiXinCacheHelper;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {
    /**
     * Created in onCreate and used as the whole content view; every input and lifecycle forward
     * below dereferences it, so none of them may run before onCreate has finished.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Built once in initCode and passed to every showRewardVideoAd call; Unity's PlayVideoCallBack
     * gets an empty string on load or play failure and a JSON payload only from onReward.
     */
    private ARewardVideoAdListener aRewardVideoAdListener;
    /**
     * Used by playFullScreen; load failure, close and video error all send the same empty
     * PlayFullScreenCallBack, so the Unity handler cannot tell a finished ad from a failed one.
     */
    private AInterstitialListener aFullScreenAdListener;
    /**
     * Used by showInteractionAd and mirrors the full-screen listener, but it reports through
     * PlayInteractionCallBack instead.
     */
    private AInterstitialListener aInterstitialImageListener;
    /**
     * All handlers are empty; the same instance is reused by each showBannerAd request in initCode
     * and closeBannerAd.
     */
    private ABannerListener aBannerListener;

    /**
     * Container the SDK fills with the banner; showBannerAd and closeBannerAd only toggle its
     * visibility, while loading is requested separately.
     */
    private FrameLayout bannerView;
    /**
     * Created in initCode; showFeedAd and closeFeedAd drive it on the main handler.
     */
    private MyNativeAdHelper myNativeAdHelper;

    //判断权限
    private static final int PERMISSION_REQUEST_CODE = 5000;
    /**
     * Read only by checkAddRequiredPermission, which requests whichever of these are still missing
     * under PERMISSION_REQUEST_CODE.
     */
    private String[] mustPermissions = new String[]{
            READ_PHONE_STATE,
            WRITE_EXTERNAL_STORAGE
    };

    private FrameLayout.LayoutParams bannerLayoutParams;
    /**
     * Filled lazily by getTelephonyManager and then reused for every later call.
     */
    private TelephonyManager mTelephonyManager;
    /**
     * Holds the last value read by getDeviceId; it stays null if the very first read throws.
     */
    private String mDeviceId;
    /**
     * Set by SDKLogin or SDKRegister; until then getRole, levelUp and getWithDrawCheatStatus send
     * a null id.
     */
    private String mPlayerId;
    /**
     * Time in milliseconds of the last back press that showed the toast; starting at 0 means the
     * first press always shows the toast instead of exiting.
     */
    private long clickTime = 0;
    /**
     * Starts at "1", is replaced by levelUp, and is attached to every event built through getRole.
     */
    private String mLevel = "1";

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // requestWindowFeature has to be called before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focus on the player view lets key events reach the Unity side from the start.
        mUnityPlayer.requestFocus();
        // ZenvovelCore is initialised after the Unity view exists and before initCode, because
        // initCode registers listeners and requests a banner through the other Zenvovel entry
        // points.
        ZenvovelCore.onCreate(this);
        initCode();
    }

    /**
     * The order matters: the bind listener is registered first, every ad listener exists before
     * any show call can use it, and the banner container is added to the window and hidden before
     * the posted showBannerAd runs.
     */
    private void initCode() {
        setBindAccountListener();
        myNativeAdHelper = new MyNativeAdHelper(this);
        aRewardVideoAdListener = new ARewardVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdFailed(AAdError aAdError) {
                // An empty payload marks failure here; only onReward sends a non-empty message on
                // this callback.
                UnityPlayer.UnitySendMessage("root","PlayVideoCallBack","");
            }

            @Override
            public void onRewardedVideoAdPlayStart(AAdInfo aAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(AAdInfo aAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AAdError aAdError, AAdInfo aAdInfo) {
                aAdInfo.getNetworkFirmId();
                UnityPlayer.UnitySendMessage("root","PlayVideoCallBack","");
            }

            @Override
            public void onReward(AAdInfo aAdInfo) {
                // toMap gives the ad details as a map, and org.json turns it into one JSON object
                // string, for example {"k":"v"}, which becomes the message argument.
                UnityPlayer.UnitySendMessage("root","PlayVideoCallBack",new JSONObject(aAdInfo.toMap()).toString());
            }

            @Override
            public void onRewardedVideoAdClosed(AAdInfo aAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(AAdInfo aAdInfo) {

            }
        };

        aFullScreenAdListener = new AInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdLoadFail(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root","PlayFullScreenCallBack","");
            }

            @Override
            public void onInterstitialAdClicked(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(AAdInfo aAdInfo) {
                // Close sends the same empty message as the failure paths, so Unity hears about
                // this ad exactly once, whether it succeeded or not.
                UnityPlayer.UnitySendMessage("root","PlayFullScreenCallBack","");
            }

            @Override
            public void onInterstitialAdVideoStart(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root","PlayFullScreenCallBack","");
            }
        };

        aInterstitialImageListener = new AInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdLoadFail(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root","PlayInteractionCallBack","");
            }

            @Override
            public void onInterstitialAdClicked(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(AAdInfo aAdInfo) {
                UnityPlayer.UnitySendMessage("root","PlayInteractionCallBack","");
            }

            @Override
            public void onInterstitialAdVideoStart(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(AAdInfo aAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AAdError aAdError) {
                UnityPlayer.UnitySendMessage("root","PlayInteractionCallBack","");
            }
        };
        // Inflated with a null parent, so the only layout parameters it gets are
        // bannerLayoutParams, applied in addContentView below.
        bannerView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.sdk_ad_native_feed, null);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels; //这里获取屏幕宽，
        // The height is a raw 300 pixels, not dp. On a screen 1080 pixels wide the container is
        // therefore 1080 by 300 pixels, pinned to the bottom centre.
        int height = 300;
        bannerLayoutParams = new FrameLayout.LayoutParams(width, height);
        bannerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // addContentView lays the container over the UnityPlayer in the window's content frame
        // instead of replacing it.
        getWindow().addContentView(bannerView, bannerLayoutParams);
        // It starts hidden so the banner can load into it before showBannerAd reveals it.
        bannerView.setVisibility(View.GONE);

        aBannerListener = new ABannerListener() {
            @Override
            public void onBannerLoaded() {

            }

            @Override
            public void onBannerFailed(AAdError aAdError) {

            }

            @Override
            public void onBannerClicked(AAdInfo aAdInfo) {

            }

            @Override
            public void onBannerShow(AAdInfo aAdInfo) {

            }

            @Override
            public void onBannerClose(AAdInfo aAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshed(AAdInfo aAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AAdError aAdError) {

            }
        };

        // Posting defers the banner request until after onCreate returns and keeps it on the main
        // thread.
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            ZenvovelAd.showBannerAd(bannerView, aBannerListener);
        });
    }

    /**
     * The first caller's context supplies the service; later calls return the cached manager
     * whatever context they pass.
     */
    public TelephonyManager getTelephonyManager(Context mContext) {
        if (mTelephonyManager == null) {
            mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return mTelephonyManager;
    }

    @Override public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // setIntent makes getIntent return the newest intent before the SDK sees it.
        setIntent(intent);
        ZenvovelCore.onNewIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // Unity is torn down first, then the SDK, and only then the base activity.
        mUnityPlayer.destroy();
        ZenvovelCore.onDestroy(this);
        super.onDestroy();
    }

    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
        ZenvovelCore.onPause(this);
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        ZenvovelCore.onResume(this);
    }

    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
        ZenvovelCore.onStart(this);
    }

    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
        ZenvovelCore.onStop(this);
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical trim level is reported to Unity; every other level is ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multi-character ACTION_MULTIPLE events go straight to Unity, while all other events take
        // the normal dispatch path into onKeyDown and onKeyUp, which inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    /**
     * Back press twice to quit. With a press at 5000 ms, clickTime becomes 5000; a press at 5600
     * is 600 ms later and exits, while a press at 6200 is 1200 ms later, so it shows the toast
     * again and resets clickTime. In every case the event is still injected into Unity.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(System.currentTimeMillis() - clickTime < 1000){
                exit();
            }else{
                clickTime = System.currentTimeMillis();
                // The toast text asks the player to press again to exit the game, and it is shown
                // in the centre of the screen.
                Toast toast = Toast.makeText(UnityPlayer.currentActivity, "再按一次退出游戏", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }
        return mUnityPlayer.injectEvent(event);
    }

    private void exit() {
        // finish is called before the process is killed; the process kill and System.exit end the
        // app without waiting for the normal lifecycle to wind down.
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZenvovelCore.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZenvovelCore.onRestart(this);
    }

    public void showInteractionAd(){
        // Same SDK call as playFullScreen, but with the image listener and false as the second
        // argument.
        ZenvovelAd.showInterstitialAd(aInterstitialImageListener,false);
    }

    public void showBannerAd() {
        // View changes are posted to the main handler because views may only be changed on the UI
        // thread.
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            bannerView.setVisibility(View.VISIBLE);
        });
    }

    public void closeBannerAd(){
        // Both posts go to the same main handler, so the container is hidden before a new banner
        // is requested. The new banner then loads out of sight until showBannerAd is called again.
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            bannerView.setVisibility(View.GONE);
        });
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            ZenvovelAd.showBannerAd(bannerView, aBannerListener);
        });

    }

    public void showFeedAd(){
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            myNativeAdHelper.show();
        });
    }

    public void closeFeedAd(){
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            myNativeAdHelper.close();
        });
    }

    public void wLogin(){
        // The result does not come back here; it arrives through the listener registered in
        // setBindAccountListener.
        ZenvovelBox.bindAccount(this, 1);
    }

    private void setBindAccountListener() {
        ZenvovelBox.setBindAccountListener(new BindAccountListener() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                Log.e("TAG", "绑定账号成功:" + accountInfo.toString());

                // Success sends the openid and user id joined by a colon, for example "o1:42",
                // while failure sends an empty string to the same callback.
                UnityPlayer.UnitySendMessage("root","WLoginCallBack",accountInfo.getOpenid() + ":" + accountInfo.getUserId());
            }

            @Override
            public void onFail(int scene, int errorCode, String msg) {
                Log.e("TAG", "绑定账号失败:scene:" + scene + ",errorCode:" + errorCode + ",msg:" + msg);
                UnityPlayer.UnitySendMessage("root","WLoginCallBack","");
            }
        });
    }

    public boolean isWAppInstalled(){
        return true;
    }

    public void SDKLogin(String playId){
        // The id is stored here, passed to WeiXinCacheHelper and passed to ZenvovelBox before the
        // enter_game event is reported. Role and user id are both the player id, the server id is
        // always "1" and the server name comes from getGameId.
        mPlayerId = playId;
        WeiXinCacheHelper.getInstance().setPlayId(mPlayerId);
        ZenvovelBox.setPlayerId(mPlayerId);
        EventData data = new EventData("enter_game", "enter_game");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(playId);
        roleInfo.setUserId(playId);
        roleInfo.setServerId("1");
        roleInfo.setServerName(getGameId());
        data.setRoleInfo(roleInfo);
        ZenvovelAnalytics.onEnterGame(data);
    }

    public void SDKRegister(String playId) {
        // Unlike SDKLogin, this only stores the id and reports game_register; the id is not passed
        // to WeiXinCacheHelper or ZenvovelBox.
        mPlayerId = playId;
        EventData data = new EventData("game_register", "game_register");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(playId);
        roleInfo.setUserId(playId);
        roleInfo.setServerId("1");
        roleInfo.setServerName(getGameId());
        data.setRoleInfo(roleInfo);
        ZenvovelAnalytics.onGameRegistration(data);
    }

    public void SDKStartRegister(String playerID) {

    }

    public String getInstallData(){
        return "";
    }

    public String getGameId(){
        return "crhy_android";
    }

    private void playVideoAd(int adType) {
        // Both runnables go to the same main handler, so the upVideoType event is logged before
        // the reward video is requested. The device id argument may be null if getDeviceId could
        // not read it.
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            upVideoType(adType);
        });
        HandlerHelper.getInstance().getMainHandler().post(() -> {
            ZenvovelAd.showRewardVideoAd(UnityPlayer.currentActivity, aRewardVideoAdListener, getDeviceId(UnityPlayer.currentActivity), "");
        });
    }

    private void playFullScreen() {
        ZenvovelAd.showInterstitialAd(aFullScreenAdListener,true);
    }

    /**
     * Every custom event below follows this pattern: the name is given twice, an optional
     * parameter map is set, and the role comes from getRole.
     */
    private void upVideoType(int type){
        EventData eventData = new EventData("upVideoType","upVideoType");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("videoType",type);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void levelUp(int level){
        // mLevel is updated first, so events that later use getRole carry the new level; this
        // event builds its own RoleInfo from the argument.
        mLevel = String.valueOf(level);
        EventData data = new EventData("role_level_up", "role_level_up");
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(mPlayerId);
        roleInfo.setUserId(mPlayerId);
        roleInfo.setServerId("1");
        roleInfo.setServerName(getGameId());
        roleInfo.setRoleLevel(String.valueOf(level));
        data.setRoleInfo(roleInfo);
        ZenvovelAnalytics.onLevelUp(data);
    }

    private void getRedPocket(float amount){
        EventData eventData = new EventData("getRedPocket","getRedPocket");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("amount",amount);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    /**
     * A fresh RoleInfo is built on each call, so it always reflects the current mPlayerId and
     * mLevel at the time of the event.
     */
    private RoleInfo getRole(){
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUserId(mPlayerId);
        roleInfo.setRoleId(mPlayerId);
        roleInfo.setServerId("1");
        roleInfo.setServerName(getGameId());
        roleInfo.setRoleLevel(mLevel);
        return roleInfo;
    }

    private void withDraw(float amount){
        EventData eventData = new EventData("withDraw","withDraw");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("amount",amount);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void shake(int shakeType){
        EventData eventData = new EventData("shake","shake");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("shakeType",shakeType);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void redRain(){
        EventData eventData = new EventData("redRain","redRain");
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void onlineReward(float amount){
        EventData eventData = new EventData("onlineReward","onlineReward");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("amount",amount);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void signDay(){
        EventData eventData = new EventData("signDay","signDay");
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void upShare(String type){
        EventData eventData = new EventData("upShare","upShare");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("shareType",type);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void shareSuccess(String successMsg){
        EventData eventData = new EventData("shareSuccess","shareSuccess");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("successMsg",successMsg);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void flyReward(String type){
        EventData eventData = new EventData("flyReward","flyReward");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("flyRewardType",type);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void showRecommendationList(){
        ZenvovelBox.showBox(this);
    }


    private void guide(int guideStep){
        EventData eventData = new EventData("guide","guide");
        Map<String,Object> eventMaps = new HashMap<>();
        eventMaps.put("guideStep",guideStep);
        eventData.setEventParams(eventMaps);
        eventData.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(eventData);
    }

    private void clickLogin(){
    }

    private void gameEntrance(){
        EventData data = new EventData("game_entrance", "game_entrance");
        data.setRoleInfo(getRole());
        ZenvovelAnalytics.onEvent(data);
    }

    private void uiEvent(String window,String btn){
        EventData data = new EventData("UIEvent", "UIEvent");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("c_param_1", window);
        // With window "Shop" and btn "Buy", the parameters are c_param_1 "Shop", c_param_2
        // "BuyClicked" and c_param_3 "Buy".
        hashMap.put("c_param_2", btn+"Clicked");
        hashMap.put("c_param_3", btn);
        data.setRoleInfo(getRole());
        data.setEventParams(hashMap);
        ZenvovelAnalytics.onEvent(data);
    }

    private boolean checkUpdate() {

       return  false;
    }

    private boolean checkAudit(){
        return  true;
    }

    private String auditTime(){
        return  "2030-12-28";
    }

    private int getVersion(){
        return  1;
    }

    private String getVersionURL() {
        return "https://small-res.example/crhy_androidbai/Version.json";
    }

    private boolean checkID() {
        return  false;
    }

    private int getAppID(){
        return 60082;
    }

    private int getSubAppID(){
        return 6008248;
    }

    private String getSubPackID(){
        // This and the three getters below read from ZenvovelExtend on every call and cache
        // nothing.
        return ZenvovelExtend.getSubPackId();
    }

    private int getChannelId(){ return ZenvovelExtend.getChannel();}
    private int getAnalyticChannelId(){return ZenvovelExtend.getAnalyticChannel();}
    private String getDeviceUDID(){return ZenvovelExtend.getDeviceId();}

    /**
     * Checks the given account for the login event with type fastLogin. Unity's LoginCheatCallBack
     * gets "0" only when isResult is true; a false result or a failed request both send "1".
     */
    private void getLoginCheatStatus(String id) {
        CheckStatusInfo info = new CheckStatusInfo();
        info.setAccount(id);
        info.setTokenSeperate(0);
        info.setEvent("login");
        info.setType("fastLogin");
        ZenvovelAntiWatcher.checkAntiStatus(info, new CheckAntiStatusCallback() {
            @Override
            public void onSuccess(AntiStatusInfo antiStatusInfo) {
                Log.i("logintoken",antiStatusInfo.toString());

                if(antiStatusInfo.isResult()){
                    //未封禁,可以登陆
                    UnityPlayer.UnitySendMessage("root","LoginCheatCallBack","0");
                }else{
                    UnityPlayer.UnitySendMessage("root","LoginCheatCallBack","1");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.i("logintoken",errCode + errMsg);
                UnityPlayer.UnitySendMessage("root","LoginCheatCallBack","1");
            }
        });
    }

    /**
     * Uses the stored mPlayerId rather than a parameter, with event "other" and no type. The 0 and
     * 1 mapping is the same as for the login check: a failed request sends "1".
     */
    private void getWithDrawCheatStatus() {
        CheckStatusInfo info = new CheckStatusInfo();
        info.setAccount(mPlayerId);
        info.setTokenSeperate(0);
        info.setEvent("other");
        ZenvovelAntiWatcher.checkAntiStatus(info, new CheckAntiStatusCallback() {
            @Override
            public void onSuccess(AntiStatusInfo antiStatusInfo) {
                Log.i("withdrawtoken",antiStatusInfo.toString());
                if(antiStatusInfo.isResult()){
                    //未封禁
                    UnityPlayer.UnitySendMessage("root","WithDrawCheatCallBack","0");
                }else{
                    UnityPlayer.UnitySendMessage("root","WithDrawCheatCallBack","1");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.i("withdrawtoken",errCode + errMsg);
                UnityPlayer.UnitySendMessage("root","WithDrawCheatCallBack","1");
            }
        });
    }

    private String getAs(){
        return "yerT57mqemV5b9qHH8b/zc3OXGdBfsxa1FPrKAL8+Axx/dcq4s6eJMZEDwLuhDZU";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to ZenvovelCore so that permission requests made by the SDK get
        // their answers.
        ZenvovelCore.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public String getDeviceId(Context mContext) {
        // Any exception thrown while reading, such as a missing phone-state permission, is caught
        // and printed. mDeviceId then keeps its previous value, so this method returns the last
        // successful read or null.
        try {
            mDeviceId = getTelephonyManager(mContext).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("mDeviceId=" + mDeviceId + " ");
        return mDeviceId;
    }

    public int dip2px( float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private boolean checkAddRequiredPermission() {
        // PermissionHelper narrows mustPermissions to the ones still missing, and only those are
        // requested. The answer arrives in onRequestPermissionsResult with request code 5000.
        List<String> lackPermissions = PermissionHelper.getInstance().getSdkRequiredPermission(this, mustPermissions);
        return PermissionHelper.getInstance().checkAndRequestPermission(this, PERMISSION_REQUEST_CODE, lackPermissions.toArray(new String[lackPermissions.size()]));
    }
}
