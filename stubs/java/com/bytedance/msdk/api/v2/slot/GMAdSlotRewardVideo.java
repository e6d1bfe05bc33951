// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): a rewarded-video request: the
// user it rewards and the extra data passed through.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    public final String userId;
    public final String customData;
    public final int orientation;

    public GMAdSlotRewardVideo(String userId, String customData, int orientation) {
        this.userId = userId;
        this.customData = customData;
        this.orientation = orientation;
    }
}
