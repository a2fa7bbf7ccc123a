package com.caldatix.dushuwu.manager;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp CookieJar that keeps the cookies of a reply that opens a session (login, registration,
 * WeChat login, re-verification) and hands the stored set back for requests.
 */
public class CookiesManager implements CookieJar {
    private final PersistentCookieManager persistentCookieManager;

    public CookiesManager() {
        persistentCookieManager = new PersistentCookieManager();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        //只保存开启会话的接口（登录、注册、微信登录、重新验证）返回的、数量大于2的cookie
        if (cookies.size() > 2) {
            //保存cookie
            persistentCookieManager.saveFromResponse(url, cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        //取出Cookie
        return persistentCookieManager.loadForRequest(url);
    }
}
