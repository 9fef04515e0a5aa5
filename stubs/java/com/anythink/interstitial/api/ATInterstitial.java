// Stand-in for the TopOn ad service's interstitial, written for this project. A load makes the
// ad ready; a show plays it through at once. Listener calls arrive on the main thread.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean loading;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(placementId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInterstitialAdLoadFail(AdError.noPlacementId());
                }
            });
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    /**
     * Shown only when ready, as the SDK does; the ad needs a new load afterwards. Without an
     * activity to play in (none, or finishing) the video fails and the ad stays ready.
     */
    public void show(Activity activity, String scenario) {
        if (!ready) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInterstitialAdVideoError(AdError.activityGone());
                }
            });
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, "Interstitial", scenario);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart(info);
                listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
