/*
 * Builds request URLs for the server's api.php endpoints by appending a path and query parameters
 * to one base address. Values are concatenated exactly as given, so callers must pass text that is
 * already fit for a query string.
 */
package com.bradano.jiashi51.helper;

public class ContactUtil {


    public static final String url = "https://www.home-service.example";

    /**
     * 短信接口url
     *
     * @param phoneNum
     * @return
     */
    public static String getSMS_url(String phoneNum) {
        return url + "/api.php/User-send_reg_code.html?mobile=" + phoneNum;
    }

    //调用设置默认地址接口
    public static String setDefaultAddr_Url(String addr_id, String sessionId) {
        return url + "/api.php/Address-setDefault.html?address_id=" + addr_id + "&session_id=" + sessionId;
    }

    //用于获取个人信息的接口
    public static String getUserInfo_Url(String sessionId) {
        return url + "/api.php/User-get_userInfo.html?&session_id=" + sessionId;
    }

    //用于获取购物卡(充值记录)的接口
    public static String getOrderService_Url(String sessionId) {
        // Always asks for page 1 with 20 records, so any other page needs a different URL.
        return url + "/api.php/User-card.html?session_id=" + sessionId + "&p=1&size=20";
    }

    public static final String home_url = url + "/api.php/Home/";

}
