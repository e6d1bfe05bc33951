/*
 * Stores the activity, timeout and callbacks at construction. loadSplashAd builds the ad, attaches
 * the display listener and starts the load with the network request info from SplashUtils.
 * getSplashAd returns null until the first load.
 */
package com.ixsalix.huixinxuan.ad.manager;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.ixsalix.huixinxuan.ad.util.SplashUtils;

/** Loads one splash ad for an ad unit; the caller shows it from its load callback. */
public class AdSplashManager {
    private final Activity activity;
    private final int timeout;
    private final GMSplashAdLoadCallback loadCallback;
    private final GMSplashAdListener adListener;
    private GMSplashAd splashAd;

    public AdSplashManager(Activity activity, int timeout, boolean printInfo, GMSplashAdLoadCallback loadCallback, GMSplashAdListener adListener) {
        this.activity = activity;
        this.timeout = timeout;
        this.loadCallback = loadCallback;
        this.adListener = adListener;
    }

    public void loadSplashAd(String codeId) {
        // A later load replaces the reference, so destroy then releases only the newest ad.
        splashAd = new GMSplashAd(activity, codeId);
        splashAd.setAdSplashListener(adListener);
        // timeout is passed to the SDK unchanged as the load's time limit.
        splashAd.loadAd(timeout, SplashUtils.getGMNetworkRequestInfo(), loadCallback);
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
