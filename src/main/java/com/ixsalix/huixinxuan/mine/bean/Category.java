/*
 * Holds a fixed title and an icon resource id for one category entry; isAnim always returns false.
 */
package com.ixsalix.huixinxuan.mine.bean;

public class Category {
    private final String title;
    private final int icon;

    public Category(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isAnim() {
        return false;
    }
}
