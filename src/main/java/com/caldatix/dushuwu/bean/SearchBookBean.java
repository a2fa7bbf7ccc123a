/*
 * One parsed page of search results: bookList holds an entry per matching book with id, title,
 * author, blurb and cover.
 */
package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * One page of search results (ac=search).
 */
public class SearchBookBean {
    /**
     * Public field read directly; it stays null if the reply lacks bookList.
     */
    public List<SearchItemBean> bookList;

    public static class SearchItemBean {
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
