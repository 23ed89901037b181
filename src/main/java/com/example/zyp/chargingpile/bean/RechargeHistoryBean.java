package com.example.zyp.chargingpile.bean;

/**
 * A recharge record: amounts in fen and the time in epoch seconds, all as text.
 */
public class RechargeHistoryBean {
    private String payTypeName;
    private String recharge;
    private String createTime;
    private String givenMon;

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getRecharge() {
        return recharge;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGivenMon() {
        return givenMon;
    }
}
