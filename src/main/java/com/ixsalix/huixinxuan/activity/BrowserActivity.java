/*
 * Displays the address passed in the intent extra "url" inside a WebView with JavaScript and DOM
 * storage turned on. initListener finds the view before initData configures and loads it, which
 * relies on BaseActivity running them in that order.
 */
package com.ixsalix.huixinxuan.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseActivity;

/** Shows a web page; links open in the same view, and back steps through its history first. */
public class BrowserActivity extends BaseActivity {
    private WebView web_view;

    /**
     * Starts the browser for url and leaves the caller on the back stack. The "url" key must match
     * the one initData reads.
     */
    public static void startBrowserActivity(BaseActivity baseActivity, String url) {
        Intent intent = new Intent(baseActivity, BrowserActivity.class);
        intent.putExtra("url", url);
        baseActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initListener() {
        web_view = findViewById(R.id.web_view);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Each press goes back one page while there is history. The activity closes only when none
        // is left.
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
