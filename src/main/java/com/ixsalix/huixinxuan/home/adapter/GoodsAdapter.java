/*
 * Fills a ListView with goods. The constructor attaches the adapter to the list, load runs a goods
 * list request and replaces all rows with the result, and getView shows title, price and image for
 * each row. The list's context must be a BaseActivity, which is also the context the request is
 * made with.
 */
package com.ixsalix.huixinxuan.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.net.api.home.GoodsListApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.List;

/** The goods rows of a list view in a BaseActivity; tapping one opens its link. */
public class GoodsAdapter extends ArrayAdapter<GoodsListApi.Goods> {
    private final BaseActivity activity;

    public GoodsAdapter(ListView listView) {
        // Resource 0 is unused since getView inflates item_goods itself. The adapter stays empty
        // until a load succeeds.
        super(listView.getContext(), 0);
        // Throws ClassCastException if the list's context is not a BaseActivity.
        activity = (BaseActivity) listView.getContext();
        listView.setAdapter(this);
    }

    public void load(GoodsListApi api) {
        EasyHttp.get(activity).api(api).request(new OnHttpListener<HttpData<List<GoodsListApi.Goods>>>() {
            @Override
            public void onSucceed(HttpData<List<GoodsListApi.Goods>> result) {
                // Old rows are cleared before adding, so each load replaces the rows instead of
                // appending, and a null data list leaves the list empty.
                clear();
                if (result.getData() != null) {
                    addAll(result.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }
        });
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A new row is inflated with no parent. A recycled row is reused and its contents
            // rewritten.
            view = View.inflate(activity, R.layout.item_goods, null);
        }
        GoodsListApi.Goods goods = getItem(position);
        ((TextView) view.findViewById(R.id.item_goods_title)).setText(goods.title);
        ((TextView) view.findViewById(R.id.item_goods_price)).setText("¥" + goods.price);
        Glide.with(activity).load(goods.image).into((ImageView) view.findViewById(R.id.item_goods_img));
        // Tapping a row opens the goods link in BrowserActivity.
        view.setOnClickListener(v -> BrowserActivity.startBrowserActivity(activity, goods.link));
        return view;
    }
}
