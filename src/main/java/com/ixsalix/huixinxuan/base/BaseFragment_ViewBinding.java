package com.ixsalix.huixinxuan.base;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

/** Base of the fragments' bindings; BaseFragment binds no views of its own. */
public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
