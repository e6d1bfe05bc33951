/*
 * Draws page dots as text: setViewPager reads the page count and attaches one shared listener that
 * rewrites the text on each page change.
 */
package com.ixsalix.huixinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/** A dot per page of a ViewPager, the current page's one filled. */
public class RgRadioIndicator extends TextView {
    private int count;
    private final ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            String dots = "";
            for (int i = 0; i < count; i++) {
                // For 3 pages at position 1 this builds "○●○".
                dots += i == position ? "●" : "○";
            }
            setText(dots);
        }
    };

    public RgRadioIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Call again after a new adapter. */
    public void setViewPager(ViewPager viewPager) {
        count = viewPager.getAdapter().getCount();
        // Draws the dots for the current page at once, before any swipe.
        listener.onPageSelected(viewPager.getCurrentItem());
        // Removing first keeps repeated calls from adding the listener twice.
        viewPager.removeOnPageChangeListener(listener);
        viewPager.addOnPageChangeListener(listener);
    }
}
