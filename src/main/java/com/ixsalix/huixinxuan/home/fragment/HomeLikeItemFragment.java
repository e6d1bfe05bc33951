package com.ixsalix.huixinxuan.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.adapter.GoodsAdapter;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.net.api.home.GoodsListApi;

import java.io.Serializable;

/** Goods of a category (type 2, by id), else of the platform named (tb, pdd). */
public class HomeLikeItemFragment extends BaseFragment {
    public static HomeLikeItemFragment init(MaxCategory category) {
        return withArgument(new HomeLikeItemFragment(), category);
    }

    static <T extends BaseFragment> T withArgument(T fragment, Serializable argument) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", argument);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_like_item;
    }

    @Override
    protected void initData() {
        MaxCategory category = (MaxCategory) getArguments().getSerializable("argument");
        GoodsListApi api = new GoodsListApi();
        new GoodsAdapter((ListView) getView()).load(category.getType() == 2 ? api.setCategoryId(category.getId()) : api.setPlatform(category.getName()));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
