/*
 * Requests the user's rebate orders; every RebateOrder field is text and is shown exactly as sent.
 */
package com.ixsalix.huixinxuan.net.api.mine;

import com.hjq.http.config.IRequestApi;

public class RebateOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/mall/user/rebate/orders";
    }

    public static class RebateOrder {
        public String orderNo;
        public String title;
        public String amount;
        public String rebate;
        public String status;
        public String time;

        /** Its row in MyOrderActivity. */
        @Override
        public String toString() {
            // Two lines: title and amount first, then order number, rebate, status and time; a
            // null field prints as "null".
            return title + "  ¥" + amount + "\n订单号：" + orderNo + "  返利：¥" + rebate + "  " + status + "  " + time;
        }
    }
}
