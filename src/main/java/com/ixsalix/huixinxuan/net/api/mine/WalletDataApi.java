/*
 * Requests the user's wallet; WalletData holds coin money, rebate, coin and future rebate as
 * strings, so amounts appear exactly as the server formats them and are null when absent.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class WalletDataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/user/wallet";
    }

    public static class WalletData {
        private String coinMoney;
        private String rebate;
        private String coin;
        private String futureRebate;

        public String getCoinMoney() {
            return coinMoney;
        }

        public String getRebate() {
            return rebate;
        }

        public String getCoin() {
            return coin;
        }

        public String getFutureRebate() {
            return futureRebate;
        }
    }
}
