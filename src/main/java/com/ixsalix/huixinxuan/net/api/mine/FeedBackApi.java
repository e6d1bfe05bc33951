/*
 * Request that submits feedback text; setContent stores the text and returns this for chaining
 * into the request.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class FeedBackApi implements IRequestApi {
    private String content;

    @Override
    public String getApi() {
        return "/mall/user/feedback";
    }

    public FeedBackApi setContent(String content) {
        this.content = content;
        return this;
    }
}
