/*
 * Binds consumption records (ConsumHistoryBean) to RecyclerView rows built from
 * consum_history_layout. onCreateViewHolder inflates a row. MyViewHolder looks up each of its nine
 * views once. onBindViewHolder then fills them from the record at the given position. Start and
 * end dates arrive as epoch-second strings and are formatted as yyyy-MM-dd HH:mm:ss. Pay and
 * refund amounts are integers divided by 100 for display. The status code picks one of two icons.
 * Empty fields fall back to different placeholders: blank for most, "--" for the end time and "0"
 * for the refund.
 */
package com.example.zyp.chargingpile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.bean.ConsumHistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Describe   消费记录列表适配器
 */

public class ConsumHistoryAdapter extends RecyclerView.Adapter<ConsumHistoryAdapter.MyViewHolder> {
    private List<ConsumHistoryBean> mListData;
    private LayoutInflater layoutInflater;


    public ConsumHistoryAdapter(Context context, List<ConsumHistoryBean> dataList) {
        mListData = dataList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.consum_history_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This guard covers a null or empty list, but getItemCount calls size() without checking
        // for null.
        if (mListData != null && mListData.size() > 0) {
            String orderNo = mListData.get(position).getOrderNo();
            if (orderNo != null) {
                holder.tv_ddbh.setText(orderNo);
            } else {
                holder.tv_ddbh.setText("");
            }
            // equals is called on the returned start date itself, so a null start date throws
            // NullPointerException here rather than taking the empty branch.
            if (!mListData.get(position).getStartDate().equals("")) {
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int i = Integer.parseInt(mListData.get(position).getStartDate());
                // Multiplying by 1000L promotes the product to long, so seconds such as 1500000000
                // become 1500000000000 ms without int overflow; the parse itself still needs the
                // seconds to fit in an int.
                String times = sdr.format(new Date(i * 1000L));
                holder.tv_kssj.setText(times);
            } else {
                holder.tv_kssj.setText("");
            }
            // A record with an empty end date shows "--" in the end-time cell rather than a blank.
            if (!mListData.get(position).getEndDate().equals("")) {
                SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int i = Integer.parseInt(mListData.get(position).getEndDate());
                String times = sdr.format(new Date(i * 1000L));
                holder.tv_jssj.setText(times);
            } else {
                holder.tv_jssj.setText("--");
            }
            // A zero payment leaves the cell blank, while a zero refund below shows "0".
            if (mListData.get(position).getPayAmount() == 0) {
                holder.tv_zfje.setText("");
            } else {
                // The integer amount is divided by 100.00; for example, 12345 becomes 123.45 and
                // 1500 becomes 15.0, because double-to-string keeps one decimal place.
                double pp = mListData.get(position).getPayAmount() / 100.00;
                holder.tv_zfje.setText(pp + "");
            }
            if (mListData.get(position).getRefundAmount() == 0) {
                holder.tv_tkje.setText("0");
            } else {
                double fff = mListData.get(position).getRefundAmount() / 100.00;
                holder.tv_tkje.setText(fff + "");
            }

            if (!mListData.get(position).getDeviceCode().equals("")) {
                holder.tv_sbbh.setText(mListData.get(position).getDeviceCode());
            } else {
                holder.tv_sbbh.setText("");
            }
            if (!mListData.get(position).getPort().equals("")) {
                holder.tv_cddk.setText(mListData.get(position).getPort());
            } else {
                holder.tv_cddk.setText("");
            }

            // Only statuses "0" and "1" set an icon; any other code leaves whatever image the
            // recycled holder last showed.
            if (mListData.get(position).getStatus().equals("0")) {
                holder.im_status.setImageResource(R.drawable.im_chongdianzhong);
            } else if (mListData.get(position).getStatus().equals("1")) {
                holder.im_status.setImageResource(R.drawable.im_yiwancheng);
            }

            // Status text is written only when non-empty, so otherwise the cell keeps its previous
            // or layout text.
            if (!TextUtils.isEmpty(mListData.get(position).getStatusInfo())) {
                holder.tv_cdzt.setText(mListData.get(position).getStatusInfo());

            }


        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    /**
     * Caches the row's views at creation so each bind avoids repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ddbh;
        private TextView tv_kssj;
        private TextView tv_jssj;
        private TextView tv_zfje;
        private TextView tv_sbbh;
        private TextView tv_cddk;
        private TextView tv_cdzt;
        private TextView tv_tkje;
        private ImageView im_status;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_ddbh = (TextView) itemView.findViewById(R.id.tv_ddbh);
            tv_kssj = (TextView) itemView.findViewById(R.id.tv_kssj);
            tv_jssj = (TextView) itemView.findViewById(R.id.tv_jssj);
            tv_zfje = (TextView) itemView.findViewById(R.id.tv_zfje);
            tv_sbbh = (TextView) itemView.findViewById(R.id.tv_sbbh);
            tv_cddk = (TextView) itemView.findViewById(R.id.tv_cddk);
            tv_cdzt = (TextView) itemView.findViewById(R.id.tv_cdzt);
            tv_tkje = (TextView) itemView.findViewById(R.id.tv_tkje);
            im_status = (ImageView) itemView.findViewById(R.id.im_status);
        }
    }
}
