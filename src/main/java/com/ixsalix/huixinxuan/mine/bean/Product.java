/*
 * Immutable product card data: name and both prices as text, plus drawable resource ids for image
 * and platform icon. It is Serializable, so a Product[] can serve as MineItemFragment's argument.
 */
package com.ixsalix.huixinxuan.mine.bean;

import java.io.Serializable;

public class Product implements Serializable {
    public final String name;
    public final int image;
    public final int platformIcon;
    public final String price;
    public final String discountPrice;

    public Product(String name, int image, int platformIcon, String price, String discountPrice) {
        this.name = name;
        this.image = image;
        this.platformIcon = platformIcon;
        this.price = price;
        this.discountPrice = discountPrice;
    }
}
