package com.caldatix.dushuwu.bean;

/**
 * A chapter of the catalog as the detail page shows it (ac=read).
 */
public class ChapterListBean {
    private String title;
    private String sortid;

    public String getTitle() {
        return title;
    }

    public String getSortid() {
        return sortid;
    }
}
