/*
 * Builds one tab of the home screen's recommended section as a chain of three steps. On first load
 * and on every pull-to-refresh it fetches district categories and lays them out as paged grids of
 * up to 15, then fetches an ad code and loads a banner ad, then sets up a two-page bottom pager
 * with a matching tab header. The chain is fixed: loadBannerData is called only from the category
 * success callback, and loadBottomPager only from the ad-data callbacks, so a failed category
 * request stops the rest. The ad manager and the category page list are fields shared between the
 * async callbacks and the pager adapter.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.ad.manager.AdBannerManager;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.BannerDataBean;
import com.ixsalix.huixinxuan.home.adapter.RecProductVpAdapter;
import com.ixsalix.huixinxuan.home.bean.Category;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.net.api.ad.GetAdDataApi;
import com.ixsalix.huixinxuan.net.api.home.DistrictDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeRecItemFragment extends BaseFragment {
    @BindView(R.id.rec_item_vp_con)
    LinearLayout rec_item_vp_con;
    @BindView(R.id.rec_item_vp)
    ViewPager rec_item_vp;
    @BindView(R.id.rec_item_rg)
    RgRadioIndicator rec_item_rg;

    @BindView(R.id.cv_banner)
    CardView cv_banner;
    @BindView(R.id.rec_item_banner)
    FrameLayout rec_item_banner;

    @BindView(R.id.rec_item_lr_con)
    LinearLayout rec_item_lr_con;
    @BindView(R.id.rec_item_l_banner)
    Banner rec_item_l_banner;
    @BindView(R.id.rec_item_r_two)
    LinearLayout rec_item_r_two;

    @BindView(R.id.rec_item_four_con)
    LinearLayout rec_item_four_con;

    @BindView(R.id.rec_item_tb)
    LinearLayout rec_item_tb;
    @BindView(R.id.rec_item_tb_title)
    TextView rec_item_tb_title;
    @BindView(R.id.rec_item_tb_desc)
    TextView rec_item_tb_desc;
    @BindView(R.id.rec_item_pdd)
    LinearLayout rec_item_pdd;
    @BindView(R.id.rec_item_pdd_title)
    TextView rec_item_pdd_title;
    @BindView(R.id.rec_item_pdd_desc)
    TextView rec_item_pdd_desc;
    @BindView(R.id.rec_item_list_vp)
    ViewPager rec_item_list_vp;
    @BindView(R.id.rec_item_refresh)
    SmartRefreshLayout rec_item_refresh;

    /**
     * Category this tab was created for, restored in initData from the arguments bundle under the
     * key "category".
     */
    private MaxCategory category;
    /**
     * 12dp converted to pixels, the side margin that bannerAndTwoPicInit subtracts twice from the
     * screen width.
     */
    private int margin;
    /**
     * Holds at most one live banner ad, because loadBanner destroys the previous manager before
     * replacing it and onDestroy releases the last one.
     */
    private AdBannerManager mAdBannerManager;

    @Override
    protected int getLayoutId() {
        return R.layout.home_rec_item;
    }

    @Override
    protected void initData() {
        // Expects the fragment to have been created through init; if no arguments were set,
        // getArguments returns null and this line throws.
        category = (MaxCategory) getArguments().getSerializable("category");
        margin = DensityUtil.dip2px(getActivity(), 12);

        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        classicsHeader.setAccentColor(Color.parseColor("#333333"));
        rec_item_refresh.setRefreshHeader(classicsHeader);
        // Only pull-down refresh is enabled, and the refresh listener set in initListener reruns
        // the whole load chain.
        rec_item_refresh.setEnableLoadMore(false);
        rec_item_refresh.setEnableRefresh(true);

        // All three optional blocks start hidden; the ad card is revealed only in onAdLoaded, and
        // the other two stay hidden here.
        cv_banner.setVisibility(View.GONE);
        rec_item_lr_con.setVisibility(View.GONE);
        rec_item_four_con.setVisibility(View.GONE);

        // Starts the chain: categories first, then ad data, then the bottom pager.
        loadDistrictData();
    }

    /**
     * Loading is asynchronous, so the ad appears later through onAdLoaded, which calls
     * showBannerAd.
     */
    private void loadBanner(String bannerId) {
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }
        mAdBannerManager = new AdBannerManager(getActivity(),
                new GMBannerAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(AdError adError) {
                        // The card is not made visible on failure; only the manager's failure
                        // details are logged.
                        mAdBannerManager.printLoadFailAdnInfo();
                    }

                    @Override
                    public void onAdLoaded() {
                        //广告请求成功时调用
                        Log.e("ZYN", "banner load success ");
                        // The card is revealed only after a successful load.
                        cv_banner.setVisibility(View.VISIBLE);
                        //调用load成功，展示广告
                        showBannerAd();
                        mAdBannerManager.printLoadAdInfo();
                    }
                }, new GMBannerAdListener() {

            @Override
            public void onAdOpened() {
                //广告打开浮层（比如内置浏览器）时候调用
                Log.e("ZYN", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                //广告开始行为时调用，比如打开了外部的应用商店或者另外的app
                Log.e("ZYN", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                //广告关闭时调用（比如内置浏览器消失）
                Log.e("ZYN", "onAdClosed");
            }


            @Override
            public void onAdClicked() {
                //广告点击的回调
                Log.e("ZYN", "onAdClicked");
            }

            @Override
            public void onAdShow() {
                //广告展示时调用
                Log.e("ZYN", "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                //广告展示失败时调用
                Log.e("ZYN", "onAdShowFail");
            }
        });
        // The two callbacks above fire only after this request is issued.
        mAdBannerManager.loadAdWithCallback(bannerId);
    }


    private void showBannerAd() {
        // Clearing first keeps the container down to at most one ad view when a pull-to-refresh
        // reloads the ad.
        rec_item_banner.removeAllViews();
        if (mAdBannerManager.getBannerAd() != null) {
            //获取广告横幅视图
            View bannerView = mAdBannerManager.getBannerAd().getBannerView();
            // Without a view there is nothing to attach, so the container is left empty.
            if (bannerView == null) {
                return;
            }
            //打印本次展示的广告信息
            mAdBannerManager.printShowAdInfo();
            //添加到容器中
            rec_item_banner.addView(bannerView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last ad manager; loadBanner already destroyed any earlier ones.
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }
    }


    /**
     * The two pages of the bottom pager, rebuilt on every load.
     */
    private List<Fragment> bottomTwoList;

    private void loadBottomPager() {
        bottomTwoList = new ArrayList<>();
        // Page order matters: index 0 is the tb page and index 1 the pdd page, matching the header
        // taps in initListener and the colours in bottomTabChange.
        bottomTwoList.add(HomeLikeItemFragment.init(new MaxCategory("tb", 1)));
        bottomTwoList.add(HomeLikeItemFragment.init(new MaxCategory("pdd", 1)));
        rec_item_list_vp.setAdapter(new RecProductVpAdapter(
                bottomTwoList, getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        // Only page selection is handled, so the header follows swipes as well as taps.
        rec_item_list_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bottomTabChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the page shown at setup, so the header is coloured for
        // page 0 directly here.
        bottomTabChange(0);
    }

    private void loadDistrictData() {
        // On success this request also finishes a pending refresh and moves on to the ad step; on
        // failure the chain ends here.
        EasyHttp.get(this).api(new DistrictDataApi()).request(new OnHttpListener<HttpData<List<DistrictDataApi.DistrictData>>>() {
            @Override
            public void onSucceed(HttpData<List<DistrictDataApi.DistrictData>> result) {
                List<Category> list = new ArrayList<>();
                // A null payload yields an empty list, and loadCategoryView then hides the
                // category grid.
                if (result.getData() != null) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        list.add(new Category(result.getData().get(i).getTitle(),
                                result.getData().get(i).getIcon(),
                                result.getData().get(i).getId(),
                                result.getData().get(i).getLink()));
                    }
                }
                loadCategoryView(list);
                // First load and pull-to-refresh share this path, so finishRefresh is called only
                // while a refresh is in progress.
                if (rec_item_refresh.isRefreshing()) {
                    rec_item_refresh.finishRefresh(true);
                }
                loadBannerData();
            }

            @Override
            public void onFail(Exception e) {
                // A failed refresh is shown by the refresh header; only a failed first load shows
                // a toast with the error message.
                if (rec_item_refresh.isRefreshing()) {
                    rec_item_refresh.finishRefresh(false);
                } else {
                    XToastUtils.toast(e.getMessage());
                }
            }
        });

    }

    private void loadBannerData() {
        // The code returned in the ad data is passed unchanged to loadBanner as the banner id.
        EasyHttp.get(this).api(new GetAdDataApi().setCodeType("3")).request(new OnHttpListener<HttpData<GetAdDataApi.AdData>>() {
            @Override
            public void onSucceed(HttpData<GetAdDataApi.AdData> result) {
                if (result.getData() != null) {
                    loadBanner(result.getData().getCode());
                }
                // The bottom pager is built whether or not ad data arrives, so an ad failure does
                // not block the product lists.
                loadBottomPager();
            }

            @Override
            public void onFail(Exception e) {
                loadBottomPager();
            }
        });
    }

    @Override
    protected void initListener() {
        rec_item_tb.setOnClickListener(view -> rec_item_list_vp.setCurrentItem(0));
        rec_item_pdd.setOnClickListener(view -> rec_item_list_vp.setCurrentItem(1));

        rec_item_refresh.setOnRefreshListener(refreshLayout -> {
            // Reruns the whole chain: categories, then ad, then a fresh bottom pager with a new
            // adapter.
            loadDistrictData();
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Puts the category in the arguments bundle, which initData reads back under the same key.
     */
    public static HomeRecItemFragment init(MaxCategory category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        HomeRecItemFragment fragment = new HomeRecItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pages of the category pager, read live by RecItemFragAdapter and replaced by a new list on
     * each loadCategoryView.
     */
    public List<Fragment> categoryFragment;

    public final void loadCategoryView(List<Category> list) {
        // An empty or null list hides the whole category block and builds no pages.
        if (list == null || list.size() == 0) {
            rec_item_vp_con.setVisibility(View.GONE);
            return;
        } else {
            rec_item_vp_con.setVisibility(View.VISIBLE);
        }
        // Pager height grows with the count: up to 5 categories get 70dp, 6 to 10 get 140dp, and
        // more than 10 get 220dp. For example, 12 categories pass both checks and end at 220dp.
        int height = DensityUtil.dip2px(getActivity(), 70);
        if (list.size() > 5) {
            height = DensityUtil.dip2px(getActivity(), 140);
        }
        if (list.size() > 10) {
            height = DensityUtil.dip2px(getActivity(), 220);
        }
        rec_item_vp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        //每页最多15个分类
        categoryFragment = new ArrayList<>();
        ArrayList<Category> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            temp.add(list.get(i));
            // Each time 15 items collect, they become one page and a new batch starts; 32
            // categories give pages of 15 and 15 here, and the last 2 are added by the check
            // below.
            if (temp.size() == 15) {
                categoryFragment.add(HomeRecCategoryFragment.init(temp));
                temp = new ArrayList<>();
            }
        }
        // Adds the leftover partial batch. When the count is an exact multiple of 15, the last
        // batch was already flushed and temp is empty, so it is skipped. The size check is always
        // true here because empty lists returned early.
        if (list.size() > 0 && list.size() % 15 != 0) {
            categoryFragment.add(HomeRecCategoryFragment.init(temp));
        }


        // A new adapter on each call, so the pager shows only the pages from this load.
        rec_item_vp.setAdapter(new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        // The page indicator is shown only when there are at least two pages.
        if (categoryFragment.size() > 1) {
            rec_item_rg.setVisibility(View.VISIBLE);
            rec_item_rg.setViewPager(rec_item_vp);
        } else {
            rec_item_rg.setVisibility(View.GONE);
        }

    }

    /**
     * Pages are read live from categoryFragment, so the adapter shows the list built last, and a
     * null list means no pages.
     */
    public class RecItemFragAdapter extends FragmentStatePagerAdapter {
        public RecItemFragAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            if (categoryFragment != null) {
                return categoryFragment.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Has no null check, because the pager asks only for positions below getCount, which
            // is 0 while the list is null.
            return categoryFragment.get(position);
        }
    }


    /**
     * The cast assumes the banner's direct parent is a CardView, which is hidden or shown together
     * with it.
     */
    public final void initBanner(List<BannerDataBean> datas, Banner banner) {
        if (datas == null || datas.size() <= 0) {
            banner.setVisibility(View.GONE);
            ((CardView) banner.getParent()).setVisibility(View.GONE);
            return;
        }
        ((CardView) banner.getParent()).setVisibility(View.VISIBLE);
        banner.setAdapter(new BannerImageAdapter<BannerDataBean>(datas) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerDataBean data, int position, int size) {
                // Images come from local drawable resource ids.
                holder.imageView.setImageResource(data.getBannerTestId());
            }
        }).setIntercept(false).setIndicator(new CircleIndicator(getActivity())).
                addBannerLifecycleObserver(getActivity());
    }

    /**
     * The block is shown when either list has items and hidden only when both are null or empty.
     */
    public final void bannerAndTwoPicInit(List<BannerDataBean> datas, List<Integer> picDatas) {
        if ((datas == null || datas.size() == 0)
                && (picDatas == null || picDatas.size() == 0)) {
            rec_item_lr_con.setVisibility(View.GONE);
            return;
        }
        rec_item_lr_con.setVisibility(View.VISIBLE);

        // Two equal columns with a 9dp gap inside the 12dp side margins. On a 1080px screen, if
        // dip2px gives 36 for 12dp and 27 for 9dp, then actWidth is 1008 and dis is 490, so the
        // banner is 490 by 490*232/171 = 664 px.
        int actWidth = getScreenWidth() - margin * 2;
        int dis = (actWidth - DensityUtil.dip2px(getActivity(), 9)) / 2;
        LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(dis, dis * 232 / 171);
        rec_item_l_banner.setLayoutParams(layoutP);

        rec_item_l_banner.setAdapter(new BannerImageAdapter<BannerDataBean>(datas) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerDataBean data, int position, int size) {
                holder.imageView.setImageResource(data.getBannerTestId());
            }
        }).setIntercept(false).setIndicator(new CircleIndicator(getActivity())).
                addBannerLifecycleObserver(getActivity());

        // Cleared before adding, so repeated calls do not stack images.
        rec_item_r_two.removeAllViews();
        if (picDatas == null) {
            return;
        }
        int d = DensityUtil.dip2px(getActivity(), 8);
        // Each right-hand image is dis wide and dis*112/171 tall. With dis = 490 that is 320 px,
        // so two images plus an 8dp gap of 24 px come to 664, the same as the banner height.
        int rHeight = dis * 112 / 171;
        int index = 0;
        for (Integer picId : picDatas) {
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(dis, rHeight);
            // Only images after the first get the top gap.
            if (index > 0) {
                l.topMargin = d;
            }
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(l);
            imageView.setImageResource(picId);
            rec_item_r_two.addView(imageView);
            index++;
        }
    }

    /**
     * Colours the chosen header dark and the other grey, and any position other than 0 counts as
     * the pdd page.
     */
    public final void bottomTabChange(int position) {
        int black = Color.parseColor("#333333");
        int gray = Color.parseColor("#A7A7A7");
        if (position == 0) {
            rec_item_tb_title.setTextColor(black);
            rec_item_tb_desc.setTextColor(black);
            rec_item_pdd_title.setTextColor(gray);
            rec_item_pdd_desc.setTextColor(gray);
        } else {
            rec_item_tb_title.setTextColor(gray);
            rec_item_tb_desc.setTextColor(gray);
            rec_item_pdd_title.setTextColor(black);
            rec_item_pdd_desc.setTextColor(black);
        }
    }
}
