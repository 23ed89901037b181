/*
 * Plain data holder describing one charging device, with every field a String and a matching
 * getter and setter. Nothing is checked or converted, so values that look numeric, such as power
 * or the free port count, stay text, and callers must parse them and handle nulls when a field was
 * never set.
 */
package com.example.zyp.chargingpile.bean;

public class DeviviceAdress {
    private String deviveCode;//设备编号
    private String adress;//位置
    private String power;//充电设备功率
    private String payType;//支付类型
    private String freePort;//空闲口数
    private String productType;//产品类型

    public String getDeviveCode() {
        return deviveCode;
    }

    public void setDeviveCode(String deviveCode) {
        this.deviveCode = deviveCode;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFreePort() {
        return freePort;
    }

    public void setFreePort(String freePort) {
        this.freePort = freePort;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

}
