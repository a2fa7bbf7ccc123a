package com.caldatix.dushuwu.manager;

import android.content.Context;
import android.provider.Settings;

import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.utils.SPUtils;
import com.caldatix.dushuwu.utils.ScreenUtils;
import com.caldatix.dushuwu.utils.StringUtils;

/**
 * Reader settings (theme, brightness, font size) and the reading progress of each book, kept in
 * SharedPreferences through SPUtils.
 */
public class SettingManager {

    private static final String READ_THEME = "readTheme";
    private static final String READ_BRIGHTNESS = "readLightness";
    private static final String READ_FONT_SIZE = "readFontSize";
    private static final String AUTO_BRIGHTNESS = "autoBrightness";

    private static SettingManager instance;

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    private Context context() {
        return SampleApplicationLike.getInstance().getApplication().getApplicationContext();
    }

    /**
     * 0..4 day themes, 5 night (ThemeManager); day theme 0 until one is chosen.
     */
    public int getReadTheme() {
        return (Integer) SPUtils.get(context(), READ_THEME, 0);
    }

    public void saveReadTheme(int theme) {
        SPUtils.put(context(), READ_THEME, theme);
    }

    /**
     * 0..100; until the user sets it, the system brightness (0..255) on that scale.
     */
    public int getReadBrightness() {
        int system = Settings.System.getInt(context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return (Integer) SPUtils.get(context(), READ_BRIGHTNESS, system * 100 / 255);
    }

    public void saveReadBrightness(int progress) {
        SPUtils.put(context(), READ_BRIGHTNESS, progress);
    }

    /**
     * In px; 19 dp (step 4 of the 12 + 1.7 × step dp scale) until the user changes it.
     */
    public int getReadFontSize() {
        return (Integer) SPUtils.get(context(), READ_FONT_SIZE, ScreenUtils.dpToPxInt(19));
    }

    public void saveFontSize(int px) {
        SPUtils.put(context(), READ_FONT_SIZE, px);
    }

    public boolean isAutoBrightness() {
        return (Boolean) SPUtils.get(context(), AUTO_BRIGHTNESS, false);
    }

    /**
     * chapter is 1-based; startPos and endPos are the character offsets of the page shown.
     */
    public void saveReadProgress(String bid, int chapter, int startPos, int endPos) {
        SPUtils.put(context(), StringUtils.creatAcacheKey(bid, "chapter"), chapter);
        SPUtils.put(context(), StringUtils.creatAcacheKey(bid, "startPos"), startPos);
        SPUtils.put(context(), StringUtils.creatAcacheKey(bid, "endPos"), endPos);
    }

    /**
     * {chapter, startPos, endPos}; chapter 1 at offset 0 when nothing is saved.
     */
    public int[] getReadProgress(String bid) {
        return new int[]{
                (Integer) SPUtils.get(context(), StringUtils.creatAcacheKey(bid, "chapter"), 1),
                (Integer) SPUtils.get(context(), StringUtils.creatAcacheKey(bid, "startPos"), 0),
                (Integer) SPUtils.get(context(), StringUtils.creatAcacheKey(bid, "endPos"), 0)};
    }

    public void removeReadProgress(String bid) {
        SPUtils.remove(context(), StringUtils.creatAcacheKey(bid, "chapter"));
        SPUtils.remove(context(), StringUtils.creatAcacheKey(bid, "startPos"));
        SPUtils.remove(context(), StringUtils.creatAcacheKey(bid, "endPos"));
    }
}
