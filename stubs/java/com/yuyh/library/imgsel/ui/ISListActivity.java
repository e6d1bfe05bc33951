// Stand-in for the image picker (not served): a plain picker that lists the image files in the
// app's pictures folder, each shown through the app's loader, and returns the tapped file's path in
// the "result" list.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ISListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISListConfig config = (ISListConfig) getIntent().getSerializableExtra("config");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setBackgroundColor(config.titleBgColor);
        title.setTextSize(18);
        list.addView(title);
        // Unlike the library's picker, which lists the device's image gallery, this stub shows
        // only the files whose names end in an image extension in this app's own pictures folder.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|webp|gif)"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                LinearLayout row = new LinearLayout(this);
                ImageView image = new ImageView(this);
                row.addView(image, new LinearLayout.LayoutParams(160, 160));
                ISNav.getInstance().getImageLoader().displayImage(this, file.getAbsolutePath(), image);
                TextView name = new TextView(this);
                name.setText(file.getName());
                row.addView(name);
                row.setOnClickListener(v -> {
                    Intent result = new Intent();
                    result.putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(file.getAbsolutePath())));
                    setResult(RESULT_OK, result);
                    finish();
                });
                list.addView(row);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
