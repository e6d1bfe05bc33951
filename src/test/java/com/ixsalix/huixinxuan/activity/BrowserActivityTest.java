package com.ixsalix.huixinxuan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixsalix.huixinxuan.AppTestCase;
import com.ixsalix.huixinxuan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BrowserActivityTest extends AppTestCase {
    @Test
    public void opensTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", "https://web.mall.example/agreement");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("https://web.mall.example/agreement", shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
