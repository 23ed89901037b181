/*
 * Carries one string set at construction; HomeFragment's EventBus subscriber branches on its exact
 * value.
 */
package com.example.zyp.chargingpile.utils;

public class RefreshOrderEvent {
    private String message;
    public RefreshOrderEvent(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
}
