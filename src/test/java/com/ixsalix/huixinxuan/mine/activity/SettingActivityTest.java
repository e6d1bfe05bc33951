package com.ixsalix.huixinxuan.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.LoginActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.utils.Constant;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

public class SettingActivityTest extends AppTestCase {
    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        logIn(PHONE);
        MMKV.defaultMMKV().putString(Constant.MMKV_USER_DATA, "{\"refreshToken\":\"rt\"}");
        SettingActivity setting = start(SettingActivity.class).get();
        setting.findViewById(R.id.tv_logout).performClick();
        assertNull(BaseApplication.getInstance().getRefreshTokenData());
        assertEquals("", MMKV.defaultMMKV().getString(Constant.MMKV_USER_DATA, ""));
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
