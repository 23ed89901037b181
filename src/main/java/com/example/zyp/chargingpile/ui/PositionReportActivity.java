/*
 * Shows and sends a staff position report. onCreate builds the position.do parameters once from
 * the "device", "lat", "lon" and "addres" extras. It shows them, and the commit button posts that
 * same map, so what is shown is exactly what is sent.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.net.Api;
import com.example.zyp.chargingpile.utils.SPF;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置上报 (staff): the scanned pile ("device") now stands at the user's place ("lat", "lon",
 * "addres"); position.do moves it there.
 */
public class PositionReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_report);
        Intent intent = getIntent();
        // A missing extra puts null under its key and the label shows "null".
        final Map<String, Object> pa = new HashMap<>();
        pa.put("userId", SPF.getStorageID(this, "userId"));
        pa.put("deviceCode", intent.getStringExtra("device"));
        pa.put("latitude", intent.getStringExtra("lat"));
        pa.put("longitude", intent.getStringExtra("lon"));
        pa.put("address", intent.getStringExtra("addres"));
        ((TextView) findViewById(R.id.tv_device)).setText("设备编号：" + pa.get("deviceCode"));
        ((TextView) findViewById(R.id.tv_lat)).setText("纬度：" + pa.get("latitude"));
        ((TextView) findViewById(R.id.tv_lon)).setText("经度：" + pa.get("longitude"));
        ((TextView) findViewById(R.id.tv_address)).setText("地址：" + pa.get("address"));
        // Each tap sends the request again; the screen closes only after a code "0" answer.
        findViewById(R.id.btn_commit).setOnClickListener(v -> Api.post(this, "position.do", pa, result -> {
            Toast.makeText(this, "上报成功", Toast.LENGTH_SHORT).show();
            finish();
        }));
    }
}
