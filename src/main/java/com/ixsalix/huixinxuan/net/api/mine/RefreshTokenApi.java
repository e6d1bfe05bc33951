/*
 * Request builder for token renewal; setRefreshToken and setClient chain, and client stays 0
 * unless it is set. The splash tests exchange a stored refresh token through it.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/** Exchanges a refresh token for new tokens. */
public class RefreshTokenApi implements IRequestApi {
    private String refreshToken;
    private int client;

    @Override
    public String getApi() {
        return "/mall/user/token/refresh";
    }

    public RefreshTokenApi setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public RefreshTokenApi setClient(int client) {
        this.client = client;
        return this;
    }
}
