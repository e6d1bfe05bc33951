/*
 * Loads and plays one rewarded video ad for a caller that started it for a result, then finishes.
 * The ad code, user id and extra JSON arrive as intent extras and go to an AdRewardManager. A
 * successful load only logs, the cached callback calls showRewardAd, and the ad listener is
 * attached just before showing. Every closing path (load failure, not ready, show failure, video
 * error, close) goes through sendResult, which always returns RESULT_OK with an empty intent, so
 * the caller cannot tell from the result whether a reward was earned.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.ad.manager.AdRewardManager;
import com.ixsalix.huixinxuan.base.BaseActivity;

public class RewardVideoActivity extends BaseActivity {
    private AdRewardManager mAdRewardManager;
    /**
     * Built in initData before loading starts, so it exists when showRewardAd attaches it.
     */
    private GMRewardedAdListener mGMRewardedAdListener;

    /**
     * The extra keys here must match the ones read in initData.
     */
    public static void startRewardVideoActivityForResult(BaseActivity baseActivity, String codeId, String userId, String adExtraData, int requestCode) {
        Intent intent = new Intent(baseActivity, RewardVideoActivity.class);
        intent.putExtra("code", codeId);
        intent.putExtra("userId", userId);
        intent.putExtra("customJson", adExtraData);//透传自定义信息
        baseActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_video;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String userId = getIntent().getStringExtra("userId");
        String codeId = getIntent().getStringExtra("code");
        String adExtraData = getIntent().getStringExtra("customJson");
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                Log.e("ZYN", "onRewardClick");
            }

            @Override
            public void onRewardedAdShow() {
                Log.e("ZYN", "onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // With a null error the method returns without finishing, so the activity stays
                // open.
                if (error == null) {
                    return;
                }
                Log.e("ZYN", "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
                sendResult();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedAdClosed() {
                Log.e("ZYN", "onRewardedAdClosed");
                // Closing the ad is the normal way this activity ends after a completed show.
                sendResult();
            }

            @Override
            public void onVideoComplete() {
                Log.e("ZYN", "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.e("ZYN", "onVideoError");
                sendResult();
            }

            @Override
            public void onSkippedVideo() {

            }
        };


        // A successful load only logs. Showing waits for onRewardVideoCached. A load failure also
        // ends the activity through sendResult.
        mAdRewardManager = new AdRewardManager(this, userId, adExtraData,
                new GMRewardedAdLoadCallback() {
                    @Override
                    public void onRewardVideoAdLoad() {
                        Log.e("ZYN", "load RewardVideo ad success !");
                        //广告加载到广告素材后的打印信息
                        mAdRewardManager.printLoadAdInfo();
                        mAdRewardManager.printLoadFailAdnInfo();
                    }

                    @Override
                    public void onRewardVideoLoadFail(AdError loadAdError) {
                        Log.e("ZYN", "load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
                        mAdRewardManager.printLoadFailAdnInfo();
                        sendResult();
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.e("ZYN", "onRewardVideoCached....缓存成功");
                        // Playback starts only from this callback, once the material is cached.
                        showRewardAd();
                    }
                }
        );
        //加载广告
        mAdRewardManager.loadAdWithCallback(codeId, 1);
    }

    /**
     * 广告展示前检测广告状态
     */
    private void showRewardAd() {
        if (mAdRewardManager != null) {
            // Both a non-null ad and isReady are required; otherwise the activity finishes without
            // showing anything.
            if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                //设置广告事件监听
                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardManager.getGMRewardAd().showRewardAd(this);
                //打印广告展示信息
                mAdRewardManager.printShowAdInfo();
            } else {
                Log.e("ZYN", "当前广告不满足show的条件");
                sendResult();
            }
        } else {
            Log.e("ZYN", "请先加载广告");
            sendResult();
        }
    }

    private void sendResult() {
        // The result is RESULT_OK with no data whatever the outcome.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad through its manager when the activity goes away, including after finish
        // in sendResult.
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
