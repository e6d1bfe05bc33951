/*
 * Binds PolicyDialog's five text views by id on construction, and unbind clears them;
 * findRequiredViewAsType throws if a view is missing or of another type, naming the field in its
 * message.
 */
package com.ixsalix.huixinxuan.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsalix.huixinxuan.R;

public class PolicyDialog_ViewBinding implements Unbinder {
    private PolicyDialog target;

    public PolicyDialog_ViewBinding(PolicyDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        PolicyDialog target = this.target;
        // A second unbind fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so the binding no longer holds the dialog after unbind.
        this.target = null;

        target.tvTitle = null;
        target.tvSecondTitle = null;
        target.tvContent = null;
        target.tvExit = null;
        target.tvAgree = null;
    }
}
