/*
 * Lays out one tappable tile per Category from the list passed to init, each showing its title and
 * icon, in the fragment's root GridLayout. A tap opens that category's link in BrowserActivity.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.activity.BrowserActivity;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.home.bean.Category;

import java.util.ArrayList;

public class HomeRecCategoryFragment extends BaseFragment {
    public static HomeRecCategoryFragment init(ArrayList<Category> list) {
        return withArgument(new HomeRecCategoryFragment(), list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_rec_category;
    }

    @Override
    protected void initData() {
        GridLayout grid = (GridLayout) getView();
        // The explicit type argument tells argument() which type to cast to. The list is an
        // ArrayList, as init requires, so that it is Serializable.
        for (Category category : this.<ArrayList<Category>>argument()) {
            // Inflated against the grid to get its layout params, but not attached until addView.
            View item = getLayoutInflater().inflate(R.layout.item_home_rec_category, grid, false);
            ((TextView) item.findViewById(R.id.item_category_title)).setText(category.title);
            Glide.with(this).load(category.icon).into((ImageView) item.findViewById(R.id.item_category_icon));
            // The host activity must be a BaseActivity for this cast.
            item.setOnClickListener(v -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), category.link));
            grid.addView(item);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
