package com.example.zyp.chargingpile.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class ScannerPriceActivity$4$1 implements Runnable {
    final ScannerPriceActivity$4 listener;
    final String payInfo;

    ScannerPriceActivity$4$1(ScannerPriceActivity$4 listener, String str) {
        this.listener = listener;
        payInfo = str;
    }

    /**
     * Runs the blocking pay call off the main thread, then hands the result string to mHandler as
     * message 1.
     */
    @Override
    public void run() {
        String result = new PayTask(listener.activity).pay(payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        listener.activity.mHandler.sendMessage(msg);
    }
}
