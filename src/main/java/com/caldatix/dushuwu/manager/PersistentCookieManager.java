/*
 * Keeps one cookie list in memory and mirrors it as JSON in shared preferences under
 * "save_cookies". A save replaces the whole list and writes it out; a load always rereads the
 * stored JSON, so values persisted by an earlier run are returned too. Removing only clears the
 * stored copy, which the next load then picks up.
 */
package com.caldatix.dushuwu.manager;

import com.app.niuyue.common.commonutils.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieManager {
    private static final String LOG_TAG = "PersistentCookieStore";
    private static final String COOKIE_PREFS = "Cookies_Prefs";
    private List<Cookie> cookies;

    public PersistentCookieManager() {
        //初始化cookies
        cookies = new ArrayList<>();
    }

    public void saveFromResponse(HttpUrl url, List<Cookie> cookie) {
        //缓存cookie,实现持久化
        cookies = cookie;
        // The list is serialized with JsonUtils and stored under "save_cookies", overwriting any
        // earlier list.
        SPUtils.put(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "save_cookies", JsonUtils.toJson(cookie));
    }

    public List<Cookie> loadForRequest(HttpUrl url) {
        //返回持久化cookie
        if (cookies != null) {
            Object data = SPUtils.get(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "save_cookies", "");
            cookies = (List<Cookie>) JsonUtils.fromJson("" + data, new TypeToken<List<Cookie>>() {
            }.getType());
            // A failed or empty parse yields an empty list, so callers never receive null.
            if (cookies == null) cookies = new ArrayList<>();
        }
        return cookies;
    }

    public void removeCookie(){
        SPUtils.remove(SampleApplicationLike.getInstance().getApplication().getApplicationContext(),"save_cookies");
    }

}
