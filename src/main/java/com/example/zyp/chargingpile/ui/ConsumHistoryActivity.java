/*
 * Shows the consumption records: RecordListActivity calls consumList.do and hands the result
 * array's text to createAdapter.
 */
package com.example.zyp.chargingpile.ui;

import android.support.v7.widget.RecyclerView;

import com.example.zyp.chargingpile.adapter.ConsumHistoryAdapter;
import com.example.zyp.chargingpile.bean.ConsumHistoryBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 消费记录
 */
public class ConsumHistoryActivity extends RecordListActivity {

    @Override
    protected String getTitleText() {
        return "消费记录";
    }

    @Override
    protected String getListType() {
        return "consumList.do";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(String result) {
        // The anonymous TypeToken keeps the List<ConsumHistoryBean> element type that erasure
        // would drop, so Gson builds beans and not maps.
        List<ConsumHistoryBean> list = new Gson().fromJson(result, new TypeToken<List<ConsumHistoryBean>>() {
        }.getType());
        return new ConsumHistoryAdapter(this, list);
    }
}
