package com.ixsalix.huixinxuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.widget.PolicyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestCase {
    @Test
    public void launcherFromManifestShowsPolicyOnFirstRun() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor("the policy dialog", () -> shownDialog(splash) instanceof PolicyDialog);
        assertNotNull(shownDialog(splash));
    }
}
