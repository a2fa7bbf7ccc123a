/*
 * Constants for the SharedPreferences file name and the key names under which the access token,
 * its expiry, the refresh token, code, login flag and open id are stored.
 */
package com.caldatix.dushuwu.utils.httputils;

public class PrefParams {
    //sharedpreferences key/value
    public static final String spName = "WX_SP";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String CODE = "code";
    public static final String IS_AUTH_LOGIN = "is_auth_login";
    public static final String WXOPENID = "wxopenid";
}
