/*
 * Gives the relative path of the hot virtual goods request; HotGoods is a plain field holder for
 * one item.
 */
package com.ixsalix.huixinxuan.net.api.rights;

import com.hjq.http.config.IRequestApi;

public class RightsCenterGridDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/virtual/goods/hot/goods";
    }

    public static class HotGoods {
        public int id;
        public String title;
        public String image;
        public String price;
    }
}
