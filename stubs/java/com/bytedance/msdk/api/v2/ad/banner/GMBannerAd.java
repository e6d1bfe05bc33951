// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): a banner, its view a placeholder
// block; it reports onAdShow once on a window and onAdClicked when tapped.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private TextView bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(int width, int height, GMBannerAdLoadCallback callback) {
        // The ad loads at once as a local placeholder with no network request, unlike the real
        // SDK, which fetches its creative from the ad networks.
        load(adUnitId, () -> {
            bannerView = placeholder(activity, "广告", 0xFFFB8C00);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            bannerView.setOnClickListener(v -> listener.onAdClicked());
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            callback.onAdLoaded();
        }, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        bannerView = null;
    }
}
