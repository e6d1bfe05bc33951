// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): the slot a splash ad falls back
// to while the mediation config is not there.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
    private final String slotId;

    protected GMNetworkRequestInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
