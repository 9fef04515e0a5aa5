// Stand-in for the TopOn ad service's banner view, written for this project. A load fills the
// view with a line of text; the banner counts as shown once it is loaded and on screen (attached,
// and it and its containers visible), and a tap on it is reported as a click. Listener calls
// arrive on the main thread.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo adInfo;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo != null && listener != null) {
                    listener.onBannerClicked(adInfo);
                }
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onBannerFailed(AdError.noPlacementId());
                    return;
                }
                adInfo = new ATAdInfo(placementId, "Banner", null);
                shown = false;
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("Ad " + placementId);
                addView(text);
                listener.onBannerLoaded();
                reportShow();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportShow();
    }

    private void reportShow() {
        if (adInfo != null && !shown && isShown()) {
            shown = true;
            listener.onBannerShow(adInfo);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        adInfo = null;
    }
}
