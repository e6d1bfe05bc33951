// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): the Pangle network's fallback
// slot.
package com.bytedance.msdk.adapter.pangle;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class PangleNetworkRequestInfo extends GMNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String slotId) {
        super(slotId);
    }
}
