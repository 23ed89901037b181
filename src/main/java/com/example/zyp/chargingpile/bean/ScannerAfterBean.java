package com.example.zyp.chargingpile.bean;

import java.util.List;

/**
 * scan.do's result: deviceStatus "0" is unusable; portList holds each socket's state (1 free,
 * 2 charging, 3 disabled, 4 fault).
 */
public class ScannerAfterBean {
    private String deviceCode;
    private List<Integer> portList;
    private List<RechargeItemListBean> rechargeItemList;

    public String getDeviceCode() {
        return deviceCode;
    }

    public List<Integer> getPortList() {
        return portList;
    }

    public List<RechargeItemListBean> getRechargeItemList() {
        return rechargeItemList;
    }

    /**
     * A price item: time in minutes, fee in fen.
     */
    public static class RechargeItemListBean {
        private int time;
        private int fee;

        public int getTime() {
            return time;
        }

        public int getFee() {
            return fee;
        }
    }
}
