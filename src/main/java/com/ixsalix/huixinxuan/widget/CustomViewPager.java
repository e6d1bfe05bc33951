/*
 * Sizes the pager in three passes: its normal measure, then each page with free height, then the
 * pager again at exactly the tallest page's height.
 */
package com.ixsalix.huixinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Wraps its tallest page; a plain ViewPager ignores wrap_content. */
public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // UNSPECIFIED lets a page report its full height; pages of 120 and 300 px give 300,
            // and no pages give 0.
            getChildAt(i).measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
