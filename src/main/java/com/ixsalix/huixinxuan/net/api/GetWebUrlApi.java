package com.ixsalix.huixinxuan.net.api;

import com.hjq.http.config.IRequestApi;

/** The base URL of the web pages (H5_URL). */
public class GetWebUrlApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/config/h5url";
    }
}
