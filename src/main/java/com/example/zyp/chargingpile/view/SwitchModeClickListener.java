/*
 * Toggles the scan screen between camera scanning and manual code entry, using the activity's
 * mIntBs field as the shared mode and swapping the icon, label and visible panels to match.
 */
package com.example.zyp.chargingpile.view;

import android.view.View;

import com.example.zyp.chargingpile.R;

class SwitchModeClickListener implements View.OnClickListener{
    final ScanCodeActivity activity;

    SwitchModeClickListener(ScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These steps run on every click, so the camera view is hidden and the password grid is
        // shown and focused even when switching back to scan mode.
        activity.mQRCodeView.setVisibility(View.GONE);
        activity.pswView.setVisibility(View.VISIBLE);
        activity.pswView.setFocusable(true);
        activity.pswView.setFocusableInTouchMode(true);
        activity.pswView.requestFocus();
        // mIntBs: 1 = scan mode, 2 = manual input mode
        if (activity.mIntBs == 1) {
            activity.open_edittext.setImageResource(R.drawable.im_scan_sys);
            activity.linear_edit.setVisibility(View.VISIBLE);
            activity.mQRCodeView.setVisibility(View.GONE);
            // The label names the mode that a further click switches to.
            activity.tv_qh.setText("扫码");
            activity.mIntBs = 2;
        } else if (activity.mIntBs == 2) {
            activity.open_edittext.setImageResource(R.drawable.im_scan_shouzhi);
            activity.linear_edit.setVisibility(View.GONE);
            // Returning to scan mode re-shows the camera view that was hidden at the top of this
            // method; the password view stays visible.
            activity.mQRCodeView.setVisibility(View.VISIBLE);
            activity.tv_qh.setText("手动输入");
            activity.mIntBs = 1;
        }
    }
}
