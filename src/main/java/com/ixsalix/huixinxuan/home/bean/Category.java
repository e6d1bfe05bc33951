package com.ixsalix.huixinxuan.home.bean;

import java.io.Serializable;

/** A district: an icon on the 精选 page that opens its link. */
public class Category implements Serializable {
    public final String title;
    public final String icon;
    public final String link;

    public Category(String title, String icon, int id, String link) {
        this.title = title;
        this.icon = icon;
        this.link = link;
    }
}
