package com.example.zyp.chargingpile.bean;

/**
 * A message to the user; sendTime is epoch seconds as text.
 */
public class MyMessageBean {
    private String type;
    private String title;
    private String content;
    private String sendTime;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }
}
