package com.example.zyp.chargingpile.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.zyp.chargingpile.R;

class ScannerPriceActivity$3 implements AdapterView.OnItemClickListener {
    final ScannerPriceActivity activity;

    ScannerPriceActivity$3(ScannerPriceActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the tapped money option as selected and copies its amount and minutes text into the
     * activity for later use.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gridViewMoneyAdapter.clearSelection(position);
        activity.gridViewMoneyAdapter.notifyDataSetChanged();
        TextView tv_fenz = (TextView) view.findViewById(R.id.tv_fenz);
        TextView tv_monty = (TextView) view.findViewById(R.id.tv_monty);
        activity.mMoney = tv_monty.getText().toString();
        activity.time = tv_fenz.getText().toString();
    }
}
