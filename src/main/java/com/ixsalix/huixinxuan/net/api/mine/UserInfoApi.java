/*
 * Requests the user's profile; UserInfo exposes nickname, avatar and a VIP flag read from the
 * response, with vip false when the answer leaves it out.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/user/info";
    }

    public static class UserInfo {
        private String nickname;
        private String avatar;
        private boolean vip;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
