/*
 * Lists the user's rebate orders: initData sends one RebateOrderApi request with this activity as
 * its listener, and the answer fills the list view directly.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.net.api.mine.RebateOrderApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

import java.util.List;

public class MyOrderActivity extends BaseActivity implements OnHttpListener<HttpData<List<RebateOrderApi.RebateOrder>>> {
    public static void startMyOrderActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, MyOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Sent whenever initData runs; the result comes back through onSucceed or onFail.
        EasyHttp.get(this).api(new RebateOrderApi()).request(this);
    }

    /**
     * Each row shows the order's toString in the platform's simple text item layout; an empty list
     * leaves the view blank.
     */
    @Override
    public void onSucceed(HttpData<List<RebateOrderApi.RebateOrder>> data) {
        ((ListView) findViewById(R.id.lv_order)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data.getData()));
    }

    @Override
    public void onFail(Exception e) {
        // The message is the one RequestHandler built, such as its network-error text or the
        // server's own reason.
        XToastUtils.toast(e.getMessage());
    }

    @Override
    public void onClick(View v) {
    }
}
