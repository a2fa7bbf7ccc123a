/*
 * Parsed home page: the banner and each section are lists of the one shared BookBean type, so
 * every list exposes the same book fields. A list whose key is missing from the reply stays null,
 * and its getter returns that null.
 */
package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * The home page (ac=index): the banner and six lists of books.
 */
public class NewRecommendBean {
    /**
     * Banner books, kept apart from the six section lists that follow though they share the
     * BookBean type.
     */
    private List<BookBean> appIndexBannerList;
    private List<BookBean> appIndexHotList;
    private List<BookBean> appIndexFreeList;
    private List<BookBean> appIndexVipList;
    private List<BookBean> appIndexGodList;
    private List<BookBean> appIndexEditorList;
    private List<BookBean> appIndexFinishList;

    /**
     * Each getter returns the parsed list itself, not a copy made here, so changes a caller makes
     * to it show up in this bean.
     */
    public List<BookBean> getAppIndexBannerList() {
        return appIndexBannerList;
    }

    public List<BookBean> getAppIndexHotList() {
        return appIndexHotList;
    }

    public List<BookBean> getAppIndexFreeList() {
        return appIndexFreeList;
    }

    public List<BookBean> getAppIndexVipList() {
        return appIndexVipList;
    }

    public List<BookBean> getAppIndexGodList() {
        return appIndexGodList;
    }

    public List<BookBean> getAppIndexEditorList() {
        return appIndexEditorList;
    }

    public List<BookBean> getAppIndexFinishList() {
        return appIndexFinishList;
    }

    /**
     * Entry type for all seven lists; bid is the book's id, kept as a string like every other
     * field here.
     */
    public static class BookBean {
        private String bid;
        private String bookname;
        private String author;
        private String description;
        private String litpic;
        private String catname;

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

        public String getCatname() {
            return catname;
        }
    }
}
