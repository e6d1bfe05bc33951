/*
 * Tells the HTTP library to send request bodies as JSON to the Constant.API_URL host, and to fall
 * back to cached responses only after a request fails.
 */
package com.ixsalix.huixinxuan.net;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;
import com.ixsalix.huixinxuan.utils.Constant;

public class RequestServer implements IRequestServer {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public CacheMode getMode() {
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public String getHost() {
        return Constant.API_URL;
    }
}
