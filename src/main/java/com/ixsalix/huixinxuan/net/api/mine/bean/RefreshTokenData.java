package com.ixsalix.huixinxuan.net.api.mine.bean;

/** The session: the access token sent as X-ACCESS-TOKEN, and the refresh token that renews it. */
public class RefreshTokenData {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
