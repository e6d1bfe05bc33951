/*
 * Requests the user's coin records; each CoinRecord holds its title, amount and time as text.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class CoinRecordApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/user/coin/records";
    }

    public static class CoinRecord {
        public String title;
        public String amount;
        public String time;

        /** Its row in CoinDetailActivity. */
        @Override
        public String toString() {
            // For title "Bonus", amount "+5" and time "t" this gives "Bonus  +5\nt".
            return title + "  " + amount + "\n" + time;
        }
    }
}
