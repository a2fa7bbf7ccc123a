/*
 * String fragments for composing asset and android.resource URIs, including raw-resource paths.
 */
package com.app.niuyue.common.glideloader.config;

public interface Contants {
    String ASSERTS_PATH = "file:///android_asset/";
    String ANDROID_RESOURCE = "android.resource://";
    String FOREWARD_SLASH = "/";
    String RAW = "/raw/";

}
