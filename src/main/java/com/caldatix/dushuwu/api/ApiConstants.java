/*
 * Server addresses used by the app: a base host, an image host, and payment return and notify
 * addresses built by appending paths to the base, plus two OAuth endpoints.
 */
package com.caldatix.dushuwu.api;

public class ApiConstants {
    public static final String BASEURL = "http://m.reader.example";
    public static final String IMGURL = "http://img.reader.example/";
    public static final String RETURN_URL = BASEURL+"/pay/return.php"; //支付返回地址
    public static final String NOTIFY_URL = BASEURL+"/pay/alipay/notify_url.php"; //支付通知地址



    public static final String WX_LOGIN="https://api.weixin.qq.com/sns/oauth2/access_token";

    public static final String WX_USER="https://api.weixin.qq.com/sns/userinfo";


}
