/*
 * Parsed page of the library: the reply's bookList array becomes a list of BookListBean entries,
 * each giving a book's id, title, author, blurb and cover.
 */
package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * One page of the library (ac=bookcatList).
 */
public class BookcatListBean {
    /**
     * Null when the reply has no bookList key, so check it before iterating.
     */
    private List<BookListBean> bookList;

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public static class BookListBean {
        private String bid;
        private String bookname;
        private String author;
        private String description;
        private String litpic;

        public String getBid() {
            return bid;
        }

        public String getBookname() {
            return bookname;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getLitpic() {
            return litpic;
        }
    }
}
