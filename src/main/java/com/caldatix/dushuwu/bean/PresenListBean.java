/*
 * One parsed page of rewards: presentlist holds who gave each reward, its title and a numeric gift
 * type.
 */
package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * One page of the rewards a book received (ac=presentList).
 */
public class PresenListBean {
    /**
     * Null when the reply has no presentlist key.
     */
    private List<PresentlistBean> presentlist;

    public List<PresentlistBean> getPresentlist() {
        return presentlist;
    }

    public static class PresentlistBean {
        private String uname;
        private String title;
        //gift 1..6
        private int type;

        public String getUname() {
            return uname;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
