/*
 * Read-only holder for one book's detail reply: JSON keys map by name onto the private fields, and
 * the getters hand them back unchanged, so a caller converts status, charnum, click or update_time
 * itself.
 */
package com.caldatix.dushuwu.bean;

/**
 * A book's detail page (ac=book); every scalar arrives as a string.
 */
public class BookDetailBean {
    private String bookname;
    private String description;
    /**
     * Character count as text; parse it before any arithmetic or comparison.
     */
    private String charnum;
    private String click;
    //"0" 连载中, otherwise 已完结
    private String status;
    private String litpic;
    private String author;
    private String catname;
    //Unix seconds
    private String update_time;

    public String getBookname() {
        return bookname;
    }

    public String getDescription() {
        return description;
    }

    public String getCharnum() {
        return charnum;
    }

    public String getClick() {
        return click;
    }

    public String getStatus() {
        return status;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getAuthor() {
        return author;
    }

    public String getCatname() {
        return catname;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
