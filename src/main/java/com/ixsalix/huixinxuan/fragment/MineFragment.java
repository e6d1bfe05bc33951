/*
 * Drives the user's "mine" tab: initData builds the shortcut grid, hides the product pager and
 * banner sections, and starts a profile fetch. A successful profile fetch fills the header and
 * then triggers the wallet fetch, and onHiddenChanged repeats that chain each time the tab is
 * shown again. Tapping the avatar opens an image picker; onActivityResult hands the chosen file to
 * an upload, whose returned string is posted as the new avatar before the profile is reloaded.
 * initKill cuts a product list into pages of three held in fragmentList, which KillPagerAdapter
 * reads by position.
 */
package com.ixsalix.huixinxuan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.BannerDataBean;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.mine.activity.CoinDetailActivity;
import com.ixsalix.huixinxuan.mine.activity.FeedBackActivity;
import com.ixsalix.huixinxuan.mine.activity.MyOrderActivity;
import com.ixsalix.huixinxuan.mine.activity.SettingActivity;
import com.ixsalix.huixinxuan.mine.bean.Category;
import com.ixsalix.huixinxuan.mine.bean.Product;
import com.ixsalix.huixinxuan.mine.fragment.MineItemFragment;
import com.ixsalix.huixinxuan.net.api.UploadImageApi;
import com.ixsalix.huixinxuan.net.api.mine.ChangeAvatorApi;
import com.ixsalix.huixinxuan.net.api.mine.UserInfoApi;
import com.ixsalix.huixinxuan.net.api.mine.WalletDataApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.DensityUtil;
import com.ixsalix.huixinxuan.utils.XToastUtils;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;
import com.ixsalix.huixinxuan.widget.CustomViewPager;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment {

    /**
     * Each annotated field is assigned by the MineFragment_ViewBinding constructor and set back to
     * null by its unbind, so these views are usable only between those two calls.
     */
    @BindView(R.id.mine_avatar)
    ImageView mine_avatar;

    @BindView(R.id.mine_mobile)
    TextView mine_mobile;

    @BindView(R.id.mine_status)
    ImageView mine_status;

    @BindView(R.id.mine_open)
    TextView mine_open;

    @BindView(R.id.mine_vip_con)
    RelativeLayout mine_vip_con;


    @BindView(R.id.ll_red_wallet)
    LinearLayout ll_red_wallet;

    @BindView(R.id.tv_red_wallet)
    TextView tv_red_wallet;

    @BindView(R.id.ll_back_wallet)
    LinearLayout ll_back_wallet;

    @BindView(R.id.tv_back_wallet)
    TextView tv_back_wallet;

    @BindView(R.id.ll_wait_back)
    LinearLayout ll_wait_back;

    @BindView(R.id.tv_wait_back)
    TextView tv_wait_back;


    @BindView(R.id.ll_coin)
    LinearLayout ll_coin;

    @BindView(R.id.tv_coin)
    TextView tv_coin;


    @BindView(R.id.cv_banner)
    CardView cv_banner;

    @BindView(R.id.mine_banner)
    Banner mine_banner;

    @BindView(R.id.mine_tool_con)
    LinearLayout mine_tool_con;

    @BindView(R.id.mine_tool)
    AutoNewLineLayout mine_tool;


    @BindView(R.id.mine_kill_con)
    LinearLayout mine_kill_con;

    @BindView(R.id.mine_kill_vp)
    CustomViewPager mine_kill_vp;

    @BindView(R.id.mine_kill_indicator)
    RgRadioIndicator mine_kill_indicator;

    /**
     * Replaced with a fresh instance on every initKill call that gets a non-empty list.
     */
    private KillPagerAdapter killPagerAdapter;
    /**
     * Shared page list: initKill clears and refills it, and KillPagerAdapter's getItem and
     * getCount read it directly rather than a copy.
     */
    private List<Fragment> fragmentList=new ArrayList<>();

    @Override
    protected void initData() {
        // The tool click listener in initTool dispatches by comparing these title strings, so a
        // title changed here must also be changed there, or the tap does nothing.
        List<Category> categoryList = new ArrayList<>();
        categoryList.add(new Category("充值订单", R.mipmap.czdd));
        categoryList.add(new Category("返利订单", R.mipmap.fldd));
        categoryList.add(new Category("意见反馈", R.mipmap.fk));
        categoryList.add(new Category("设置", R.mipmap.sz));
        categoryList.add(new Category("在线客服", R.mipmap.zxkf));
        initTool(categoryList);

        // The product pager section becomes visible again only when initKill receives a non-empty
        // list.
        mine_kill_con.setVisibility(View.GONE);
        cv_banner.setVisibility(View.GONE);

        loadUserData();
    }

    /**
     * The request is tied to this fragment through EasyHttp.get(this). On success the payload goes
     * to loadUserInfo, which then starts the wallet request; on failure only the exception message
     * is toasted.
     */
    private void loadUserData() {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> data) {
                        loadUserInfo(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }


    /**
     * The VIP flag picks both the status badge and the header background, and the open-VIP button
     * shows only for non-VIP users. The wallet request starts only after a profile success, so a
     * failed profile fetch leaves the wallet figures as they were.
     */
    private void loadUserInfo(UserInfoApi.UserInfo userInfo) {
        // CircleCrop makes the avatar bitmap round before it goes into mine_avatar.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(getActivity()).load(userInfo.getAvatar()).apply(requestOptions).into(mine_avatar);
        mine_mobile.setText(userInfo.getNickname());
        if (!userInfo.isVip()) {
            mine_status.setImageResource(R.drawable.normal_member);
        } else {
            mine_status.setImageResource(R.drawable.vip_member);
        }

        if (userInfo.isVip()) {
            mine_open.setVisibility(View.GONE);
            mine_vip_con.setBackgroundResource(R.drawable.mine_is_vip);
        } else {
            mine_open.setVisibility(View.VISIBLE);
            mine_vip_con.setBackgroundResource(R.drawable.mine_vip);
        }
        loadWalletData();
    }

    /**
     * This fires when the fragment is shown or hidden through a fragment transaction. Only the
     * shown case refreshes the profile, and through it the wallet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserData();
        }
    }

    /**
     * The four wallet strings go straight into their labels. A response with null data changes
     * nothing, so the labels keep the values from the previous load.
     */
    private void loadWalletData() {
        EasyHttp.get(this)
                .api(new WalletDataApi())
                .request(new OnHttpListener<HttpData<WalletDataApi.WalletData>>() {
                    @Override
                    public void onSucceed(HttpData<WalletDataApi.WalletData> data) {
                        if (data.getData() != null) {
                            tv_red_wallet.setText(data.getData().getCoinMoney());
                            tv_back_wallet.setText(data.getData().getRebate());
                            tv_coin.setText(data.getData().getCoin());
                            tv_wait_back.setText(data.getData().getFutureRebate());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * Fills the banner with two relative image paths and passes three sample products to initKill,
     * which puts them all on one page. addBannerLifecycleObserver ties the banner's auto-scrolling
     * to this fragment's lifecycle.
     */
    private void loadTestData() {

        List<BannerDataBean> bannerList = new ArrayList<>();
        bannerList.add(new BannerDataBean("/banner/b1.png"));
        bannerList.add(new BannerDataBean("/banner/b2.jpg"));
        mine_banner.setAdapter(new BannerImageAdapter<BannerDataBean>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerDataBean data, int position, int size) {
                Glide.with(getActivity()).load(data.getImg()).into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()));


        List<Product> killList = new ArrayList<Product>();
        killList.add(new Product("小米Redmi N...", R.mipmap.kill_eg_1,R.mipmap.tm, "1599.9", "1289.8"));
        killList.add(new Product("海苔宝宝拌饭...", R.mipmap.kill_eg2,R.mipmap.tm, "29.9", "9.9"));
        killList.add(new Product("沙发桌椅客厅...", R.mipmap.kill_eg3,R.mipmap.tb, "3999.9", "2789.56"));
        initKill(killList);

    }

    @Override
    protected void initListener() {
        ll_red_wallet.setOnClickListener(this);
        ll_back_wallet.setOnClickListener(this);
        ll_wait_back.setOnClickListener(this);
        ll_coin.setOnClickListener(this);
        mine_open.setOnClickListener(this);
        mine_avatar.setOnClickListener(this);
    }

    /**
     * A null or empty list hides the whole section and leaves the old pages and adapter in place.
     * Otherwise products are grouped three per MineItemFragment page. For example, 7 products give
     * a page after items 3 and 6, and the seventh is flushed after the loop, making 3 pages.
     */
    public void initKill(List<Product> killList) {
        if (killList == null || killList.size() == 0) {
            mine_kill_con.setVisibility(View.GONE);
            return;
        }
        mine_kill_con.setVisibility(View.VISIBLE);
        fragmentList.clear();
        List<Product> prodList=new ArrayList<>();
        int i = 0;
        while (i < killList.size()) {
            prodList.add(killList.get(i));
            if (prodList.size() >= 3) {
                fragmentList.add(MineItemFragment.getInstance(prodList));
                // A new list is started instead of clearing the old one, because the page just
                // created was built from the previous list.
                prodList=new ArrayList<>();
            }
            i++;
        }
        // A non-zero remainder is the case where the loop left a partly filled prodList. With 6
        // products it is 0, so no empty page is added.
        int remainder = killList.size() % 3;
        if (remainder != 0){
            fragmentList.add(MineItemFragment.getInstance(prodList));
        }
        // The pager picks up the rebuilt list through a new adapter rather than a notify call.
        killPagerAdapter=new KillPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        mine_kill_vp.setAdapter(killPagerAdapter);
        // With 1 to 3 products there is only one page, so the indicator is hidden. It is attached
        // to the pager only from two pages up.
        if (fragmentList.size() < 2) {
            mine_kill_indicator.setVisibility(View.GONE);
        } else {
            mine_kill_indicator.setVisibility(View.VISIBLE);
            mine_kill_indicator.setViewPager(mine_kill_vp);
        }
    }

    /**
     * Clearing the container first keeps repeated calls from stacking duplicate tiles. Tiles are
     * four per row. Their width is the screen width minus two 24dp margins and a 15dp gap, divided
     * by 4 with integer division. For example, on a 1080px screen where dip2px gives 72 and 45,
     * the width is (1080 - 144 - 45) / 4 = 222.
     */
    public void initTool(List<Category> toolList) {
        if (toolList == null || toolList.size() == 0) {
            mine_tool_con.setVisibility(View.GONE);
            return;
        }
        mine_tool_con.setVisibility(View.VISIBLE);
        mine_tool.removeAllViews();
        int itemSize = 4;
        int itemWidth = (getScreenWidth() - (DensityUtil.dip2px(getActivity(), 24f) * 2 + DensityUtil.dip2px(getActivity(), 15f))) / itemSize;
        for (Category category : toolList) {
            // Inflating with a null parent drops the layout's root params, which is why explicit
            // LayoutParams with the computed width are set next.
            View toolItemCon = LayoutInflater.from(getActivity()).inflate(R.layout.mine_item_tool, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            toolItemCon.setLayoutParams(layoutParams);

            ImageView tool_item_image = toolItemCon.findViewById(R.id.tool_item_image);
            if (category.isAnim()) {
                // Pulses the icon between 1x and 1.2x around its centre, taking 300 ms each way
                // and reversing forever.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                tool_item_image.startAnimation(scaleAnimation);
            }

            // The lambda captures each loop's own category and chooses the screen by exact title
            // match. The casts require the host activity to be a BaseActivity.
            toolItemCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (category.getTitle().equals("返利订单")) {
                        MyOrderActivity.startMyOrderActivity((BaseActivity) getActivity());
                    } else if (category.getTitle().equals("充值订单")) {
                        BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.MY_ORDER_URL);
                    } else if (category.getTitle().equals("设置")) {
                        SettingActivity.startSettingActivity((BaseActivity) getActivity());
                    } else if (category.getTitle().equals("意见反馈")) {
                    } else if (category.getTitle().equals("在线客服")) {

                    }
                }
            });
            TextView tool_item_title = toolItemCon.findViewById(R.id.tool_item_title);
            tool_item_title.setText(category.getTitle());
            tool_item_image.setImageResource(category.getIcon());
            mine_tool.addView(toolItemCon);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(2, "mine", "我的", R.drawable.mine_selector);
    }

    @Override
    public void onClick(View v) {
        // All three wallet money tiles open the same FeedBackActivity, while the coin tile opens
        // the coin detail screen.
        switch (v.getId()) {
            case R.id.mine_open:
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.BUY_VIP_URL);
                break;
            case R.id.ll_red_wallet:
            case R.id.ll_back_wallet:
            case R.id.ll_wait_back:
                FeedBackActivity.startFeedBackActivity((BaseActivity) getActivity());
                break;
            case R.id.ll_coin:
                CoinDetailActivity.startCoinDetailActivity((BaseActivity) getActivity());
                break;
            case R.id.mine_avatar:
                selectHeadImage();
                break;
            default:
                break;
        }
    }

    /**
     * Lets onActivityResult recognise the result coming back from the avatar picker.
     */
    private static final int REQUEST_HEAD_IMAGE_SELECT= 1;

    private void selectHeadImage() {
        // Single selection with camera capture allowed. The picked image is cropped to a 1:1
        // aspect at 200 by 200 before it is returned.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.GRAY)
                .btnTextColor(Color.BLUE)
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.drawable.back_light)
                .title("头像选择")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#3F51B5"))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)//要裁剪
                .needCamera(true)//要拍摄图片
                .maxNum(9)
                .build();

        // The picker is started from this fragment, so its result is delivered to this fragment's
        // onActivityResult.
        ISNav.getInstance().toListActivity(this, config, REQUEST_HEAD_IMAGE_SELECT);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful picker result that carries an Intent. Only the first path of
        // the "result" list is uploaded.
        if (requestCode == REQUEST_HEAD_IMAGE_SELECT && resultCode== Activity.RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            uploadHeadImage(pathList.get(0));
        }
    }

    /**
     * Posts the image file. The string the server returns is passed unchanged to changeAvator, and
     * upload progress is ignored.
     */
    private void uploadHeadImage(String imagePath) {
        EasyHttp.post(this)
                .api(new UploadImageApi().setImage(new File(imagePath)))
                .request(new OnUpdateListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        changeAvator(data.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * The UserInfo in this response is not read. The header is refreshed through a fresh profile
     * request instead.
     */
    private void changeAvator(String avator) {
        EasyHttp.post(this)
                .api(new ChangeAvatorApi().setAvatar(avator))
                .request(new OnHttpListener<HttpData<UserInfoApi.UserInfo>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.UserInfo> data) {
                        // reload the profile so the new avatar is shown (also reloads the wallet)
                        loadUserData();
                    }
                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    /**
     * As an inner class it reads the enclosing fragment's fragmentList on every call. initKill
     * creates it with BEHAVIOR_SET_USER_VISIBLE_HINT on the child fragment manager.
     */
    public class KillPagerAdapter extends FragmentStatePagerAdapter {

        public KillPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }


}
