package com.example.zyp.chargingpile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Takes the push service's custom message and re-sends it as the app broadcast
 * "www.com.quchogndian.cn": "content" is the message, "pushType" comes from the extras' JSON; a message
 * without a pushType (or without extras) is dropped.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        Intent push = new Intent("www.com.quchogndian.cn");
        push.putExtra("content", bundle.getString(JPushInterface.EXTRA_MESSAGE));
        try {
            push.putExtra("pushType", new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}")).getString("pushType"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        context.sendBroadcast(push);
    }
}
