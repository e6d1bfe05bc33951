/*
 * Binds SplashActivity's splash_container to its FrameLayout by id and clears the field on unbind.
 * The lookup throws if the view is absent or is not a FrameLayout.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.splash_container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splash_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splash_container = null;
    }
}
