/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order. getItem
 * returns the stored instance rather than a new one, and behavior is passed straight to
 * FragmentStatePagerAdapter.
 */
package com.ixsalix.huixinxuan.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class RecProductVpAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragmentList;

    public RecProductVpAdapter(List<Fragment> fragmentList, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
