/*
 * Binds HomeFragment's four view fields to views in its layout by ID, and clears them again. The
 * constructor runs the base fragment binding first, then looks up each required view with its
 * expected type. unbind reverses this by nulling the fields before delegating to the superclass.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the view is missing from the layout or has a
        // different type.
        target.home_new_search = Utils.findRequiredViewAsType(source, R.id.home_new_search, "field 'home_new_search'", FrameLayout.class);
        target.home_new_cash = Utils.findRequiredViewAsType(source, R.id.home_new_cash, "field 'home_new_cash'", TextView.class);
        target.home_new_tab = Utils.findRequiredViewAsType(source, R.id.home_new_tab, "field 'home_new_tab'", TabLayout.class);
        target.home_new_vp = Utils.findRequiredViewAsType(source, R.id.home_new_vp, "field 'home_new_vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.home_new_search = null;
        target.home_new_cash = null;
        target.home_new_tab = null;
        target.home_new_vp = null;

        super.unbind();
    }
}
