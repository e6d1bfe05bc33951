/*
 * Checks that phone and password are filled, then posts them with the app client id. On success it
 * stores the returned token data on the application, saves it as JSON in MMKV, records the phone
 * and moves to MainActivity. initData fills the phone field from the last successful login, and a
 * failure only shows the error message.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.LoginApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;

/** Phone and password login. The session is kept as SplashActivity restores it, and the phone is
 * remembered for the next login. */
public class LoginActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_password;

    /** Finishes the caller, as startMainActivity does. */
    public static void startLoginActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
        baseActivity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListener() {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // With nothing saved yet, the default "" leaves the field empty.
        et_phone.setText(mmkv.getString(Constant.MMKV_LOGIN_PHONE, ""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            login();
        }
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        // The password is sent exactly as typed, spaces included, while the phone is trimmed.
        String password = et_password.getText().toString();
        // Each empty field stops the login before any request and names the missing field in a
        // toast.
        if (phone.isEmpty()) {
            XToastUtils.toast("请输入手机号");
            return;
        }
        if (password.isEmpty()) {
            XToastUtils.toast("请输入密码");
            return;
        }
        EasyHttp.post(this).api(new LoginApi().setPhone(phone).setPassword(password).setClient(Constant.CLIENT_APP))
                .request(new OnHttpListener<HttpData<RefreshTokenData>>() {
                    @Override
                    public void onSucceed(HttpData<RefreshTokenData> result) {
                        // The token data is kept in memory on the application and, as JSON under
                        // MMKV_USER_DATA, across restarts.
                        BaseApplication.getInstance().setRefreshTokenData(result.getData());
                        mmkv.putString(Constant.MMKV_USER_DATA, GsonFactory.getSingletonGson().toJson(result.getData()));
                        // The phone is saved only after a successful login, so a failed attempt
                        // leaves the previous phone in the field.
                        mmkv.putString(Constant.MMKV_LOGIN_PHONE, phone);
                        MainActivity.startMainActivity(LoginActivity.this);
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
