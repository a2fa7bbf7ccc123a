package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * The VIP list of the home page (ac=index, appIndexVipList).
 */
public class RecommendBean {
    private List<AppIndexVipListBean> appIndexVipList;

    public List<AppIndexVipListBean> getAppIndexVipList() {
        return appIndexVipList;
    }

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
