/*
 * Holds a fixed logging tag and a mutable, initially empty app id.
 */
package com.app.niuyue.common.baseapp;

public class AppConfig {
    public static final String DEBUG_TAG = "logger";
    public static String APP_ID = "";
}
