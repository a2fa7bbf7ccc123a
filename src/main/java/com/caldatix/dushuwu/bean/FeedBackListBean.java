/*
 * One parsed page of comments: feedlist holds each comment's author name, title and body, read
 * through getters.
 */
package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * One page of a book's comments (ac=feedbackList).
 */
public class FeedBackListBean {
    /**
     * Null when the reply carries no feedlist key.
     */
    private List<FeedlistBean> feedlist;

    public List<FeedlistBean> getFeedlist() {
        return feedlist;
    }

    public static class FeedlistBean {
        private String uname;
        private String title;
        private String content;

        public String getUname() {
            return uname;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
