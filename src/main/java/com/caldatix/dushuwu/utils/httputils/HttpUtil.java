/*
 * Each call starts one thread that issues the GET, reads the body and posts one result to a
 * main-looper Handler: onFinish with the text, or onError with the exception; an opened connection
 * is always disconnected.
 */
package com.caldatix.dushuwu.utils.httputils;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests (the WeChat OAuth calls). The request runs on its own thread; the listener is
 * called back on the main thread.
 */
public class HttpUtil {

    public static void sendHttpRequest(final String address, final HttpCallBackListener listener) {
        // Bound to the main looper rather than the caller's, so callers may be on any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    // getInputStream throws for error statuses such as 404, which sends the call
                    // to onError.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    final StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so a two-line body arrives joined into one
                    // string.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(response.toString());
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                } finally {
                    // Null when new URL or openConnection threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
