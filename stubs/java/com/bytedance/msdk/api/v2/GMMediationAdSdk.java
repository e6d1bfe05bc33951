// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): initialisation, which every ad
// load needs first.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private static String appId;

    public static void initialize(Context context, String id) {
        appId = id;
    }

    public static boolean configLoadSuccess() {
        return appId != null;
    }
}
