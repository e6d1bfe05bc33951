/*
 * Request that sets the user's avatar to the given string; setAvatar returns this so it chains
 * into the request call.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class ChangeAvatorApi implements IRequestApi {
    private String avatar;

    @Override
    public String getApi() {
        return "/mall/user/avatar";
    }

    public ChangeAvatorApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
