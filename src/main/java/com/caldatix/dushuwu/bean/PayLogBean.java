package com.caldatix.dushuwu.bean;

import java.util.List;

/**
 * One page of the user's recharge records (ac=paylog).
 */
public class PayLogBean {
    public List<PayLogItemBean> paylogList;
    //number of records
    public String totle;
    public int page;

    public static class PayLogItemBean {
        private String orderid;
        //bonus 书币; > 0 replaces the money shown
        private String gift;
        private String gold;
        private String money;
        //Unix seconds
        private String addtime;

        public String getOrderid() {
            return orderid;
        }

        public String getGift() {
            return gift;
        }

        public String getGold() {
            return gold;
        }

        public String getMoney() {
            return money;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
