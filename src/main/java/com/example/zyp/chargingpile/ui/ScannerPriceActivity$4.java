package com.example.zyp.chargingpile.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;

class ScannerPriceActivity$4 implements AdapterView.OnItemClickListener {
    final ScannerPriceActivity activity;

    ScannerPriceActivity$4(ScannerPriceActivity activity) {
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
        activity.gridViewAdapter.clearSelection(position);
        activity.gridViewAdapter.notifyDataSetChanged();
        // parseInt throws NumberFormatException on empty or non-numeric text, so every cell must
        // carry an integer in tv_ii.
        if (Integer.parseInt(String.valueOf(tv_ii.getText())) == 1) {
            activity.tv_select_duankou_number.setText(text_view.getText());
            activity.tv_devi.setText("号插座");
        }
    }
}
