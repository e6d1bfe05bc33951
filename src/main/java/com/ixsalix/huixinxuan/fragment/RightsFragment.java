/*
 * The rights tab. When its view is created it fetches the hot goods list once and fills the
 * fragment's root GridView with one cell per item, showing title, price and image. Tapping a cell
 * opens the rights detail page for that goods id in BrowserActivity. A failure shows the error
 * message as a toast.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.bean.FragmentDataBean;
import com.ixsalix.huixinxuan.net.api.rights.RightsCenterGridDataApi;
import com.ixsalix.huixinxuan.net.api.rights.RightsCenterGridDataApi.HotGoods;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.Constant;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.List;

public class RightsFragment extends BaseFragment implements OnHttpListener<HttpData<List<HotGoods>>> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        // Index 1 places this tab after any tab with index 0 when BaseFragment sorts tabs.
        return new FragmentDataBean(1, "rights", "权益", R.drawable.rights_selector);
    }

    @Override
    protected void initData() {
        // This fragment is its own listener, so the result arrives in onSucceed or onFail below.
        EasyHttp.get(this).api(new RightsCenterGridDataApi()).request(this);
    }

    @Override
    public void onSucceed(HttpData<List<HotGoods>> data) {
        ((GridView) getView()).setAdapter(new ArrayAdapter<HotGoods>(getActivity(), 0, data.getData()) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused, and only its contents are rewritten.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.rights_item_goods, parent, false);
                }
                HotGoods goods = getItem(position);
                ((TextView) view.findViewById(R.id.goods_title)).setText(goods.title);
                ((TextView) view.findViewById(R.id.goods_price)).setText("¥" + goods.price);
                Glide.with(parent).load(goods.image).into((ImageView) view.findViewById(R.id.goods_image));
                // The id is added as a query, so id 42 opens RIGHTS_DETAIL_URL?goodsId=42. The
                // host activity must be a BaseActivity for this cast.
                view.setOnClickListener(v -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), Constant.RIGHTS_DETAIL_URL + "?goodsId=" + goods.id));
                return view;
            }
        });
    }

    @Override
    public void onFail(Exception e) {
        XToastUtils.toast(e.getMessage());
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
