/*
 * Shows one grid cell per port, each labelled with its 1-based position and styled from the
 * integer status code at that index. Code 1 is idle (空闲), 2 is charging, 3 is disabled (禁用), and
 * any other value is a fault (故障). getView first resets a cell to the idle visibility, then
 * applies the look for its code. It then overlays the selection that setSelection stored in
 * selectedPosition. A selected idle cell switches to the highlighted look. A selected charging,
 * disabled or faulty cell raises a toast instead, each time that cell is drawn.
 */
package com.example.zyp.chargingpile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.base.MyApplication;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> list;
    /**
     * -1 can never match a position, because getView positions start at 0, so it means nothing is
     * selected.
     */
    private int selectedPosition = -1;// 选中的位置

    public GridViewAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Sets the selection; pass -1 to select none. It takes effect on the next
     * getView.
     */
    public void setSelection(int position) {
        selectedPosition = position;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns null instead of the status code, so callers must read codes from their own
        // list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
        }
        TextView text_view = (TextView) view.findViewById(R.id.text_view);
        TextView tv_zt = (TextView) view.findViewById(R.id.tv_zt);
        TextView tv_ii = (TextView) view.findViewById(R.id.tv_ii);
        ImageView iv_chogndian = (ImageView) view.findViewById(R.id.iv_chogndian);
        ImageView iv_use = (ImageView) view.findViewById(R.id.iv_use);
        RelativeLayout rl_onnn = (RelativeLayout) view.findViewById(R.id.rl_onnn);
        text_view.setText((i + 1) + "");
        // tv_ii holds the code as text, such as "2", and the selection branch below compares
        // against these strings rather than the list value.
        tv_ii.setText(list.get(i) + "");

        // A recycled view may still carry another code's look, so each cell starts from the idle one.
        tv_zt.setVisibility(View.VISIBLE);
        iv_chogndian.setVisibility(View.GONE);
        iv_use.setVisibility(View.GONE);
        if (list.get(i) == 1) {
            rl_onnn.setBackgroundResource(R.drawable.kongxian);
            tv_zt.setText("空闲");
            tv_zt.setTextColor(Color.parseColor("#666666"));
        } else if (list.get(i) == 2) {
            tv_zt.setVisibility(View.GONE);
            iv_chogndian.setVisibility(View.VISIBLE);
            rl_onnn.setBackgroundResource(R.drawable.chongdian);
        } else if (list.get(i) == 3) {
            rl_onnn.setBackgroundResource(R.drawable.guzhang);
            tv_zt.setText("禁用");
            tv_zt.setTextColor(Color.WHITE);
            // The number turns white for disabled and fault cells; the idle unselected branch
            // further down sets it back to #888888.
            text_view.setTextColor(Color.WHITE);
        } else {
            rl_onnn.setBackgroundResource(R.drawable.guzhang);
            tv_zt.setText("故障");
            tv_zt.setTextColor(Color.WHITE);
            text_view.setTextColor(Color.WHITE);
        }

        // Example: with codes [1, 2, 3] and setSelection(1), position 1 has code 2, so its
        // charging background stays and only the "device charging" toast appears.
        if (selectedPosition == i) {
            // These toasts run inside getView, so every redraw of the selected cell shows the
            // toast again.
            if (tv_ii.getText().equals("4") || tv_ii.getText().equals("3")) {
                rl_onnn.setBackgroundResource(R.drawable.guzhang);
                Toast.makeText(MyApplication.getAppLication(), "设备不可用!", Toast.LENGTH_SHORT).show();
            } else  if (tv_ii.getText().equals("2")){
                Toast.makeText(MyApplication.getAppLication(), "设备正在充电!", Toast.LENGTH_SHORT).show();
            }else if (tv_ii.getText().equals("1")){
                // Only an idle cell can take the highlighted look: the xuanzhong background, the
                // iv_use icon and a white number.
                rl_onnn.setBackgroundResource(R.drawable.xuanzhong);
                tv_zt.setVisibility(View.GONE);
                iv_use.setVisibility(View.VISIBLE);
                text_view.setTextColor(Color.WHITE);
            }

        } else {
            // Unselected idle cells are restored here, which clears a highlight left on a recycled
            // view when the selection moves.
            if(tv_ii.getText().equals("1")){
                rl_onnn.setBackgroundResource(R.drawable.kongxian);
                tv_zt.setVisibility(View.VISIBLE);
                iv_use.setVisibility(View.GONE);
                text_view.setTextColor(Color.parseColor("#888888"));
            }

        }
        return view;
    }
}
