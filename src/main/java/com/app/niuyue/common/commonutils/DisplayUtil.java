package com.app.niuyue.common.commonutils;

import android.content.Context;

public class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
