/*
 * Null-safe emptiness check that returns true for a null or empty collection.
 */
package com.app.niuyue.common.commonutils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

}
