package com.ixsalix.huixinxuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.net.api.mine.bean.RefreshTokenData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.Device;
import server.ApiServer;

/**
 * Runs the app under Robolectric against the API stand-in server, which starts before the app's
 * classes read api.url and goes back to its seed data before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800000001";
    protected static final String VIP_PHONE = "13800000002";
    protected static final ApiServer SERVER;

    static {
        try {
            SERVER = ApiServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void resetServer() {
        SERVER.reset();
    }

    /** Runs the main looper (and its clock) until the condition holds, as requests come back. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A session for the user, as login would keep it in memory. */
    protected static RefreshTokenData logIn(String phone) {
        RefreshTokenData data = new Gson().fromJson(SERVER.issueTokens(phone), RefreshTokenData.class);
        BaseApplication.getInstance().setRefreshTokenData(data);
        return data;
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type) {
        return Robolectric.buildActivity(type).setup();
    }

    /** The activity the given one asked the system to start, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean toastShown(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    protected static DialogFragment shownDialog(FragmentActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** Answers the activity's next permission request for every permission asked. */
    protected static ShadowActivity.PermissionsRequest answerPermissions(Activity activity, ShadowActivity.PermissionsRequest previous, boolean grant) {
        waitFor("a permission request", () -> shadowOf(activity).getLastRequestedPermission() != previous);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Device.answer(activity, request, grant);
        return request;
    }
}
