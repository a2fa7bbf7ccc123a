package com.caldatix.dushuwu.bean;

/**
 * One chapter with its text (ac=story); every scalar arrives as a string.
 */
public class StoryBookBean {
    private String id;
    private String bid;
    private String bookname;
    private String title;
    //chapter number, 1..N
    private String sortid;
    //the chapter text, paragraphs separated by "\n"
    private String content;

    public String getId() {
        return id;
    }

    public String getBid() {
        return bid;
    }

    public String getBookname() {
        return bookname;
    }

    public String getTitle() {
        return title;
    }

    public String getSortid() {
        return sortid;
    }

    public String getContent() {
        return content;
    }
}
