/*
 * Shows the user's messages through RecordListActivity's messageList.do call and, on opening,
 * posts the "已点击" event once.
 */
package com.example.zyp.chargingpile.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.example.zyp.chargingpile.adapter.MyMessageAdapter;
import com.example.zyp.chargingpile.bean.MyMessageBean;
import com.example.zyp.chargingpile.utils.RefreshOrderEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的消息: opening it marks the messages read ("已点击"), which clears the red dot.
 */
public class MyMessageActivity extends RecordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted after super.onCreate has started the list request; MainActivity's shown
        // subscriber reacts only to "messageNum", so the red dot is cleared by its row tap.
        EventBus.getDefault().post(new RefreshOrderEvent("已点击"));
    }

    @Override
    protected String getTitleText() {
        return "我的消息";
    }

    @Override
    protected String getListType() {
        return "messageList.do";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(String result) {
        List<MyMessageBean> list = new Gson().fromJson(result, new TypeToken<List<MyMessageBean>>() {
        }.getType());
        return new MyMessageAdapter(this, list);
    }
}
