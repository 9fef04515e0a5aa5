// Stand-in for the TopOn ad service's rewarded video, written for this project. A load makes the
// ad ready; a show plays it through at once. Listener calls arrive on the main thread.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean loading;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    // The user id and custom data serve server-side reward checks, which no ad server makes here.
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        if (TextUtils.isEmpty(placementId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdFailed(AdError.noPlacementId());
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
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    /**
     * Shown only when ready, as the SDK does; the ad needs a new load afterwards. Without an
     * activity to play in (none, or finishing) the play fails and the ad stays ready.
     */
    public void show(Activity activity, String scenario) {
        if (!ready) {
            return;
        }
        final ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo", scenario);
        if (activity == null || activity.isFinishing()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdPlayFailed(AdError.activityGone(), info);
                }
            });
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
