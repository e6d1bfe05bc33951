/*
 * Loads a rewarded video ad for a code id and sends the outcome to the caller's load callback. The
 * user id and extra data are fixed at construction, while the orientation is chosen on each load.
 * The print methods log the current ad to logcat under "ZYN", so they need a prior load, but
 * destroy does nothing before one.
 */
package com.ixsalix.huixinxuan.ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class AdRewardManager {
    private final Activity activity;
    private final String userId;
    private final String extraData;
    private final GMRewardedAdLoadCallback loadCallback;
    private GMRewardAd rewardAd;

    public AdRewardManager(Activity activity, String userId, String extraData, GMRewardedAdLoadCallback loadCallback) {
        this.activity = activity;
        this.userId = userId;
        this.extraData = extraData;
        this.loadCallback = loadCallback;
    }

    public void loadAdWithCallback(String codeId, int orientation) {
        // Each load creates a new ad object that replaces the previous one.
        rewardAd = new GMRewardAd(activity, codeId);
        rewardAd.loadAd(new GMAdSlotRewardVideo(userId, extraData, orientation), loadCallback);
    }

    public GMRewardAd getGMRewardAd() {
        return rewardAd;
    }

    public void printLoadAdInfo() {
        log("loaded");
    }

    /**
     * On failure this logs the per-network load info list instead of the network name and rit id.
     */
    public void printLoadFailAdnInfo() {
        Log.e("ZYN", "reward ad load info: " + rewardAd.getAdLoadInfoList());
    }

    public void printShowAdInfo() {
        log("shown");
    }

    private void log(String what) {
        Log.e("ZYN", "reward ad " + what + ": adn " + rewardAd.getAdNetworkPlatformName() + ", rit " + rewardAd.getAdNetworkRitId());
    }

    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }
}
