/*
 * Plain data holder for one book row: cover image, name, bid and description, plus reading
 * progress as chapter number, chapter name and reading time, and a follow flag. The four
 * constructors fill different subsets of the fields; anything not passed keeps its default of
 * null, 0 or false.
 */
package com.caldatix.dushuwu.ui.bookcity.bean;

public class BookVerticaRecycleBean {
    /**
     * These four fields are public and also reachable through getters and setters, so either route
     * changes the same value.
     */
    public String imageBook;
    public String bookName;
    public String bid;
    public String des;
    private int chapter;
    private String chapterName;
    /**
     * No constructor sets this flag; it stays false until setAlreadFollow is called.
     */
    private boolean alreadFollow = false;
    private long readingTime;

    public boolean isAlreadFollow() {
        return alreadFollow;
    }

    public void setAlreadFollow(boolean alreadFollow) {
        this.alreadFollow = alreadFollow;
    }

    public long getReadingTime() {
        return readingTime;
    }

    public void setReadingTime(long readingTime) {
        this.readingTime = readingTime;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getImageBook() {
        return imageBook;
    }

    public void setImageBook(String imageBook) {
        this.imageBook = imageBook;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Takes des before bid, unlike the three-argument constructor where the third string is bid.
     */
    public BookVerticaRecycleBean(String imageBook, String bookName, String des, String bid) {
        this.imageBook = imageBook;
        this.bookName = bookName;
        this.des = des;
        this.bid = bid;
    }

    /**
     * Leaves bid and des null, and chapter and readingTime 0.
     */
    public BookVerticaRecycleBean(String imageBook, String bookName) {
        this.imageBook = imageBook;
        this.bookName = bookName;
    }

    /**
     * Leaves des and chapterName null.
     */
    public BookVerticaRecycleBean(String imageBook, String bookName, String bid) {
        this.imageBook = imageBook;
        this.bookName = bookName;
        this.bid = bid;
    }

    /**
     * Fills the progress fields and leaves des null.
     */
    public BookVerticaRecycleBean(String imageBook, String bookName, String bid, int chapter,
                                  String chapterName, long readingTime) {
        this.imageBook = imageBook;
        this.bookName = bookName;
        this.bid = bid;
        this.chapter = chapter;
        this.chapterName = chapterName;
        this.readingTime = readingTime;
    }

    @Override
    public String toString() {
        // Lists every field except alreadFollow.
        return "BookVerticaRecycleBean{" +
                "imageBook='" + imageBook + '\'' +
                ", bookName='" + bookName + '\'' +
                ", bid='" + bid + '\'' +
                ", des='" + des + '\'' +
                ", chapter=" + chapter +
                ", chapterName='" + chapterName + '\'' +
                ", readingTime=" + readingTime +
                '}';
    }
}
