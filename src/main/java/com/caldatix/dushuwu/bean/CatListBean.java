/*
 * Category id and name from the reply; unlike most beans here it has setters, so code can also
 * build or change an entry.
 */
package com.caldatix.dushuwu.bean;

/**
 * A book category (ac=catList).
 */
public class CatListBean {
    private int catid;
    private String catname;

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }
}
