/*
 * Drives LoginActivity and SettingActivity end to end against the test server: a good login, a
 * refused password, logout and an empty field.
 */
package com.ixsalix.huixinxuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;
import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.mine.activity.SettingActivity;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

public class LoginActivityTest extends AppTestCase {
    /**
     * Fills both fields and taps login, then returns at once; callers wait for whatever result
     * they expect.
     */
    private static LoginActivity logInWith(String phone, String password) {
        LoginActivity login = start(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void loginKeepsTheSessionAndRemembersThePhone() {
        LoginActivity login = logInWith(PHONE, "123456");
        // Login finishes itself after starting the main screen.
        waitFor("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        MMKV mmkv = MMKV.defaultMMKV();
        RefreshTokenData session = BaseApplication.getInstance().getRefreshTokenData();
        // The stored user data parses to the same access token as the session held in memory.
        assertEquals(session.getAccessToken(), new Gson().fromJson(mmkv.getString(Constant.MMKV_USER_DATA, ""), RefreshTokenData.class).getAccessToken());
        // A fresh login screen comes up with the phone already filled in.
        assertEquals(PHONE, ((EditText) start(LoginActivity.class).get().findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logInWith(PHONE, "000000");
        // The toast text is the server's envelope message, passed through as the failure's
        // message.
        waitFor("the answer", () -> toastShown("手机号或密码错误"));
        assertFalse(login.isFinishing());
        // No session is kept after the refusal.
        assertNull(BaseApplication.getInstance().getRefreshTokenData());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        logIn(PHONE);
        // A stored user is put in place so the test can see logout remove it.
        MMKV.defaultMMKV().putString(Constant.MMKV_USER_DATA, "{\"refreshToken\":\"rt\"}");
        SettingActivity setting = start(SettingActivity.class).get();
        setting.findViewById(R.id.tv_logout).performClick();
        assertNull(BaseApplication.getInstance().getRefreshTokenData());
        // The stored user data is gone after logout.
        assertEquals("", MMKV.defaultMMKV().getString(Constant.MMKV_USER_DATA, ""));
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefused() {
        LoginActivity login = logInWith(PHONE, "");
        // Checked right after the click with no waiting, so the refusal happens before any
        // request.
        assertTrue(toastShown("请输入密码"));
        assertFalse(login.isFinishing());
    }
}
