/*
 * Initialises the ad SDK with the app key on the first init call, and later calls do nothing.
 */
package com.ixsalix.huixinxuan.ad.config;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.ixsalix.huixinxuan.utils.Constant;

/** Initialises the ad SDK once per process. */
public class GMAdManagerHolder {
    /**
     * Static, so once set it stays set for the life of the process.
     */
    private static boolean sInit;

    public static void init(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, Constant.APPKEY);
            sInit = true;
        }
    }
}
