/*
 * One parsed page of spending records: costList holds an entry per purchase, giving book, chapter
 * title, price and time, all as strings.
 */
package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * One page of the user's spending records (ac=costlog).
 */
public class CostLogBean {
    /**
     * Public with no getter, so callers read the field directly; it stays null when the key is
     * absent.
     */
    public List<CostLogItemBean> costList;

    public static class CostLogItemBean {
        private String bookname;
        private String title;
        private String price;
        //Unix seconds
        private String addtime;

        public String getBookname() {
            return bookname;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
