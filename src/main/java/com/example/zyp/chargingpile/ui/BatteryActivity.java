/*
 * Lists the running charges of the user data that arrives as JSON in the "userList" extra.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.adapter.BatteryListAdapter;
import com.example.zyp.chargingpile.bean.UserInfoBean;
import com.google.gson.Gson;

/**
 * 充电详情: the running orders of the user info that the charge panel hands on as "userList".
 */
public class BatteryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        // The extra must be UserInfoBean JSON; without it Gson yields null and the next call on it
        // fails.
        UserInfoBean userInfoBean = new Gson().fromJson(getIntent().getStringExtra("userList"), UserInfoBean.class);
        ListView lv_battery = (ListView) findViewById(R.id.lv_battery);
        lv_battery.setAdapter(new BatteryListAdapter(userInfoBean.getOrderInfos(), this));
    }
}
