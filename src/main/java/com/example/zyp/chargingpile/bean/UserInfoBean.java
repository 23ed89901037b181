/*
 * Holds the user data that Gson builds from userInfo.do; BatteryActivity rebuilds it from the
 * "userList" extra and lists getOrderInfos().
 */
package com.example.zyp.chargingpile.bean;

import java.util.List;

/**
 * userInfo.do's result. Money is in fen; orderInfos are the charges still running.
 */
public class UserInfoBean {
    private int isStaff;
    /**
     * Whole fen, so a balance of 1234 means 12.34 yuan.
     */
    private int balance;
    private int messNum;
    /**
     * Gson leaves this null when the JSON has no orderInfos key, so callers should not assume a
     * list.
     */
    private List<OrderInfosBean> orderInfos;

    public int getIsStaff() {
        return isStaff;
    }

    public int getBalance() {
        return balance;
    }

    public int getMessNum() {
        return messNum;
    }

    public List<OrderInfosBean> getOrderInfos() {
        return orderInfos;
    }

    /**
     * A running charge: startDate in epoch seconds, chargeTime in minutes.
     */
    public static class OrderInfosBean {
        private String orderNo;
        private String deviceCode;
        private String port;
        private String startDate;
        /**
         * Minutes, so a value of 120 means the charge is meant to end 7200 seconds after
         * startDate.
         */
        private int chargeTime;

        public String getOrderNo() {
            return orderNo;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getPort() {
            return port;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getChargeTime() {
            return chargeTime;
        }
    }
}
