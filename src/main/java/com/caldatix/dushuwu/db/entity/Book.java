/*
 * Holds the five stored fields of a downloaded book, each read and written through its own getter
 * and setter, with the chapter catalog kept as a single JSON string rather than parsed entries.
 */
package com.caldatix.dushuwu.db.entity;

import java.io.Serializable;

/**
 * @描述 书本实体: one row per downloaded book, unique by bid
 */
public class Book implements Serializable {
    private Long id;
    //书本id
    private String bid;
    //书本名称
    private String bookName;
    //封面
    private String bookImg;
    //目录, the whole catalog as JSON of List<BookReadBean>
    private String catalog;

    /**
     * Takes every field in declaration order; id is a boxed Long, so it may be passed as null.
     */
    public Book(Long id, String bid, String bookName, String bookImg, String catalog) {
        this.id = id;
        this.bid = bid;
        this.bookName = bookName;
        this.bookImg = bookImg;
        this.catalog = catalog;
    }

    /**
     * Leaves every field null, so callers fill the book through the setters.
     */
    public Book() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBid() {
        return this.bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookImg() {
        return this.bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    /**
     * Returns the stored text unparsed, or null when it was never set.
     */
    public String getCatalog() {
        return this.catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

}
