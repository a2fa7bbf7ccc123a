package com.caldatix.dushuwu.bean;

/**
 * One entry of the reader's theme grid; theme is the ThemeManager index (0..4 day, 5 night).
 */
public class ReadTheme {
    public int theme;

    public ReadTheme(int theme) {
        this.theme = theme;
    }
}
