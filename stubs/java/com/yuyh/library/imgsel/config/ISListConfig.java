// Stand-in for the image picker (not served): the picker's settings. The plain picker shows the title
// in its colours; it has no camera, crop or multiple choice, so those settings are accepted unused.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public String title;
    public int titleColor, titleBgColor;

    public static class Builder {
        private final ISListConfig c = new ISListConfig();

        public Builder title(String v) { c.title = v; return this; }
        public Builder titleColor(int v) { c.titleColor = v; return this; }
        public Builder titleBgColor(int v) { c.titleBgColor = v; return this; }
        public Builder multiSelect(boolean v) { return this; }
        public Builder rememberSelected(boolean v) { return this; }
        public Builder btnBgColor(int v) { return this; }
        public Builder btnTextColor(int v) { return this; }
        public Builder statusBarColor(int v) { return this; }
        public Builder backResId(int v) { return this; }
        public Builder needCrop(boolean v) { return this; }
        public Builder needCamera(boolean v) { return this; }
        public Builder maxNum(int v) { return this; }
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) { return this; }

        public ISListConfig build() {
            return c;
        }
    }
}
