/*
 * Shows the home screen's tabbed pages. initData fetches the category list, then builds one tab
 * for a fixed "精选" entry and one tab for each returned category, each backed by its own page
 * fragment in a ViewPager linked to a TabLayout. The MaxCategory list and the fragment list are
 * fields shared by initTabFragment and TabAdapter, and they must keep the same length and order,
 * because the adapter counts pages from one list and fetches them from the other. Each tab gets a
 * custom view tagged with its MaxCategory, which the selection listener reads to switch between
 * red title text and a grey title or an icon.
 */
package com.ixsalix.huixinxuan.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.GoodsSerachActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.home.fragment.HomeCommonItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeLikeItemFragment;
import com.ixsalix.huixinxuan.home.fragment.HomeRecItemFragment;
import com.ixsalix.huixinxuan.net.api.home.CategoryDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.home_new_search)
    FrameLayout home_new_search;
    @BindView(R.id.home_new_cash)
    TextView home_new_cash;
    @BindView(R.id.home_new_tab)
    TabLayout home_new_tab;
    @BindView(R.id.home_new_vp)
    ViewPager home_new_vp;

    /**
     * Categories backing the tabs, in tab order; getCount returns 0 while this is null.
     */
    private List<MaxCategory> maxCategories;
    /**
     * Page fragments at the same positions as maxCategories; the list is cleared and refilled on
     * each initTabFragment call.
     */
    private List<Fragment> fragmentList;
    private TabAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(0, "main", "首页", R.drawable.home_selector);
    }

    @Override
    protected void initData() {
        loadCategoryData();
    }

    /**
     * 加载分类分类数据
     */
    private void loadCategoryData() {
        // On success the tabs are built from the response; on failure the exception message is
        // shown as a toast and no tabs are built.
        EasyHttp.get(this).api(new CategoryDataApi()).request(new OnHttpListener<HttpData<List<CategoryDataApi.CategoryItem>>>() {
            @Override
            public void onSucceed(HttpData<List<CategoryDataApi.CategoryItem>> data) {
                // On the first load maxCategories is still null here, so this adapter reports 0
                // pages; initTabFragment below installs the adapter that is actually used.
                home_new_vp.setAdapter(new TabAdapter(getFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
                // The limit covers every page, including the extra "精选" page, so none is destroyed
                // when swiping; for example, 5 categories give 6 pages and a limit of 6.
                home_new_vp.setOffscreenPageLimit(data.getData().size() + 1);
                home_new_tab.setSelectedTabIndicatorColor(Color.parseColor("#FF2F2D"));
                home_new_tab.setupWithViewPager(home_new_vp);// 将列表顶端数据设置为tabLayout的数据

                List<MaxCategory> maxCategories = new ArrayList<>();
                // Type 1 maps to the recommendation page and is kept at index 0, the tab that
                // createTabCustomView draws as selected.
                maxCategories.add(new MaxCategory("精选", 1));

                for (int i = 0; i < data.getData().size(); i++) {
                    // Each server category becomes a type 2 entry after "精选"; for example, 3 items
                    // yield a list of 4 tabs.
                    maxCategories.add(new MaxCategory(data.getData().get(i).getId(), data.getData().get(i).getTitle(), 2));
                }
                initTabFragment(maxCategories);

            }


            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }
        });

    }

    @Override
    protected void initListener() {
        home_new_search.setOnClickListener(this);
    }


    public void initTabFragment(List<MaxCategory> maxCategory) {
        // A null list leaves the current tabs and pages untouched.
        if (maxCategory == null) {
            return;
        }
        maxCategories = maxCategory;
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        fragmentList.clear();
        // The type picks the page class (1, 2 or 3). Any other type adds no page, so every
        // category must have one of these types to keep both lists aligned.
        for (MaxCategory category : maxCategories) {
            int type = category.getType();
            if (type == 1) {//精选
                fragmentList.add(HomeRecItemFragment.init(category));
            } else if (type == 2) {//分类
                fragmentList.add(HomeLikeItemFragment.init(category));
            } else if (type == 3) {
                fragmentList.add(HomeCommonItemFragment.init(category));
            }
        }

        // The child manager is used because the pages live inside this fragment; with
        // BEHAVIOR_SET_USER_VISIBLE_HINT the pages receive setUserVisibleHint calls as they show
        // and hide.
        tabAdapter = new TabAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        // Linking first makes TabLayout rebuild its tabs from getPageTitle when the adapter is set
        // next, so the tab count equals the size of maxCategories in the loop below.
        home_new_tab.setupWithViewPager(home_new_vp);
        home_new_vp.setAdapter(tabAdapter);
        int tabCount = home_new_tab.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            // The custom views replace the default text tabs; passing the index makes only the
            // first tab start in the selected style.
            home_new_tab.getTabAt(i).setCustomView(createTabCustomView(maxCategories.get(i), i));
        }
        home_new_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabImgOrTextControl(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabImgOrTextControl(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public class TabAdapter extends FragmentStatePagerAdapter {

        public TabAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            if (maxCategories != null) {
                return maxCategories.size();
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return maxCategories.get(position).getName();
        }
    }

    /**
     * TabLayout 页面标签切换控制字体颜色和图片显示
     */
    public final void tabImgOrTextControl(TabLayout.Tab tab, boolean selected) {
        // This relies on a custom view made by createTabCustomView, whose tag holds the
        // MaxCategory.
        View customView = tab.getCustomView();
        MaxCategory category = (MaxCategory) customView.getTag();
        TextView titleTV = customView.findViewById(R.id.new_tab_title);
        ImageView imgIV = customView.findViewById(R.id.new_tab_img);
        if (selected) {
            titleTV.setVisibility(View.VISIBLE);
            imgIV.setVisibility(View.GONE);
            titleTV.setTextColor(Color.parseColor("#FF2F2D"));
        } else {
            // An image of 0 means the tab has no icon, so it shows a grey title; otherwise an
            // unselected tab shows only its icon.
            if (category.getImage() == 0) {
                titleTV.setVisibility(View.VISIBLE);
                imgIV.setVisibility(View.GONE);
                titleTV.setTextColor(Color.parseColor("#9C9C9C"));
            } else {
                titleTV.setVisibility(View.GONE);
                imgIV.setVisibility(View.VISIBLE);
                imgIV.setImageResource(category.getImage());
            }
        }
    }

    public final View createTabCustomView(MaxCategory category, int index) {
        // Inflated without a parent; TabLayout attaches the view when it is set as the tab's
        // custom view.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
        tabView.setTag(category);
        TextView titleTV = tabView.findViewById(R.id.new_tab_title);
        titleTV.setText(category.getName());
        ImageView imgIV = tabView.findViewById(R.id.new_tab_img);
        // The ViewPager starts on page 0, so that tab is drawn the same way tabImgOrTextControl
        // draws a selected tab.
        if (index == 0) {
            titleTV.setVisibility(View.VISIBLE);
            imgIV.setVisibility(View.GONE);
            titleTV.setTextColor(Color.parseColor("#FF2F2D"));
        } else {
            if (category.getImage() == 0) {
                titleTV.setVisibility(View.VISIBLE);
                imgIV.setVisibility(View.GONE);
                titleTV.setTextColor(Color.parseColor("#9C9C9C"));
            } else {
                titleTV.setVisibility(View.GONE);
                imgIV.setVisibility(View.VISIBLE);
                imgIV.setImageResource(category.getImage());
            }
        }
        return tabView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_new_search) {
            // The cast requires the host activity to be a BaseActivity.
            GoodsSerachActivity.startGoodsSerachActivity((BaseActivity) getActivity());
        }
    }
}
