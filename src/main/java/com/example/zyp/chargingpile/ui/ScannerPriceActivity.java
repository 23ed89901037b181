/*
 * Lets the user pick a socket and a price item for the pile that scan.do returned in the "result"
 * extra, then pay. The two listeners write the chosen socket into tv_select_duankou_number and the
 * price text into mMoney and time. pay sends those to pay.do and runs the returned orderInfo
 * through PayTask on a new thread. The payment's result comes back to mHandler on the main thread,
 * which finishes with RESULT_OK on success.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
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
 * 选择插座和金额并支付. SocketClickListener takes the socket taps, MoneyClickListener the amount
 * taps, and PayRunnable runs the pay string through PayTask off the main thread.
 */
public class ScannerPriceActivity extends Activity {
    GridViewAdapter gridViewAdapter;
    GridViewMoneyAdapter gridViewMoneyAdapter;
    TextView tv_select_duankou_number, tv_devi;
    /**
     * Text copied from the tapped price cell: mMoney in yuan, time in minutes. Both stay empty
     * until a price is tapped.
     */
    String mMoney = "", time = "";
    /**
     * Kept as a field because PayRunnable reaches the activity and its handler through this
     * listener.
     */
    private SocketClickListener socketListener;
    private ScannerAfterBean scannerAfterBean;

    // 支付结果: resultStatus 9000 为支付成功
    Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            // Matched as a substring of the result's string form; any other status, cancellation
            // included, shows the failure toast.
            if (String.valueOf(msg.obj).contains("resultStatus={9000}")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                // Returns the starting intent unchanged, so the caller gets RESULT_OK only after a
                // successful payment.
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
        // Each cell reflects one entry of portList, the socket states from scan.do.
        gridViewAdapter = new GridViewAdapter(this, scannerAfterBean.getPortList());
        gv_duankou.setAdapter(gridViewAdapter);
        socketListener = new SocketClickListener(this);
        gv_duankou.setOnItemClickListener(socketListener);

        GridView gv_money = (GridView) findViewById(R.id.gv_money);
        gridViewMoneyAdapter = new GridViewMoneyAdapter(this, scannerAfterBean.getRechargeItemList());
        gv_money.setAdapter(gridViewMoneyAdapter);
        gv_money.setOnItemClickListener(new MoneyClickListener(this));

        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    private void pay() {
        Map<String, Object> pa = new HashMap<>();
        pa.put("userId", SPF.getStorageID(this, "userId"));
        pa.put("deviceCode", scannerAfterBean.getDeviceCode());
        // Sends whatever the label shows, so before a usable socket is tapped this is the layout's
        // initial text.
        pa.put("port", tv_select_duankou_number.getText().toString());
        // mMoney 为元, 接口以分为单位
        pa.put("money", TextUtils.isEmpty(mMoney) ? "" : String.valueOf(Math.round(Double.parseDouble(mMoney) * 100)));
        pa.put("time", time);
        // PayTask.pay blocks until the payment finishes, so it must not run on the main thread.
        Api.post(this, "pay.do", pa, result -> new Thread(new PayRunnable(socketListener,
                result.getJSONObject("result").getString("orderInfo"))).start());
    }

    static class SocketClickListener implements AdapterView.OnItemClickListener {
        final ScannerPriceActivity activity;

        SocketClickListener(ScannerPriceActivity activity) {
            this.activity = activity;
        }

        /**
         * Highlights the tapped outlet. Only when its tv_ii text reads 1 does its number become the
         * selected outlet.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView text_view = (TextView) view.findViewById(R.id.text_view);
            RelativeLayout ln = (RelativeLayout) view.findViewById(R.id.rl_onnn);
            ImageView iv_use = (ImageView) view.findViewById(R.id.iv_use);
            TextView tv_ii = (TextView) view.findViewById(R.id.tv_ii);
            TextView tv_zt = (TextView) view.findViewById(R.id.tv_zt);
            // The highlight moves to the tapped cell even when the socket is not usable; only the
            // label below depends on its state.
            activity.gridViewAdapter.setSelection(position);
            activity.gridViewAdapter.notifyDataSetChanged();
            // parseInt throws NumberFormatException on empty or non-numeric text, so every cell must
            // carry an integer in tv_ii.
            if (Integer.parseInt(String.valueOf(tv_ii.getText())) == 1) {
                // A tap on an unusable socket leaves the previously chosen number in place.
                activity.tv_select_duankou_number.setText(text_view.getText());
                activity.tv_devi.setText("号插座");
            }
        }
    }

    static class MoneyClickListener implements AdapterView.OnItemClickListener {
        final ScannerPriceActivity activity;

        MoneyClickListener(ScannerPriceActivity activity) {
            this.activity = activity;
        }

        /**
         * Marks the tapped money option as selected and copies its amount and minutes text into the
         * activity for later use.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection is set before reading the cell, so the highlight and the copied amount
            // come from the same position.
            activity.gridViewMoneyAdapter.setSelection(position);
            activity.gridViewMoneyAdapter.notifyDataSetChanged();
            TextView tv_fenz = (TextView) view.findViewById(R.id.tv_fenz);
            TextView tv_monty = (TextView) view.findViewById(R.id.tv_monty);
            // Stores the displayed text as is; pay later converts it from yuan to fen.
            activity.mMoney = tv_monty.getText().toString();
            activity.time = tv_fenz.getText().toString();
        }
    }

    static class PayRunnable implements Runnable {
        final SocketClickListener listener;
        final String payInfo;

        PayRunnable(SocketClickListener listener, String str) {
            this.listener = listener;
            payInfo = str;
        }

        /**
         * Runs the blocking pay call off the main thread, then hands the result string to mHandler as
         * message 1.
         */
        @Override
        public void run() {
            // Runs on the worker thread that pay started; the string it returns holds the
            // resultStatus that mHandler checks.
            String result = new PayTask(listener.activity).pay(payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            // Message 1 is the only one mHandler acts on.
            listener.activity.mHandler.sendMessage(msg);
        }
    }
}
