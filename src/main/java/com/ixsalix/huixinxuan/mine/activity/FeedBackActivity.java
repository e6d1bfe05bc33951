/*
 * Sends the text of the feedback field to the server when the send button is tapped. Success shows
 * a confirmation and closes the screen, while failure shows the error and keeps the text for
 * another try.
 */
package com.ixsalix.huixinxuan.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;
import com.ixsalix.huixinxuan.net.api.mine.FeedBackApi;
import com.ixsalix.huixinxuan.net.bean.HttpData;
import com.ixsalix.huixinxuan.utils.XToastUtils;

public class FeedBackActivity extends BaseActivity implements OnHttpListener<HttpData<Object>> {
    public static void startFeedBackActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, FeedBackActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only tv_send has this listener, so the view id is not checked. Whitespace-only input
        // counts as empty and sends nothing.
        String content = ((EditText) findViewById(R.id.et_feedback)).getText().toString().trim();
        if (content.isEmpty()) {
            XToastUtils.toast("请输入反馈内容");
            return;
        }
        // The trimmed text is what gets sent.
        EasyHttp.post(this).api(new FeedBackApi().setContent(content)).request(this);
    }

    @Override
    public void onSucceed(HttpData<Object> data) {
        XToastUtils.toast("提交成功");
        // The screen closes only after the server confirms.
        finish();
    }

    @Override
    public void onFail(Exception e) {
        XToastUtils.toast(e.getMessage());
    }
}
