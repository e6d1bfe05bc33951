/*
 * Loads one banner ad for an ad unit, sized to the screen width. Load results go to the caller's
 * callback and display events to its listener. getBannerAd, the print methods and destroy all use
 * the ad from the latest load, so loadAdWithCallback must run first.
 */
package com.ixsalix.huixinxuan.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

public class AdBannerManager {
    private final Activity activity;
    private final GMBannerAdLoadCallback loadCallback;
    private final GMBannerAdListener adListener;
    private GMBannerAd bannerAd;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback loadCallback, GMBannerAdListener adListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.adListener = adListener;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Each load creates a new ad object and replaces the reference to the previous one.
        bannerAd = new GMBannerAd(activity, adUnitId);
        bannerAd.setAdBannerListener(adListener);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The height is a quarter of the width, so a 1080 px wide screen asks for a 1080 × 270
        // banner.
        bannerAd.loadAd(width, width / 4, loadCallback);
    }

    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    public void printLoadAdInfo() {
        Log.e("ZYN", "banner load: " + bannerAd.getAdLoadInfoList());
    }

    /**
     * Logs the same load info as printLoadAdInfo.
     */
    public void printLoadFailAdnInfo() {
        printLoadAdInfo();
    }

    public void printShowAdInfo() {
        Log.e("ZYN", "banner shown: " + bannerAd.getAdNetworkPlatformName() + " " + bannerAd.getAdNetworkRitId());
    }

    public void destroy() {
        bannerAd.destroy();
    }
}
