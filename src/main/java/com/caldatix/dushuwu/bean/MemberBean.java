package com.caldatix.dushuwu.bean;

import java.io.Serializable;

/**
 * The signed-in user's wallet and membership (ac=member).
 */
public class MemberBean implements Serializable {
    //annual-card VIP when > 0
    private long vipdate;
    //书币 balance
    private String gold;
    //"2" auto-buy on, "1" off
    private String tixing;
    //VIP level; < 0 means not a member
    private String rank;

    public long getVipdate() {
        return vipdate;
    }

    public String getGold() {
        return gold;
    }

    public String getTixing() {
        return tixing;
    }

    public String getRank() {
        return rank;
    }
}
