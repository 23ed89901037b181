/*
 * Closes the scan screen when its back control is clicked, by finishing the ScanCodeActivity it
 * was given.
 */
package com.example.zyp.chargingpile.view;

import android.view.View;


class BackClickListener implements View.OnClickListener{
    final ScanCodeActivity activity;

    BackClickListener(ScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
