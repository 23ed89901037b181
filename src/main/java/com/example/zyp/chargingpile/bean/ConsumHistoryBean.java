/*
 * Holds one consumption record as Gson builds it from consumList.do's result array, with no
 * setters, so values come only from the JSON keys that match the field names.
 */
package com.example.zyp.chargingpile.bean;

/**
 * A consumption record: dates in epoch seconds as text, amounts in fen, status "0" charging and
 * "1" done.
 */
public class ConsumHistoryBean {
    private String orderNo;
    private String startDate;
    private String endDate;
    /**
     * Whole fen, so 150 here is 1.50 yuan; the refund uses the same unit and can be subtracted
     * from it directly.
     */
    private int payAmount;
    private int refundAmount;
    private String deviceCode;
    private String port;
    private String status;
    private String statusInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getPort() {
        return port;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }
}
