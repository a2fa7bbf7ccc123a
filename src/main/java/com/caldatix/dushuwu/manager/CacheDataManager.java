/*
 * Both public methods walk the internal cache directory, and the external one only when storage
 * reports MEDIA_MOUNTED. getTotalCacheSize sums file lengths recursively and formats the total;
 * clearAllCache deletes the contents recursively.
 */
package com.caldatix.dushuwu.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal, and external when mounted). Downloaded
 * chapters live in the files directory (CacheManager), so clearing the cache keeps them.
 */
public class CacheDataManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static void deleteDir(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion; a null external directory is skipped the same way.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that still has
            // entries.
            deleteDir(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // Only files contribute bytes, and a directory adds just its children's sizes; a null
            // directory counts as 0.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String formatSize(long size) {
        // Below 1 MB the size is in whole KB, truncated, so 5000 bytes gives 4KB. From 1 MB it has
        // two decimals, so 1572864 bytes gives 1.50MB, and Locale.US keeps the decimal point a
        // dot.
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
