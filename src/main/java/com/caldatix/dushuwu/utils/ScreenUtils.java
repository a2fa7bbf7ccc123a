package com.caldatix.dushuwu.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * Display helpers that need no Context: the density and size come from the system resources.
 */
public class ScreenUtils {

    /**
     * progress is 0..100; a floor of 1% keeps the screen from going fully dark.
     */
    public static void setScreenBrightness(int progress, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(progress, 1) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    public static int dpToPxInt(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
