/*
 * Plain holder for one book row's cover, name, author and introduction, all set together by the
 * constructor; each field is public and also has a getter and setter, so it can be changed either
 * way without any checks.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment.adapter;

public class BookListItem {
    /**
     * The cover is kept as an int, while name, author and introduction are strings.
     */
    public int img_book_cover;
    public String text_book_name;
    public String text_book_auther;
    public String text_book_intro;

    public BookListItem(int img_book_cover, String text_book_name, String text_book_auther, String text_book_intro) {
        this.img_book_cover = img_book_cover;
        this.text_book_name = text_book_name;
        this.text_book_auther = text_book_auther;
        this.text_book_intro = text_book_intro;
    }

    public int getImg_book_cover() {
        return img_book_cover;
    }

    public void setImg_book_cover(int img_book_cover) {
        this.img_book_cover = img_book_cover;
    }

    public String getText_book_name() {
        return text_book_name;
    }

    public void setText_book_name(String text_book_name) {
        this.text_book_name = text_book_name;
    }

    public String getText_book_auther() {
        return text_book_auther;
    }

    public void setText_book_auther(String text_book_auther) {
        this.text_book_auther = text_book_auther;
    }

    public String getText_book_intro() {
        return text_book_intro;
    }

    public void setText_book_intro(String text_book_intro) {
        this.text_book_intro = text_book_intro;
    }
}
