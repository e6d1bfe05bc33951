/*
 * Holds one banner's image, and getBannerTestId returns 0 for every banner.
 */
package com.ixsalix.huixinxuan.bean;

public class BannerDataBean {
    private final String img;

    public BannerDataBean(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public int getBannerTestId() {
        return 0;
    }
}
