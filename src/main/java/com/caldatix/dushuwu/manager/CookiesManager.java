package com.caldatix.dushuwu.manager;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp CookieJar that keeps cookies only from the login response and hands the stored set back
 * for requests.
 */
public class CookiesManager implements CookieJar {
    private final PersistentCookieManager persistentCookieManager;

    public CookiesManager() {
        persistentCookieManager = new PersistentCookieManager();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        //只保存登录接口返回的、数量大于2的cookie
        if (cookies.size() > 2 && url.encodedPath().equals("/api.php") && "login".equals(url.queryParameter("ac"))) {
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
