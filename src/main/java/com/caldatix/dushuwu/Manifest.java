/*
 * Permission name strings for the app, nested under a permission class in the same layout as
 * android.Manifest.
 */
package com.caldatix.dushuwu;

/**
 * 自定义权限
 */
public final class Manifest {


    public static final class permission {

        /**
         * 通过广播接收一个JPush消息
         */
        public static final String JPUSH_MESSAGE = "com.caldatix.dushuwu.permission.JPUSH_MESSAGE";
    }


}
