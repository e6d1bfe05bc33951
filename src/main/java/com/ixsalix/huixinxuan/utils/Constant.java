/*
 * Holds shared constants: MMKV key names, web page addresses built on H5_URL, and the API host
 * that RequestServer returns.
 */
package com.ixsalix.huixinxuan.utils;

public class Constant {
    public static final String MMKV_LOGIN_PHONE = "login_phone";
    public static final String MMKV_USER_DATA = "user_data";
    public static final String MMKV_IS_SHOWED_AGREE_POLICY = "is_showed_agree_policy";
    public static final String MMKV_H5_URL = "h5_url";

    public static String H5_URL = "https://web.mall.example";

    /**
     * These are built once when the class loads, so a later change to H5_URL does not reach them,
     * while PolicyDialog reads H5_URL on each tap.
     */
    public static String BUY_VIP_URL = H5_URL + "/landingPage/orderConfirmation";
    public static String MY_ORDER_URL = H5_URL + "/myOrder";
    public static String RIGHTS_DETAIL_URL = H5_URL + "/recharge";

    public static final String API_URL = System.getProperty("api.url", "https://gateway.mall.example"); // 服务端接口；系统属性 api.url 可覆盖
    public static final String APPKEY = "YOUR_APPKEY";
    public static final int CLIENT_H5 = 0;
    public static final int CLIENT_APP = 1;
}
