/*
 * Binds MainActivity's four view fields to their views by id and clears them again on unbind. Each
 * lookup throws if the view is missing or has another type, and names the field in the message.
 */
package com.ixsalix.huixinxuan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixsalix.huixinxuan.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", BottomNavigationView.class);
        target.ll_card = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'll_card'", RelativeLayout.class);
        target.bt_card = Utils.findRequiredViewAsType(source, R.id.bt_card, "field 'bt_card'", TextView.class);
        target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbound.
        target.nav_view = null;
        target.ll_card = null;
        target.bt_card = null;
        target.tv_close = null;
    }
}
