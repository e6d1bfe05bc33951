/*
 * Supplies a Pangle network request descriptor, built from two fixed ID strings, wherever a
 * GMNetworkRequestInfo is needed.
 */
package com.ixsalix.huixinxuan.ad.util;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class SplashUtils {
    public static GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return  new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SLOT_ID");
    }

}
