package com.ixsalix.huixinxuan.home.fragment;

import com.ixsalix.huixinxuan.home.bean.MaxCategory;

/** A type 3 home page: the same goods list as HomeLikeItemFragment. */
public class HomeCommonItemFragment extends HomeLikeItemFragment {
    public static HomeCommonItemFragment init(MaxCategory category) {
        return withArgument(new HomeCommonItemFragment(), category);
    }
}
