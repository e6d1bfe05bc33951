/*
 * Searches goods by keyword. A tap on the search button reads the text field and asks the
 * GoodsAdapter bound to the list to load matching goods, which replaces its rows.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.home.adapter.GoodsAdapter;
import com.ixsalix.huixinxuan.net.api.home.GoodsListApi;
import com.ixsalix.huixinxuan.utils.XToastUtils;

public class GoodsSerachActivity extends BaseActivity {
    private GoodsAdapter goodsAdapter;

    public static void startGoodsSerachActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, GoodsSerachActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_serach;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter attaches itself to the list view in its constructor, so no setAdapter call
        // is needed here.
        goodsAdapter = new GoodsAdapter(findViewById(R.id.lv_goods));
    }

    @Override
    public void onClick(View v) {
        // Only tv_search has this listener, so the view id is not checked. Surrounding whitespace
        // is dropped, and a blank entry shows a toast and sends no request.
        String keyword = ((EditText) findViewById(R.id.et_keyword)).getText().toString().trim();
        if (keyword.isEmpty()) {
            XToastUtils.toast("请输入搜索关键词");
        } else {
            goodsAdapter.load(new GoodsListApi().setKeyword(keyword));
        }
    }
}
