package com.caldatix.dushuwu.utils;

import com.caldatix.dushuwu.app.SampleApplicationLike;

import java.io.File;

/**
 * Downloaded chapter files live under files/book/<bid>/, outside the cache directory so that
 * clearing the cache keeps them.
 */
public class FileUtils {

    public static File getBookRoot() {
        return new File(SampleApplicationLike.getInstance().getApplication().getFilesDir(), "book");
    }

    public static File getBookDir(String bid) {
        return new File(getBookRoot(), bid);
    }

    /**
     * True when the book's folder is gone afterwards, including when it never existed.
     */
    public static boolean deleteBook(String bid) {
        return deleteFile(getBookDir(bid));
    }

    public static boolean deleteAllBook() {
        return deleteFile(getBookRoot());
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return (!file.exists() || file.delete());
    }
}
