/*
 * Requests the goods categories; each CategoryItem holds an id and a title read from the response,
 * and DistrictData builds on it.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

public class CategoryDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/goods/category";
    }

    public static class CategoryItem {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
