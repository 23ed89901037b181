/*
 * Binds a list of message beans to RecyclerView rows, showing an icon chosen from the message type
 * along with the title, content and formatted send time. onCreateViewHolder inflates a row and the
 * holder looks up its four views once. onBindViewHolder then reads the bean at the given position
 * whenever a row is shown. The adapter keeps the caller's list itself, so later edits to that list
 * appear only after the caller notifies the adapter.
 */
package com.example.zyp.chargingpile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.bean.MyMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    private List<MyMessageBean> mListData;

    public MyMessageAdapter(Context context, List<MyMessageBean> data) {
        mListData = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.message_my_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The types are matched by exact, case-sensitive string. "start" and "using" share one
        // icon. A type matching none leaves whatever icon the recycled holder showed before, and a
        // null type throws NullPointerException.
        if(mListData.get(position).getType().equals("start")){//正在开始充电
            holder.tv_message_image.setImageResource(R.drawable.message_charge);
        }else if(mListData.get(position).getType().equals("fail")){//充电失败
            holder.tv_message_image.setImageResource(R.drawable.message_faild);
        }else if(mListData.get(position).getType().equals("using")){//正在充电
            holder.tv_message_image.setImageResource(R.drawable.message_charge);
        }else if(mListData.get(position).getType().equals("noJoin")){//充电未接通
            holder.tv_message_image.setImageResource(R.drawable.message_unconnected);
        }else if(mListData.get(position).getType().equals("end")){//中途终止充电
            holder.tv_message_image.setImageResource(R.drawable.message_interrupt);
        }else if(mListData.get(position).getType().equals("success")){//成功
            holder.tv_message_image.setImageResource(R.drawable.message_finish);
        }else if(mListData.get(position).getType().equals("refund")){//退款成功
            holder.tv_message_image.setImageResource(R.drawable.message_return_money);
        }else if(mListData.get(position).getType().equals("sys")){//系统消息
            holder.tv_message_image.setImageResource(R.drawable.message_system);
        }else if(mListData.get(position).getType().equals("recharge")){//充值
            holder.tv_message_image.setImageResource(R.drawable.message_cz);
        }
        holder.tv_message_title.setText(mListData.get(position).getTitle());//标题类型
        holder.tv_message_content.setText(mListData.get(position).getContent());//内容

        // SimpleDateFormat formats in the device's default time zone, so the same timestamp can
        // show different clock times on different devices.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // sendTime must be a decimal integer string of seconds. Anything else, including values
        // above 2147483647, makes parseInt throw NumberFormatException.
        int i = Integer.parseInt(mListData.get(position).getSendTime());
        // Multiplying by 1000L turns the seconds into a long of milliseconds before overflow can
        // occur. For example, 1500000000 seconds becomes 1500000000000 ms, while int arithmetic
        // would wrap.
        String times = sdr.format(new Date(i * 1000L));
        holder.tv_message_time.setText(times);//时间
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView tv_message_image;//图标类型
        private TextView tv_message_title;//标题类型
        private TextView tv_message_content;//消息内容
        private TextView tv_message_time;//时间

        MyViewHolder(View itemView) {
            super(itemView);
            tv_message_image = (ImageView) itemView.findViewById(R.id.tv_message_image);
            tv_message_title = (TextView) itemView.findViewById(R.id.tv_message_title);
            tv_message_content = (TextView) itemView.findViewById(R.id.tv_message_content);
            tv_message_time = (TextView) itemView.findViewById(R.id.tv_message_time);
        }
    }

}
