package com.ixsalix.huixinxuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.mine.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class RewardVideoActivityTest extends AppTestCase {
    private static ShadowActivity.IntentForResult request() {
        SettingActivity caller = start(SettingActivity.class).get();
        RewardVideoActivity.startRewardVideActivityForResult(caller, "945000001", PHONE, "{\"task\":1}", 7);
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    @Test
    public void callerGetsResultOkOnceTheAdCloses() {
        ShadowActivity.IntentForResult request = request();
        assertEquals(7, request.requestCode);
        RewardVideoActivity reward = Robolectric.buildActivity(RewardVideoActivity.class, request.intent).setup().get();
        waitFor("the ad to close", reward::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
    }

    @Test
    public void showFailureAlsoEndsWithResultOk() {
        RewardVideoActivity reward = Robolectric.buildActivity(RewardVideoActivity.class, request().intent).create().get();
        reward.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
    }
}
