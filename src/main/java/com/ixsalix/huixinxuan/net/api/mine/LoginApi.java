/*
 * Request builder for login; the chained setters store phone, password and a client number, as
 * RefreshTokenApi also does.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

/** Logs in with phone and password; answered with the token data. */
public class LoginApi implements IRequestApi {
    private String phone;
    private String password;
    /**
     * Stays 0 when setClient is never called.
     */
    private int client;

    @Override
    public String getApi() {
        return "/mall/user/login";
    }

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginApi setClient(int client) {
        this.client = client;
        return this;
    }
}
