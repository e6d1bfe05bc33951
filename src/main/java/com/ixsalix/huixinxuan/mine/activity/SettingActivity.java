/*
 * Offers a logout action: the click is wired in initListener, and onClick tears down the session
 * before routing to login.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.view.View;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.utils.Constant;

/** Log out: the session goes from memory and storage, every screen closes and login opens. */
public class SettingActivity extends BaseActivity {
    public static void startSettingActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {
        // Without this registration, onClick never sees the logout view.
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_logout) {
            // Both copies go: the in-memory tokens and the stored user data, so a restart cannot
            // sign back in from storage.
            BaseApplication.getInstance().setRefreshTokenData(null);
            mmkv.removeValueForKey(Constant.MMKV_USER_DATA);
            // Every tracked screen is finished first and login is started after, so login sits on
            // an emptied stack; this activity can still start it while finishing.
            ActivityManager.getInstance().finishAllActivities();
            LoginActivity.startLoginActivity(this);
        }
    }
}
