package com.ixsalix.huixinxuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.ixsalix.huixinxuan.activity.MainActivity;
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
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import host.Device;
import server.ApiServer;

/** Runs the app under Robolectric against the API stand-in server, which starts before the app's
 * classes read api.url and goes back to its seed data before each test. */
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

    /** Runs the main looper and its clock until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
    }

    /** A session for the user, as login would keep it in memory. */
    protected static void logIn(String phone) {
        BaseApplication.getInstance().setRefreshTokenData(new Gson().fromJson(SERVER.issueTokens(phone), RefreshTokenData.class));
    }

    /** The main screen of a logged-in user, on the tab with that index. */
    protected static <T extends Fragment> T tab(String phone, int index, Class<T> type) {
        logIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(index);
        waitFor("the tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    protected static <T extends Activity> ActivityController<T> start(Class<T> type) {
        return Robolectric.buildActivity(type).setup();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean toastShown(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Answers the activity's next permission request for every permission asked. */
    protected static ShadowActivity.PermissionsRequest answerPermissions(Activity activity, ShadowActivity.PermissionsRequest previous, boolean grant) {
        waitFor("a permission request", () -> shadowOf(activity).getLastRequestedPermission() != previous);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Device.answer(activity, request, grant);
        return request;
    }
}
