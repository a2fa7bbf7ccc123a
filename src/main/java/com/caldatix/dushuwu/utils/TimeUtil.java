/*
 * Turns a time in seconds into text with the given pattern, in the default time zone.
 */
package com.caldatix.dushuwu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats Unix times given in seconds.
 */
public class TimeUtil {
    public static final String dateFormatYMDofChinese = "yyyy年MM月dd日";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";

    public static String formatData(String pattern, long unixSeconds) {
        // Seconds times 1000 give the milliseconds Date expects.
        return new SimpleDateFormat(pattern).format(new Date(unixSeconds * 1000L));
    }
}
