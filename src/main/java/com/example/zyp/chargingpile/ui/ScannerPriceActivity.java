package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.adapter.GridViewAdapter;
import com.example.zyp.chargingpile.adapter.GridViewMoneyAdapter;
import com.example.zyp.chargingpile.bean.ScannerAfterBean;
import com.example.zyp.chargingpile.net.Api;
import com.example.zyp.chargingpile.utils.SPF;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择插座和金额并支付. Its parts: ScannerPriceActivity$4 takes the socket taps, $3 the amount
 * taps, and $4$1 runs the pay string through PayTask off the main thread. Listeners here are
 * lambdas, so that no anonymous class takes the names of those parts.
 */
public class ScannerPriceActivity extends Activity {
    GridViewAdapter gridViewAdapter;
    GridViewMoneyAdapter gridViewMoneyAdapter;
    TextView tv_select_duankou_number, tv_devi;
    String mMoney = "", time = "";
    private ScannerPriceActivity$4 socketListener;
    private ScannerAfterBean scannerAfterBean;

    // 支付结果: resultStatus 9000 为支付成功
    Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            if (String.valueOf(msg.obj).contains("resultStatus={9000}")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_price);
        scannerAfterBean = new Gson().fromJson(getIntent().getStringExtra("result"), ScannerAfterBean.class);
        ((TextView) findViewById(R.id.tv_device_code)).setText("设备编号：" + scannerAfterBean.getDeviceCode());
        tv_select_duankou_number = (TextView) findViewById(R.id.tv_select_duankou_number);
        tv_devi = (TextView) findViewById(R.id.tv_devi);

        GridView gv_duankou = (GridView) findViewById(R.id.gv_duankou);
        gridViewAdapter = new GridViewAdapter(this, scannerAfterBean.getPortList());
        gv_duankou.setAdapter(gridViewAdapter);
        socketListener = new ScannerPriceActivity$4(this);
        gv_duankou.setOnItemClickListener(socketListener);

        GridView gv_money = (GridView) findViewById(R.id.gv_money);
        gridViewMoneyAdapter = new GridViewMoneyAdapter(this, scannerAfterBean.getRechargeItemList());
        gv_money.setAdapter(gridViewMoneyAdapter);
        gv_money.setOnItemClickListener(new ScannerPriceActivity$3(this));

        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    private void pay() {
        Map<String, Object> pa = new HashMap<>();
        pa.put("userId", SPF.getStorageID(this, "userId"));
        pa.put("deviceCode", scannerAfterBean.getDeviceCode());
        pa.put("port", tv_select_duankou_number.getText().toString());
        // mMoney 为元, 接口以分为单位
        pa.put("money", TextUtils.isEmpty(mMoney) ? "" : String.valueOf(Math.round(Double.parseDouble(mMoney) * 100)));
        pa.put("time", time);
        Api.post(this, "pay.do", pa, result -> new Thread(new ScannerPriceActivity$4$1(socketListener,
                result.getJSONObject("result").getString("orderInfo"))).start());
    }
}
