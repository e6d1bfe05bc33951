/*
 * Checks MainActivity's bottom navigation: the three tabs and that switching keeps fragment
 * instances, the redirect to login without a session, and the double-back exit.
 */
package com.ixsalix.huixinxuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.fragment.HomeFragment;
import com.ixsalix.huixinxuan.fragment.MineFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {
    private static Fragment shown(MainActivity main) {
        // The first visible fragment, or null when none is shown.
        return main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).findFirst().orElse(null);
    }

    @Test
    public void tabsComeFromTheFragmentPackageAndKeepTheirFragments() {
        logIn(PHONE);
        MainActivity main = start(MainActivity.class).get();
        Menu menu = main.nav_view.getMenu();
        // Item count and titles are compared as one string, so a failure shows all of them.
        assertEquals("3 首页 权益 我的", menu.size() + " " + menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " " + menu.getItem(2).getTitle());
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);

        // Item ids match their positions here, so id 2 is the third tab.
        main.nav_view.setSelectedItemId(2);
        waitFor("the mine tab", () -> shown(main) instanceof MineFragment);
        assertTrue(menu.getItem(2).isChecked());
        main.nav_view.setSelectedItemId(0);
        // Returning to home shows the very same fragment, not a new one.
        waitFor("the same home tab", () -> shown(main) == home);
    }

    @Test
    public void withoutASessionATabSendsToLogin() {
        // There is no logIn call, so there is no session.
        MainActivity main = start(MainActivity.class).get();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        logIn(PHONE);
        MainActivity main = start(MainActivity.class).get();
        main.onBackPressed();
        // The first back only shows the prompt, and the activity stays.
        assertTrue(toastShown("再按一次退出程序"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
