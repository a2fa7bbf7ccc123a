/*
 * Reads values from this app's own manifest meta-data through the PackageManager of the
 * application held by SampleApplicationLike. One method returns strings and one returns ints. Each
 * looks the package up by its own name.
 */
package com.caldatix.dushuwu.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.caldatix.dushuwu.app.SampleApplicationLike;

public class AppInfoUtils {

    /**
     * 获取meta-data节点下的指定数据
     * @param name
     * @return
     */
    public static String getStringFromMateData(String name){
        String data = null;
        PackageManager pm = SampleApplicationLike.getInstance().getApplication().getApplicationContext().getPackageManager();
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA is needed, since without it ApplicationInfo.metaData is not filled in.
            appInfo = pm.getApplicationInfo(SampleApplicationLike.getInstance().getApplication().getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta =  appInfo.metaData;
            // Returns null when the manifest has no meta-data or the key is absent. A
            // NameNotFoundException also leaves null.
            if (meta != null) {
                data = meta.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取meta-data节点下的指定数据
     * @param name
     * @return
     */
    public static int getIntFromMateData(String name){
        int data=0;
        PackageManager pm = SampleApplicationLike.getInstance().getApplication().getApplicationContext().getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(SampleApplicationLike.getInstance().getApplication().getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for a missing key. A null metaData throws here, and the catch
            // leaves data at 0, so 0 also stands for not found.
            data = appInfo.metaData.getInt(name);

        } catch (Exception e) {
        }
        return data;
    }

}
