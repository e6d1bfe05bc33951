/*
 * Reads the MaxCategory argument set by init and, once the view exists, loads its goods through a
 * new GoodsAdapter into the fragment's root ListView.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;
import android.widget.ListView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.adapter.GoodsAdapter;
import com.ixsalix.huixinxuan.home.bean.MaxCategory;
import com.ixsalix.huixinxuan.net.api.home.GoodsListApi;


/** Goods of a category (type 2, by id), else of the platform named (tb, pdd). */
public class HomeLikeItemFragment extends BaseFragment {
    public static HomeLikeItemFragment init(MaxCategory category) {
        return withArgument(new HomeLikeItemFragment(), category);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_like_item;
    }

    @Override
    protected void initData() {
        MaxCategory category = argument();
        GoodsListApi api = new GoodsListApi();
        // Type 2 filters by category id. Any other type uses the category name as the platform, so
        // a category named "pdd" requests platform "pdd". The layout root must be a ListView.
        new GoodsAdapter((ListView) getView()).load(category.getType() == 2 ? api.setCategoryId(category.getId()) : api.setPlatform(category.getName()));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
