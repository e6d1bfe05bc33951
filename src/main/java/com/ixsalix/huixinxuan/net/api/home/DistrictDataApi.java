/*
 * Requests the districts; each DistrictData carries the inherited id and title plus an icon
 * address and a link, all read from the response.
 */
package com.ixsalix.huixinxuan.net.api.home;

import com.hjq.http.config.IRequestApi;

public class DistrictDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/district";
    }

    public static class DistrictData extends CategoryDataApi.CategoryItem {
        private String icon;
        private String link;

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
