/*
 * Shows the recharge records: RecordListActivity calls rechargeList.do and hands the result
 * array's text to createAdapter.
 */
package com.example.zyp.chargingpile.ui;

import android.support.v7.widget.RecyclerView;

import com.example.zyp.chargingpile.adapter.RechargeHistoryAdapter;
import com.example.zyp.chargingpile.bean.RechargeHistoryBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeHistoryActivity extends RecordListActivity {

    @Override
    protected String getTitleText() {
        return "充值记录";
    }

    @Override
    protected String getListType() {
        return "rechargeList.do";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(String result) {
        // The TypeToken keeps the element type at runtime, so Gson builds RechargeHistoryBean
        // objects.
        List<RechargeHistoryBean> list = new Gson().fromJson(result, new TypeToken<List<RechargeHistoryBean>>() {
        }.getType());
        return new RechargeHistoryAdapter(this, list);
    }
}
