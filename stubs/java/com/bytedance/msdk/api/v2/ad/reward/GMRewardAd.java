// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): a rewarded video; its placeholder
// covers the live activity for three seconds, then the video completes, is rewarded and closes.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is ignored in this stub, though the real SDK sends its user id and custom data with
     * the load request.
     */
    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        load(adUnitId, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity host) {
        if (!isReady() || host.isFinishing()) {
            listener.onRewardedAdShowFail(new AdError(40003, "ad cannot be shown now"));
            return;
        }
        ViewGroup content = host.findViewById(android.R.id.content);
        TextView video = placeholder(host, "激励视频", 0xFF8E24AA);
        content.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        video.setOnClickListener(v -> listener.onRewardClick());
        listener.onRewardedAdShow();
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            content.removeView(video);
            listener.onRewardedAdClosed();
        }, 3000);
    }
}
