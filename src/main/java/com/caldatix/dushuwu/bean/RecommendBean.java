/*
 * Outer class with no fields of its own; it only namespaces AppIndexVipListBean, whose getters
 * expose a VIP-list book's title, author, blurb, cover and category.
 */
package com.caldatix.dushuwu.bean;

/**
 * Holds the entry type of the home page's VIP list (ac=index, appIndexVipList).
 */
public class RecommendBean {

    /**
     * Has no bid field, so an entry parsed into this type carries no book id.
     */
    public static class AppIndexVipListBean {
        private String bookname;
        private String author;
        private String description;
        private String litpic;
        private String catname;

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
