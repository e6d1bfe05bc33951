// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): a splash ad; shown, it fills the
// container with its placeholder and a 跳过 (skip) button, dismissing itself after three seconds.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;
    private final Runnable dismiss = () -> listener.onAdDismiss();

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /** Loads at once, well within the timeout; without the mediation config the fallback slot loads. */
    public void loadAd(int timeout, GMNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        String unitId = GMMediationAdSdk.configLoadSuccess() || fallback == null ? adUnitId : fallback.getSlotId();
        load(unitId, callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    public void showAd(ViewGroup container) {
        if (!isReady()) {
            listener.onAdShowFail(new AdError(40002, "ad is not loaded"));
            return;
        }
        FrameLayout ad = new FrameLayout(container.getContext());
        ad.addView(placeholder(container.getContext(), "广告", 0xFF1E88E5));
        TextView skip = placeholder(container.getContext(), "跳过", 0xFF424242);
        ad.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ad.setOnClickListener(v -> listener.onAdClicked());
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(dismiss);
            listener.onAdSkip();
        });
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        handler.postDelayed(dismiss, 3000);
    }
}
