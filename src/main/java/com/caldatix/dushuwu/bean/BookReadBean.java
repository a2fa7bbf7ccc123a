package com.caldatix.dushuwu.bean;

/**
 * One entry of a book's chapter catalog (ac=read); the whole catalog is also kept as JSON in
 * Book.catalog for offline reading.
 */
public class BookReadBean {
    private String id;
    private String title;
    //chapter number, 1..N
    private String sortid;
    private String charnum;
    private String price;
    //"1" free, "0" paid
    private String isfree;
    //1 bought by the user, 0 not
    private int isbuy;
    //1 selected in the download list, 0 not
    private int isSelect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSortid() {
        return sortid;
    }

    public String getCharnum() {
        return charnum;
    }

    public String getPrice() {
        return price;
    }

    public String getIsfree() {
        return isfree;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(int isbuy) {
        this.isbuy = isbuy;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
