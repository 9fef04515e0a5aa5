/*
 * Loads a native ad as soon as it is constructed and shows it in an overlay anchored to the bottom
 * of the activity's window. The constructor inflates root, sizes it from the screen, builds the
 * listener and starts the first load. The listener fills the shared template and swaps each loaded
 * ad view into root. show attaches root to the decor view; close detaches it and starts loading
 * the next ad with the same size map. If show runs before onAdLoaded, root is attached empty and
 * the ad appears once it arrives.
 */
package com.zenvovel.fkylc.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvovel.asdk.ZenvovelAd;
import com.zenvovel.asdk.ZenvovelAnalytics;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdError;
import com.zenvovel.asdk.core.plugins.ad.entity.AAdInfo;
import com.zenvovel.asdk.core.plugins.ad.entity.ANativeAd;
import com.zenvovel.asdk.core.plugins.ad.listener.ANativeAdListener;
import com.zenvovel.fkylc.R;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

public class MyNativeAdHelper
{
    private static final String TAG = "MyNativeAdHelper";
    private FrameLayout root;
    private Activity activity;
    private LinearLayout nativeRenderLl;
    private RelativeLayout nativeExpressRl;
    private ImageView imageView;
    private View mediaView;
    /**
     * The overlay is centred at the bottom, as wide as the screen and (heightPixels / 2) - 270
     * pixels tall, so a 1080x1920 screen gives 1080 by 690.
     */
    FrameLayout.LayoutParams layoutParams;
    /**
     * Holds the ad view now inside root, so the next onAdLoaded can detach it before adding its
     * replacement.
     */
    private View adView;
    private ANativeAd aNativeAd;
    private ANativeAdListener aNativeAdListener;
    /**
     * Size hints for every loadNativeAd call, computed once here and reused by close.
     */
    Map<String, Object> localMap;

    public MyNativeAdHelper(final Activity activity) {
        this.activity = activity;
        root = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_my_native_ad_layout, null);

        //获取屏幕的宽高
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams = new FrameLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels / 2-270);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        aNativeAdListener = new ANativeAdListener()
        {
            @Override
            public void onNativeAdLoadedFailed(AAdError error) {
                Log.e(TAG, "onNativeAdLoadedFailed");
            }


            @Override
            public void renderAdView(View view,ANativeAd nativeAd)
            {
                if(nativeAd == null){
                    Log.e(TAG, "renderAdView,nativeAd == null");
                    return;
                }

                Log.e(TAG, "renderAdView:"+nativeAd.toString());

                nativeExpressRl = view.findViewById(R.id.dialog_native_express_ad_rl);
                nativeRenderLl = view.findViewById(R.id.dialog_native_render_ad_ll);
                imageView = view.findViewById(R.id.dialog_native_ad_img);

                aNativeAd = nativeAd;
                mediaView = aNativeAd.getAdMediaView();

                // Self-rendered ads, and express ads with no media view, use the template's own
                // image. Only express ads that supply a media view use the express container.
                if (!aNativeAd.isNativeExpress() || mediaView == null)
                {
                    nativeRenderLl.setVisibility(View.VISIBLE);
                    // Glide is never bound to a destroyed activity. Below API 17 isDestroyed does
                    // not exist, so no image is loaded there.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
                        if(!activity.isDestroyed())
                        Glide.with(activity).load(aNativeAd.getMainImageUrl()).into(imageView);
                    }
                }
                else
                {
                    // INVISIBLE rather than GONE, so the render layout keeps its space. The
                    // container is cleared first so it holds one media view across repeated
                    // renders.
                    nativeRenderLl.setVisibility(View.INVISIBLE);
                    nativeExpressRl.removeAllViews();
                    nativeExpressRl.addView(mediaView);
                    Log.e(TAG, "add mediaView ");
                }
            }

            @Override
            public void onAdLoaded(View view)
            {
                Log.e(TAG, "onAdLoaded");
                if(view==null) return;
                // Detaches the previous ad from its parent and from root, so root holds one ad
                // view at a time.
                if(adView !=null){
                    ((ViewGroup)adView.getParent()).removeView(adView);
                    root.removeView(adView);
                }
                adView = view;
                root.addView(adView);
            }



            @Override
            public void onAdImpressed(View view,AAdInfo info) {
                Log.e(TAG, "onAdImpressed");
            }

            @Override
            public void onAdClicked(View view,AAdInfo info) {
                Log.e(TAG, "onAdClicked");

            }

            @Override
            public void onAdVideoStart(View view) {
                Log.e(TAG, "onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(View view) {
                Log.e(TAG, "onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(View view,int progress) {
                Log.e(TAG, "onAdVideoProgress");
            }

            @Override
            public void onAdDislikeButtonClick(View view,AAdInfo info) {
                Log.e(TAG, "onAdDislikeButtonClick");
            }
        };

        // At density 3, padding is dip2px(10) = 30, so adWidth is widthPixels - 30 and adHeight is
        // 1020 - 60 = 960.
        int padding = dip2px(10);
        int adWidth = metrics.widthPixels - padding;
        int adHeight = dip2px(340) - padding*2;

        localMap = new HashMap<>();
        localMap.put("key_width",adWidth );
        localMap.put("key_height",adHeight );

        ZenvovelAd.loadNativeAd(activity,R.layout.dialog_native_render_layout,aNativeAdListener,localMap);


    }
    /**
     * root is removed first so repeated calls don't add it twice, since addView rejects a child
     * that already has a parent.
     */
    public void show(){
        ((ViewGroup)activity.getWindow().getDecorView()).removeView(root);
        ((ViewGroup)activity.getWindow().getDecorView()).addView(root, layoutParams);
        ZenvovelAnalytics.onAdEvent("ad_native_show_cp",null);
    }

    /**
     * Hides the overlay and preloads the next ad, which replaces the old ad view in root through
     * onAdLoaded.
     */
    public void close(){
        ((ViewGroup)activity.getWindow().getDecorView()).removeView(root);
        ZenvovelAd.loadNativeAd(activity,R.layout.dialog_native_render_layout,aNativeAdListener,localMap);
        ZenvovelAnalytics.onAdEvent("ad_native_close_cp",null);
    }

    public void onDestroy(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
            if(!activity.isDestroyed())
                Glide.with(activity).pauseRequests();
        }
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncation: 10dp at density
     * 2.75 is 27.5 + 0.5, giving 28.
     */
    public int dip2px(float dipValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
