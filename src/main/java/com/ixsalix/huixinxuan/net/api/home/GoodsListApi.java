/*
 * Request builder for the goods list; each setter stores one filter and returns this, so filters
 * chain in any order.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

/** Goods by category, platform (tb, pdd) and keyword; unset ones are left out. */
public class GoodsListApi implements IRequestApi {
    /**
     * A boxed Integer, so an unset id stays null rather than becoming category 0.
     */
    private Integer categoryId;
    private String platform;
    private String keyword;

    @Override
    public String getApi() {
        return "/mall/goods/list";
    }

    public GoodsListApi setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public GoodsListApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public GoodsListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * One goods entry as the server sends it; the price is kept as text.
     */
    public static class Goods {
        public String title;
        public String image;
        public String price;
        public String link;
    }
}
