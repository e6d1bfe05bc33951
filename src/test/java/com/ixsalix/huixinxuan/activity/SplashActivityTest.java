/*
 * Walks SplashActivity's startup flow under Robolectric: the privacy policy dialog and its links,
 * the agreement stored in MMKV, the permission request, the splash ad, and where the user lands.
 * Returning users skip the dialog and the prompt through returningUser, then have their stored
 * tokens refreshed and the web base URL fetched. Failures show a toast and then either fall back
 * to stored data or send the user to login. Tests that change the static Constant.H5_URL set it
 * back at their end.
 */
package com.ixsalix.huixinxuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.widget.PolicyDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

public class SplashActivityTest extends AppTestCase {
    /**
     * The permissions the splash asks for; tests grant or deny all of them together.
     */
    private static final String[] ASKED = {Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA,
            Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION, Permission.READ_PHONE_STATE};

    private static View policy(SplashActivity splash) {
        // The dialog is shown as a fragment, so the test waits for it before reading its view.
        waitFor("the policy dialog", () -> splash.getSupportFragmentManager().findFragmentByTag("") instanceof PolicyDialog);
        return splash.getSupportFragmentManager().findFragmentByTag("").requireView();
    }

    /** A returning user who agreed before, with every permission granted. */
    private static MMKV returningUser(String userJson) {
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.putBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, true);
        mmkv.putString(Constant.MMKV_USER_DATA, userJson);
        // Granting them all up front means no permission prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        return mmkv;
    }

    @Test
    public void firstRunLinksAgreePermissionsAdThenLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // Starts with the package's launch intent, as a tap on the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();
        TextView content = policy(splash).findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The second clickable span in the policy text is the agreement link.
        text.getSpans(0, text.length(), ClickableSpan.class)[1].onClick(content);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, nextStarted(splash)).setup().get();
        // The browser loads the agreement page under the current web base URL.
        assertEquals(Constant.H5_URL + "/agreement", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Coming back from the browser must not trigger the permission request, since the policy
        // is not yet agreed.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getLastRequestedPermission());

        policy(splash).findViewById(R.id.tv_agree).performClick();
        // The agreement is stored, so a returning user skips the dialog.
        assertTrue(MMKV.defaultMMKV().getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false));
        // Granting every permission lets the flow go on to the splash ad.
        answerPermissions(splash, null, true);
        waitFor("the splash ad", () -> splash.splash_container.getChildCount() > 0);
        assertEquals(View.VISIBLE, splash.splash_container.getVisibility());
        // the ad's own skip button
        ((ViewGroup) splash.splash_container.getChildAt(0)).getChildAt(1).performClick();
        // Skipping hides the ad container and, with no stored user, opens login.
        assertEquals(View.GONE, splash.splash_container.getVisibility());
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitOnThePolicyClosesTheAppAndAsksAgainNextTime() {
        ActivityController<SplashActivity> controller = start(SplashActivity.class);
        policy(controller.get());
        SplashActivity splash = controller.recreate().get();
        policy(splash).findViewById(R.id.tv_exit).performClick();
        // Recreation left a single fragment, so the dialog was not added a second time.
        assertEquals(1, splash.getSupportFragmentManager().getFragments().size());
        assertTrue(splash.isFinishing());
        // Exit records no agreement, so the dialog returns on the next launch.
        assertFalse(MMKV.defaultMMKV().getBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, false));
    }

    @Test
    public void deniedPermissionsAreAskedAgainThenSentToSettingsAndRecheckedOnReturn() {
        MMKV.defaultMMKV().putBoolean(Constant.MMKV_IS_SHOWED_AGREE_POLICY, true);
        ActivityController<SplashActivity> controller = start(SplashActivity.class);
        SplashActivity splash = controller.get();
        ShadowPackageManager packageManager = Shadow.extract(splash.getPackageManager());
        for (String permission : ASKED) {
            // While a rationale is to be shown, a denial counts as one that may be asked again.
            packageManager.setShouldShowRequestPermissionRationale(permission, true);
        }
        ShadowActivity.PermissionsRequest first = answerPermissions(splash, null, false);
        // The first denial shows a toast and asks again.
        assertTrue(toastShown("请先授予存储权限"));
        for (String permission : ASKED) {
            // With no rationale left, the next denial counts as permanent.
            packageManager.setShouldShowRequestPermissionRationale(permission, false);
        }
        answerPermissions(splash, first, false);
        assertTrue(toastShown("授权失败，请手动授予存储权限"));
        Intent settings = nextStarted(splash);
        // After the permanent denial, the app details settings screen is opened.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        // Back from settings with permissions granted, the check runs again and the flow reaches
        // the ad.
        controller.pause().stop().restart().resume();
        waitFor("the splash ad", () -> splash.splash_container.getChildCount() > 0);
    }

    @Test
    public void storedUserIsRefreshedThenMainOpensWithTheServersWebUrl() {
        RefreshTokenData stored = new Gson().fromJson(SERVER.issueTokens(PHONE), RefreshTokenData.class);
        MMKV mmkv = returningUser(new Gson().toJson(stored));
        // With no ad for code type 1, the splash moves on without showing one.
        SERVER.data().getAsJsonObject("ads").remove("1");
        SERVER.data().addProperty("h5Url", "https://h5.mall.example");
        SplashActivity splash = start(SplashActivity.class).get();
        waitFor("the main screen", splash::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        RefreshTokenData session = BaseApplication.getInstance().getRefreshTokenData();
        // The access token changed, so the stored session was refreshed.
        assertNotEquals(stored.getAccessToken(), session.getAccessToken());
        // The new refresh token is written back to storage.
        assertEquals(session.getRefreshToken(), new Gson().fromJson(mmkv.getString(Constant.MMKV_USER_DATA, ""), RefreshTokenData.class).getRefreshToken());
        assertEquals("https://h5.mall.example", Constant.H5_URL);
        // The server's URL becomes the static value and is stored as well.
        assertEquals("https://h5.mall.example", mmkv.getString(Constant.MMKV_H5_URL, ""));
        // Sets the static back to a fixed value so other tests don't see this one.
        Constant.H5_URL = "https://web.mall.example";
    }

    @Test
    public void failedRefreshToastsAndOpensLogin() {
        // The server does not know this refresh token, so the refresh fails.
        returningUser("{\"accessToken\":\"at-old\",\"refreshToken\":\"rt-unknown\"}");
        SplashActivity splash = start(SplashActivity.class).get();
        waitFor("the refresh to fail", () -> toastShown("登录已过期，请重新登录"));
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void failedWebUrlFallsBackToTheStoredOne() {
        MMKV mmkv = returningUser(new Gson().toJson(SERVER.issueTokens(PHONE)));
        mmkv.putString(Constant.MMKV_H5_URL, "https://stored.mall.example");
        // Without h5Url in the server data, the URL call fails with the server's message.
        SERVER.data().remove("h5Url");
        SplashActivity splash = start(SplashActivity.class).get();
        waitFor("the splash ad", () -> splash.splash_container.getChildCount() > 0);
        waitFor("the main screen", splash::isFinishing);
        assertTrue(toastShown("服务暂不可用：h5Url"));
        // The stored URL is used instead.
        assertEquals("https://stored.mall.example", Constant.H5_URL);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The same reset as in the refresh test.
        Constant.H5_URL = "https://web.mall.example";
    }
}
