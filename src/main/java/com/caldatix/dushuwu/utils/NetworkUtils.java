package com.caldatix.dushuwu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.niuyue.common.commonutils.NetWorkUtils;

/**
 * State of the active network; both checks give false when there is none.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return NetWorkUtils.isNetConnected(context);
    }

    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
