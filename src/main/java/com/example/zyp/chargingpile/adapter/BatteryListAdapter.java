/*
 * Fills a ListView with one row per order held in UserInfoBean.OrderInfosBean. Each row shows the
 * order number, device code, port and charge time as labelled text. It also shows a progress
 * percentage, both as text and as a BatteryView fill level. getView derives that progress from the
 * order's start timestamp, its charge time and the current time taken from getNowData. Because of
 * this, the percentage changes only when the list redraws its rows. Rows are recycled through a
 * ViewHodler stored as the view's tag, so the findViewById lookups run once per inflated row.
 */
package com.example.zyp.chargingpile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.bean.UserInfoBean;
import com.example.zyp.chargingpile.view.BatteryView;

import java.util.List;

/**
 * Describe 电池列表
 */

public class BatteryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserInfoBean.OrderInfosBean> mListData;


    public BatteryListAdapter(List<UserInfoBean.OrderInfosBean> data, Context context) {
        this.mListData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled view already carries its holder as a tag, so the lookups below run only when
        // a new row is inflated.
        ViewHodler viewHodler;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.battery_list_layout, viewGroup, false);
            viewHodler = new ViewHodler();
            viewHodler.tv_num = (TextView) view.findViewById(R.id.tv_num);

            viewHodler.tv_chong_bfb = (TextView) view.findViewById(R.id.tv_chong_bfb);
            viewHodler.tv_ddh = (TextView) view.findViewById(R.id.tv_ddh);
            viewHodler.tv_sbh = (TextView) view.findViewById(R.id.tv_sbh);
            viewHodler.tv_dkh = (TextView) view.findViewById(R.id.tv_dkh);
            viewHodler.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHodler.bv_use = (BatteryView) view.findViewById(R.id.bv_use);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        viewHodler.bv_use.setColor(0XFF00FF00);
        viewHodler.tv_num.setText(i + 1 + "");

        String starDate = mListData.get(i).getStartDate();
        // The start date is parsed as a long of seconds, the same unit getNowData returns; an
        // empty or non-numeric value throws NumberFormatException.
        long starDa = Long.parseLong(starDate);
        String nowData = getNowData();
        long nowTime = Long.parseLong(nowData);
        int aa = mListData.get(i).getChargeTime();// 时间
        // The charge time is multiplied by 60 to get seconds, so it compares with the elapsed
        // seconds; a zero charge time makes the double division below return infinity or NaN
        // instead of throwing.
        int ii = aa * 60;
        // Example: start 1000, now 1900 and charge time 30 give ii = 1800 and j = 900 / 1800 =
        // 0.5, so round is 50 and the label reads "50%".
        Double j = Double.valueOf((nowTime - starDa)) / Double.valueOf(ii);
        int round = (int) Math.round(j * 100);
        viewHodler.bv_use.setPower(round);

        // Only the label is capped at "100%"; the uncapped round value is what setPower receives.
        if (Math.round(j * 100) >= 100) {
            viewHodler.tv_chong_bfb.setText("100%");
            viewHodler.tv_chong_bfb.setTextColor(Color.GREEN);
        } else {
            viewHodler.tv_chong_bfb.setText(Math.round(j * 100) + "%");
            viewHodler.tv_chong_bfb.setTextColor(Color.GREEN);
        }
        viewHodler.bv_use.setPower(round);
        if (Math.round(j * 100) >= 100) {
            viewHodler.tv_chong_bfb.setText("100%");
            viewHodler.tv_chong_bfb.setTextColor(Color.GREEN);
        } else {
            viewHodler.tv_chong_bfb.setText(Math.round(j * 100) + "%");
            viewHodler.tv_chong_bfb.setTextColor(Color.GREEN);
        }

        viewHodler.tv_ddh.setText("订单号： " + mListData.get(i).getOrderNo());
        viewHodler.tv_sbh.setText("设备号： " + mListData.get(i).getDeviceCode());
        viewHodler.tv_dkh.setText("端口号：" + mListData.get(i).getPort());
        // The raw charge time is shown with no unit appended.
        viewHodler.tv_time.setText("充电时长：" + mListData.get(i).getChargeTime() );

        return view;
    }

    /**
     * 获取当前系统时间
     */
    public String getNowData() {
        // Integer division drops the milliseconds, leaving epoch seconds as text for the parse in
        // getView.
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = String.valueOf(tsLong);

        return ts;
    }

    public class ViewHodler {
        private TextView tv_num;
        private TextView tv_ddh;
        private TextView tv_sbh;
        private TextView tv_dkh;
        private BatteryView bv_use;
        private TextView tv_chong_bfb;
        private TextView tv_time;
    }
}
