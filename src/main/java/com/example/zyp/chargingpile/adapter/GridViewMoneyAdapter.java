/*
 * Shows a grid of recharge options, each cell holding an item's time value and its fee shown in
 * yuan, with at most one cell highlighted. The caller picks the highlighted index through
 * setSelection and then refreshes the grid. For each cell, getView compares the cell's position
 * with that index to choose the background and whether the check icon shows. Cells are reused
 * through convertView, so every call must set all of a cell's views again.
 */
package com.example.zyp.chargingpile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.bean.ScannerAfterBean;

import java.util.List;

public class GridViewMoneyAdapter extends BaseAdapter {

    private Context context;
    private List<ScannerAfterBean.RechargeItemListBean> list;
    /**
     * -1 highlights nothing because no real position is negative.
     */
    private int selectedPosition = -1;// 选中的位置


    public GridViewMoneyAdapter(Context context,List<ScannerAfterBean.RechargeItemListBean> data) {
        this.context=context;
        this.list=data;
    }

    /**
     * Sets the highlighted cell; call notifyDataSetChanged afterwards so visible
     * cells are redrawn.
     */
    public void setSelection(int position)
    {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled cell still carries the previous item's text and selection state; the steps
        // below overwrite all of it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_money, null);
        }

        TextView tv_fenz = (TextView) convertView.findViewById(R.id.tv_fenz);
        TextView tv_monty = (TextView) convertView.findViewById(R.id.tv_monty);
        ImageView iv_xuan_zhong = (ImageView) convertView.findViewById(R.id.iv_xuan_zhong);
        RelativeLayout rl_one_money=(RelativeLayout)convertView.findViewById(R.id.rl_one_money);

        // Appending an empty string forces the String overload of setText, so a number is shown as
        // text rather than taken as a resource id.
        tv_fenz.setText(list.get(position).getTime()+"");

        // 金额以分为单位，显示为元
        tv_monty.setText(Double.parseDouble(list.get(position).getFee() + "") / 100 + "");

        // Both branches set the background and the icon visibility, so a recycled cell that was
        // selected is cleared. For example, after setSelection(2), only position 2 gets
        // edit_bg_money_two and a visible icon.
        if (selectedPosition == position) {
            rl_one_money.setBackgroundResource(R.drawable.edit_bg_money_two);
            iv_xuan_zhong.setVisibility(View.VISIBLE);
        } else {
            rl_one_money.setBackgroundResource(R.drawable.edit_bg_monry_one);
            iv_xuan_zhong.setVisibility(View.GONE);
        }
        return convertView;
    }
}
