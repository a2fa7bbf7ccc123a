package com.app.niuyue.common.commonutils;

import android.util.Log;

import com.app.niuyue.common.baseapp.AppConfig;

/**
 * Logs under the library's tag, AppConfig.DEBUG_TAG.
 */
public class LogUtils {
    private LogUtils() {
    }

    public static void logi(String msg) {
        Log.i(AppConfig.DEBUG_TAG, msg);
    }
}
