/*
 * Runs the startup sequence: wait three seconds, get agreement to the policy once, request
 * permissions, optionally show a splash ad, then refresh the login and open the main screen.
 * Control passes through callbacks: checkIsShowPolicy leads to requestPermission, onGranted to
 * showSplAd, and each way an ad can end or fail to load or show leads to checkLoginStatus.
 * checkLoginStatus either opens login or refreshes the stored token, then getWebUrlData fetches
 * the web address and starts MainActivity. The policy flag, the stored user JSON and the cached
 * web address are kept in the mmkv store. onRestart restarts the chain after the user returns from
 * the settings screen.
 */
package com.ixsalix.huixinxuan.activity;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.ad.manager.AdSplashManager;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.net.api.GetWebUrlApi;
import com.ixsalix.huixinxuan.net.api.ad.GetAdDataApi;
import com.ixsalix.huixinxuan.net.api.mine.RefreshTokenApi;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.PolicyDialog;

import java.util.List;

/**
 * Implements the permission callback itself, so onGranted and onDenied continue the flow.
 */
public class SplashActivity extends BaseActivity implements OnPermissionCallback {
    @BindView(R.id.splash_container)
    FrameLayout splash_container;
    /**
     * Created only in loadAd; onDestroy releases it when set.
     */
    private AdSplashManager mAdSplashManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        //延迟3秒之后再进行操作
        BaseApplication.getInstance().getExecutor().execute(() -> {
            // The wait runs on the application's executor, so the sleep does not block the main
            // thread. checkIsShowPolicy then runs on the main thread.
            SystemClock.sleep(3000);
            //检查是否显示过政策说明
            runOnUiThread(this::checkIsShowPolicy);
        });
    }

    /**
     * 检查是否显示过政策弹窗
     */
    private void checkIsShowPolicy() {
        // The flag is written only in onAgreeClick, so the dialog appears on every launch until
        // the user agrees.
        if (!mmkv.getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false)) {
            PolicyDialog policyDialog = new PolicyDialog(new PolicyDialog.OnPolicyDialogClickListener() {
                @Override
                public void onExitClick() {
                    ActivityManager.getInstance().finishAllActivities();
                }

                @Override
                public void onAgreeClick() {
                    // The flag is stored before permissions are requested, so onRestart afterwards
                    // no longer returns early.
                    mmkv.putBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, true);
                    requestPermission();
                }
            });
            // commitAllowingStateLoss lets the dialog be added even if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(policyDialog, "").commitAllowingStateLoss();
        } else {
            requestPermission();
        }
    }


    /**
     * 请求所需的权限
     */
    private void requestPermission() {
        // The same five permissions are checked in onRestart; both lists must stay the same.
        XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION, Permission.READ_PHONE_STATE)//存储 相机 位置信息 电话状态
                .request(this);
    }

    /**
     * 检查登录状态
     */
    private void checkLoginStatus() {
        // Hides any splash ad view before moving on.
        splash_container.setVisibility(View.GONE);
        // An empty string means no saved user, which goes straight to login.
        String userData = mmkv.getString(Constant.MMKV_USER_DATA, "");
        if (userData.isEmpty()) {
            LoginActivity.startLoginActivity(this);
        } else {
            // The stored JSON is a RefreshTokenData, the same type written back after a successful
            // refresh.
            RefreshTokenData refreshTokenData = GsonFactory.getSingletonGson().fromJson(userData, RefreshTokenData.class);
            EasyHttp.post(this).api(new RefreshTokenApi().setRefreshToken(refreshTokenData.getRefreshToken()).setClient(Constant.CLIENT_APP))
                    .request(new OnHttpListener<HttpData<RefreshTokenData>>() {

                        @Override
                        public void onSucceed(HttpData<RefreshTokenData> result) {
                            // Stored in the application object (read by MainActivity's login
                            // check) and in mmkv for the next launch.
                            BaseApplication.getInstance().setRefreshTokenData(result.getData());
                            mmkv.putString(Constant.MMKV_USER_DATA, GsonFactory.getSingletonGson().toJson(result.getData()));
                            getWebUrlData();
                        }

                        @Override
                        public void onFail(Exception e) {
                            // On refresh failure a toast is shown, then login opens.
                            XToastUtils.toast(e.getMessage());
                            LoginActivity.startLoginActivity(SplashActivity.this);
                        }
                    });
        }
    }

    /**
     * 获取网站链接数据
     */
    private void getWebUrlData() {
        EasyHttp.get(this).api(GetWebUrlApi.class).request(new OnHttpListener<HttpData<String>>() {

            @Override
            public void onSucceed(HttpData<String> result) {
                // The fetched address is also cached for the fallback in onFail.
                Constant.H5_URL = result.getData();
                mmkv.putString(Constant.MMKV_H5_URL, result.getData());
                MainActivity.startMainActivity(SplashActivity.this);
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
                String webUrl = mmkv.getString(Constant.MMKV_H5_URL, "");
                // With no cached address, Constant.H5_URL keeps whatever value it already had, and
                // the main screen still opens.
                if (!webUrl.equals("")) {
                    Constant.H5_URL = webUrl;
                }
                MainActivity.startMainActivity(SplashActivity.this);
            }
        });
    }

    /**
     * Called whether or not every permission was granted; the arguments are not used.
     */
    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        showSplAd();
    }

    /**
     * 显示开屏广告
     */
    private void showSplAd() {
        // Code type "1" asks the server for splash-ad settings; missing data or a request failure
        // skips the ad.
        EasyHttp.get(this).api(new GetAdDataApi().setCodeType("1"))
                .request(new OnHttpListener<HttpData<GetAdDataApi.AdData>>() {
                    @Override
                    public void onSucceed(HttpData<GetAdDataApi.AdData> result) {
                        if (result.getData() != null) {
                            // The server supplies both the ad code and the load timeout.
                            loadAd(result.getData().getCode(), result.getData().getTimeout());
                        } else {
                            checkLoginStatus();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        checkLoginStatus();
                    }
                });
    }

    private void loadAd(String codeId, int timeout) {
        mAdSplashManager = new AdSplashManager(this, timeout, false, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                Log.e("ZYN", "load splash ad success ");
                // The container is made visible only when an ad has loaded, and hidden again in
                // checkLoginStatus.
                splash_container.setVisibility(View.VISIBLE);
                //开屏展示
                mAdSplashManager.getSplashAd().showAd(splash_container);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // A load failure skips the ad and continues startup.
                checkLoginStatus();
            }

            @Override
            public void onAdLoadTimeout() {

            }
        }, new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.e("ZYN", "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.e("ZYN", "onAdShowFail");
                checkLoginStatus();
            }

            @Override
            public void onAdClicked() {
                Log.e("ZYN", "onAdClicked");
            }

            @Override
            public void onAdDismiss() {
                Log.e("ZYN", "onAdDismiss");
                // Dismiss, skip and show failure all lead to checkLoginStatus.
                checkLoginStatus();

            }

            @Override
            public void onAdSkip() {
                Log.e("ZYN", "onAdSkip");
                checkLoginStatus();
            }
        });
        if (mAdSplashManager != null) {
            mAdSplashManager.loadSplashAd(codeId);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdSplashManager != null) {
            mAdSplashManager.destroy();
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        // When the user chose not to be asked again, the settings page opens and onRestart
        // re-checks on return; otherwise the request repeats until it is granted.
        if (doNotAskAgain) {
            XToastUtils.toast("授权失败，请手动授予存储权限");
            XXPermissions.startPermissionActivity(this, permissions);
        } else {
            XToastUtils.toast("请先授予存储权限");
            requestPermission();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Before the policy has been agreed to, the dialog path stays in charge and nothing else
        // happens here.
        if (!mmkv.getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false)) {
            return;
        }
        if (XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION, Permission.READ_PHONE_STATE)) {
            // Passes null permissions, which onGranted ignores.
            onGranted(null, true);
        } else {
            requestPermission();
        }
    }
}
