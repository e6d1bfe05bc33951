package com.ixsalix.huixinxuan.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.mmkv.MMKV;

/** Sets the layout, binds the views, then runs setStatusBarTextColor, initListener and initData in
 * that order. */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected MMKV mmkv;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mmkv = MMKV.defaultMMKV();
        setStatusBarTextColor();
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initListener();

    protected abstract void initData();

    /** Dark status bar text by default, for the light screens. */
    protected void setStatusBarTextColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
