/*
 * Sets up the main screen as a bottom navigation bar whose tabs are built at runtime from every
 * fragment class found by scanning the app's own dex file. initData loads, sorts and copies the
 * fragments, adds one menu item per fragment and shows the one at the requested position. Tab
 * selection and the first display both go through switchContent, which opens login instead when no
 * refresh token is held. The menu item id, menu position and each fragment's getIndex value are
 * all treated as the same number. Pressing back twice in quick succession closes every activity.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseApplication;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.manager.ActivityManager;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class MainActivity extends BaseActivity {
    @BindView(R.id.nav_view)
    BottomNavigationView nav_view;
    @BindView(R.id.ll_card)
    RelativeLayout ll_card;
    @BindView(R.id.bt_card)
    TextView bt_card;
    @BindView(R.id.tv_close)
    TextView tv_close;
    /**
     * allFragmentList is the sorted scan result; showFragmentList is a copy of it that drives the
     * menu, so an entry's list position is also its menu item id and menu position.
     */
    private List<BaseFragment> allFragmentList;
    private List<BaseFragment> showFragmentList;
    /**
     * Index into showFragmentList taken from the intent; a value outside the list makes the get in
     * initData throw.
     */
    private int pointPosition = 0;
    /**
     * Null until the first switch succeeds; it is the fragment hidden on the next switch.
     */
    private BaseFragment currentFragment;
    private long lastClickTime = 0;

    /**
     * Finishing the caller keeps it off the back stack, so back from this screen does not return
     * to it.
     */
    public static void startMainActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, MainActivity.class));
        baseActivity.finish();
    }

    public static void startMainActivityWithPointPosition(BaseActivity baseActivity, int pointPosition) {
        Intent intent = new Intent(baseActivity, MainActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("pointPosition", pointPosition);
        baseActivity.startActivity(intent);
        baseActivity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setStatusBarTextColor() {
        // setSystemUiVisibility replaces the whole flag set, so any light-status-bar flag set
        // earlier is cleared.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void initListener() {
        nav_view.setOnNavigationItemSelectedListener(item -> {
            for (BaseFragment fragment : showFragmentList) {
                // A fragment matches only when its getIndex equals the item id, which initData set
                // to its list position.
                if (fragment.fragmentDataBean.getIndex() == item.getItemId()) {
                    switchContent(fragment);
                }
            }
            // Returning false lets switchContent decide the highlight; it checks the item only
            // after a successful switch, so a redirect to login leaves the old tab highlighted.
            return false;
        });
    }

    @Override
    protected void initData() {
        pointPosition = getIntent().getIntExtra("pointPosition", 0);
        // A null tint list shows the icons in their own colours instead of a single tint.
        nav_view.setItemIconTintList(null);
        allFragmentList = loadFragments();
        if (showFragmentList == null) {
            showFragmentList = new ArrayList<>();
        }
        showFragmentList.clear();
        for (int i = 0; i < allFragmentList.size(); i++) {
            showFragmentList.add(allFragmentList.get(i));
        }
        for (int i = 0; i < showFragmentList.size(); i++) {
            // Group 0, with id and order both i, so item id, menu order and list index line up.
            nav_view.getMenu().add(0, i, i, showFragmentList.get(i).fragmentDataBean.getTitle());
            nav_view.getMenu().getItem(i).setIcon(showFragmentList.get(i).fragmentDataBean.getIconSelector());
        }
        // pointPosition selects by list position after sorting; the default 0 is the first
        // fragment in sort order.
        switchContent(showFragmentList.get(pointPosition));
    }

    private void switchContent(BaseFragment to) {
        // Reselecting the current fragment does nothing.
        if (currentFragment != to) {
            //登录判断
            if (BaseApplication.getInstance().getRefreshTokenData() == null) {
                // currentFragment is left unchanged here, so the next selection tries the switch
                // again.
                LoginActivity.startLoginActivity(this);
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Each fragment is added once and later only hidden or shown, so its view and
                // state survive tab changes.
                if (!to.isAdded()) {
                    if (currentFragment != null) {
                        fragmentTransaction.hide(currentFragment).add(
                                R.id.fl_content, to, "").commit();
                    } else {
                        fragmentTransaction.add(R.id.fl_content, to, "").commit();
                    }
                } else {
                    if (currentFragment != null) {
                        fragmentTransaction.hide(currentFragment).show(to).commit();
                    } else {
                        fragmentTransaction.show(to).commit();
                    }
                }
                currentFragment = to;
                // getIndex is used as a menu position here, so it must lie between zero and the
                // item count minus one.
                nav_view.getMenu().getItem(to.fragmentDataBean.getIndex()).setChecked(true);
            }
        }
    }

    /**
     * 加载Fragment，并排序
     */
    private List<BaseFragment> loadFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> fragmentClassName = getClassName(getPackageName() + ".fragment");
        for (String className : fragmentClassName) {
            try {
                // Needs a public no-argument constructor; a class that fails or is not a
                // BaseFragment is printed and skipped.
                fragments.add((BaseFragment) Class.forName(className).newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Relies on BaseFragment being Comparable; this order fixes both the tab order and what
        // pointPosition means.
        Collections.sort(fragments);//排序
        return fragments;
    }

    /**
     * 得到包名下的所有Fragment
     */
    private List<String> getClassName(String packageName) {
        List<String> classList = new ArrayList<>();
        try {
            DexFile df = new DexFile(getPackageCodePath());//通过DexFile查找当前的APK中可执行文件
            Enumeration<String> enumeration = df.entries();//获取df中的元素  这里包含了所有可执行的类名 该类名包含了包名+类名的方式
            while (enumeration.hasMoreElements()) {
                String className = enumeration.nextElement();
                // contains is used rather than a prefix match, so classes in subpackages of the
                // fragment package that end in "Fragment" are picked up too.
                if (className.contains(packageName) && className.endsWith("Fragment")) {
                    classList.add(className);//添加到list中去
                }
            }
            df.close();
        } catch (IOException e) {
            // On an IOException the names gathered so far, possibly none, are returned.
            e.printStackTrace();
        }
        return classList;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        //连续点击退出应用
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a press at 10000 ms only stores the time and shows a toast; one at 11200 ms
        // (1200 < 1500) closes everything; one at 12000 ms (2000) shows the toast again and resets
        // the time. Because lastClickTime starts at 0, the first press always only shows the
        // toast.
        if ((currentTimeMillis - lastClickTime) < 1500) {
            ActivityManager.getInstance().finishAllActivities();
        } else {
            lastClickTime = currentTimeMillis;
            XToastUtils.toast("再按一次退出程序");
        }
    }
}
