package com.caldatix.dushuwu.app;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request helpers: the "sign" parameter and the device "mark".
 */
public class AppConstant {

    /**
     * The signature of a request: MD5 (lower-case hex) of its entries as "k=v" joined with "&amp;",
     * keys in sorted order, "sign" itself left out.
     */
    public static String getFormRequest(Map<String, ?> params) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                form.append(form.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(form.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The Wi-Fi MAC address of the device, sent as "mark".
     */
    public static String getMacAddress(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }
}
