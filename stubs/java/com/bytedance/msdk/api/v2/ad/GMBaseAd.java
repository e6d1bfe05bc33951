// Stand-in for the ad-mediation SDK (an ad service, not rebuilt): what every ad shares. Loading needs
// no network: an ad unit id gives a loaded ad, whose creative is a solid block with a word on it.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class GMBaseAd {
    protected final Activity activity;
    protected final String adUnitId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> adLoadInfoList = new ArrayList<>();
    private boolean ready;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** Answers on the main thread, after the caller has returned, as a network load would. */
    protected void load(String unitId, Runnable loaded, Consumer<AdError> failed) {
        handler.post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                AdError error = new AdError(40001, "ad unit id is empty");
                adLoadInfoList.add(getAdNetworkPlatformName() + ": " + error.code + " " + error.message);
                failed.accept(error);
            } else {
                ready = true;
                adLoadInfoList.add(getAdNetworkPlatformName() + ": loaded " + unitId);
                loaded.run();
            }
        });
    }

    protected TextView placeholder(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextSize(20);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public boolean isReady() {
        return ready;
    }

    public String getAdNetworkPlatformName() {
        return "pangle";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public List<String> getAdLoadInfoList() {
        return adLoadInfoList;
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
