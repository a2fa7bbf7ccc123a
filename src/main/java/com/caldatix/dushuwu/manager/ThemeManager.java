package com.caldatix.dushuwu.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.caldatix.dushuwu.bean.ReadTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader background themes: indices 0..4 are day colours, the last one (5) is night.
 */
public class ThemeManager {

    // 白、羊皮纸、护眼绿、浅蓝、浅粉、夜间
    private static final int[] COLORS = {0xFFFFFFFF, 0xFFF5EDD6, 0xFFCCE8CF, 0xFFDCE8F2, 0xFFF5E1E3, 0xFF1E1E1E};

    public static void setReaderTheme(int theme, View view) {
        view.setBackgroundColor(COLORS[theme]);
    }

    /**
     * A one-pixel bitmap of the theme colour; the page factory stretches it over the page.
     */
    public static Bitmap getThemeDrawable(int theme) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[theme]);
        return bitmap;
    }

    public static List<ReadTheme> getReaderThemeData() {
        List<ReadTheme> list = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            list.add(new ReadTheme(i));
        }
        return list;
    }
}
