/*
 * A FlowLayout that XML can inflate: children sit in a row and wrap onto a new line when full.
 */
package com.ixsalix.huixinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.FlowLayout;

public class AutoNewLineLayout extends FlowLayout {
    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
