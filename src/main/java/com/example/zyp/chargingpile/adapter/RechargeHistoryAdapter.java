/*
 * Renders recharge history rows showing the payment type name, the recharged amount, the creation
 * time and any bonus amount. Amounts arrive as strings in cents and are divided by 100 and shown
 * with two decimals. onCreateViewHolder inflates each row and the holder caches its views.
 * onBindViewHolder fills every view on each bind, including clearing the time and bonus text, so
 * recycled rows never keep stale values.
 */
package com.example.zyp.chargingpile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.bean.RechargeHistoryBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<RechargeHistoryBean> mListData;

    public RechargeHistoryAdapter(Context context, List<RechargeHistoryBean> data) {
        mListData = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.recharge_history_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.recharge_pay_type.setText(mListData.get(position).getPayTypeName());//充值类型
        // The pattern always gives at least one integer digit and exactly two decimals. For
        // example, "5050" becomes 50.5 and then "50.50", and "5" becomes 0.05 and shows "0.05".
        DecimalFormat  df   = new DecimalFormat( "######0.00");
        // parseDouble throws on a null, empty or non-numeric recharge string.
        String   format=df.format(Double.parseDouble(mListData.get(position).getRecharge())/100);
        holder.recharge_pay_money.setText(format+"元");//充值金额
        // An empty createTime shows no time. Any other value must be an integer string of
        // seconds.
        if(!mListData.get(position).getCreateTime().equals("")){
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            int i = Integer.parseInt(mListData.get(position).getCreateTime());
            // The 1000L factor keeps the seconds-to-milliseconds multiplication in long
            // arithmetic.
            String times = sdr.format(new Date(i * 1000L));
            holder.recharge_pay_time.setText(times);
        } else {
            holder.recharge_pay_time.setText("");
        }//时间
        // Only the exact string "0" hides the bonus. For example, "1000" shows "赠10.00元", and a
        // value like "0.0" would still show "赠0.00元".
        if(mListData.get(position).getGivenMon().equals("0")){//赠送
            holder.recharge_pay_given.setText("");
        }else{
            DecimalFormat  ffff   = new DecimalFormat( "######0.00");
            String   gggg=ffff.format(Double.parseDouble(mListData.get(position).getGivenMon())/100);
            holder.recharge_pay_given.setText("赠"+gggg+"元");
        }
    }
    @Override
    public int getItemCount() {
        return mListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView recharge_pay_type;//充值类型
        private TextView recharge_pay_money;//充值金额
        private TextView recharge_pay_time;//充值时间
        private TextView recharge_pay_given;//充值赠送

        MyViewHolder(View itemView) {
            super(itemView);
            recharge_pay_type = (TextView) itemView.findViewById(R.id.recharge_pay_type);
            recharge_pay_money = (TextView) itemView.findViewById(R.id.recharge_pay_money);
            recharge_pay_time = (TextView) itemView.findViewById(R.id.recharge_pay_time);
            recharge_pay_given = (TextView) itemView.findViewById(R.id.recharge_pay_given);
        }
    }

}
