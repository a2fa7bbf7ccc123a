package com.caldatix.dushuwu.api;

import com.caldatix.dushuwu.manager.CookiesManager;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one ApiService of the app. The server is ApiConstants.BASEURL, or the URL in the Java system
 * property "dushuwu.api" when it is set.
 */
public final class Api {
    private static ApiService service;

    public static synchronized ApiService getDefault() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new CookiesManager())
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return keepReply(chain.request().url().queryParameter("ac"), chain.proceed(chain.request()));
                        }
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("dushuwu.api", ApiConstants.BASEURL))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Before the subscriber sees it, a successful login, registration or WeChat login stores the
     * user's name (message.uname) as "uname", and the home page ("index") is kept as
     * "RECOMMEND_HISTORY" for the next start's first render.
     */
    private static Response keepReply(String ac, Response response) throws IOException {
        boolean user = "login".equals(ac) || "reg".equals(ac) || "oauth_login".equals(ac);
        if (user || "index".equals(ac)) {
            JsonObject reply = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), JsonObject.class);
            if ("200".equals(reply.get("status").getAsString())) {
                if (user) {
                    SharedPreferencesUtil.getInstance().putString("uname", reply.getAsJsonObject("message").get("uname").getAsString());
                } else {
                    SharedPreferencesUtil.getInstance().putString("RECOMMEND_HISTORY", reply.get("message").toString());
                }
            }
        }
        return response;
    }
}
