/*
 * Builds a row of product cards from the Product array passed to getInstance; initData adds one
 * TextView per product to the fragment's root LinearLayout.
 */
package com.ixsalix.huixinxuan.mine.fragment;

import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment;
import com.ixsalix.huixinxuan.mine.bean.Product;

import java.util.List;

public class MineItemFragment extends BaseFragment {
    public static MineItemFragment getInstance(List<Product> productList) {
        return withArgument(new MineItemFragment(), productList.toArray(new Product[0]));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_item_fragment;
    }

    @Override
    protected void initData() {
        LinearLayout con = (LinearLayout) getView();
        for (Product product : this.<Product[]>argument()) {
            TextView item = new TextView(getActivity());
            // These are resource ids: platform icon on the left, product image above, and 0 for
            // none on the right or below.
            item.setCompoundDrawablesWithIntrinsicBounds(product.platformIcon, product.image, 0, 0);
            SpannableString text = new SpannableString(product.name + "\n¥" + product.discountPrice + "\n¥" + product.price);
            // The span covers the last "¥" and the full price, so "Tea\n¥9.9\n¥19.9" (length 14,
            // price length 4) is struck from 14 - 4 - 1 = 9 to 14, that is "¥19.9".
            text.setSpan(new StrikethroughSpan(), text.length() - product.price.length() - 1, text.length(), 0);
            item.setText(text);
            // Width 0 with weight 1 gives every card an equal share along the layout's
            // orientation.
            con.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
