/*
 * Checks that RewardVideoActivity hands its caller RESULT_OK in three cases: after the ad closes,
 * after a failed load, and when finished early.
 */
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
    private static ShadowActivity.IntentForResult request(String codeId) {
        // A SettingActivity serves only as the caller whose started intent and request code are
        // captured.
        SettingActivity caller = start(SettingActivity.class).get();
        // Passes a code id, the user's phone, extra JSON and request code 7; the captured intent
        // then builds the reward screen.
        RewardVideoActivity.startRewardVideoActivityForResult(caller, codeId, PHONE, "{\"task\":1}", 7);
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    @Test
    public void callerGetsResultOkOnceTheAdCloses() {
        ShadowActivity.IntentForResult request = request("945000001");
        assertEquals(7, request.requestCode);
        RewardVideoActivity reward = Robolectric.buildActivity(RewardVideoActivity.class, request.intent).setup().get();
        waitFor("the ad to close", reward::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
    }

    @Test
    public void loadOrShowFailureAlsoEndsWithResultOk() {
        // An empty code id makes the load fail.
        RewardVideoActivity failed = Robolectric.buildActivity(RewardVideoActivity.class, request("").intent).setup().get();
        waitFor("the load to fail", failed::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
        // Only created, never resumed, then finished directly before anything is shown.
        RewardVideoActivity reward = Robolectric.buildActivity(RewardVideoActivity.class, request("945000001").intent).create().get();
        reward.finish();
        // Runs pending main-thread work before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
    }
}
