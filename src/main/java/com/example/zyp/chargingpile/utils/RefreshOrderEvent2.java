/*
 * Same string-carrying shape as RefreshOrderEvent, but a distinct type, so EventBus routes it to
 * different subscribers.
 */
package com.example.zyp.chargingpile.utils;

public class RefreshOrderEvent2 {
    private String message;
    public RefreshOrderEvent2(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
}
