/*
 * Toggles the scanner's flashlight on each click and relabels the button, using the activity's
 * mIntOpen field as the shared on/off state.
 */
package com.example.zyp.chargingpile.view;

import android.view.View;


class FlashlightClickListener implements View.OnClickListener{
    final ScanCodeActivity activity;

    FlashlightClickListener(ScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // mIntOpen: 1 = flashlight off, 2 = flashlight on
        if (activity.mIntOpen == 1) {
            activity.mQRCodeView.openFlashlight();
            activity.tv_sgd.setText("关闭闪光灯");
            activity.mIntOpen = 2;
        } else {
            // Any mIntOpen other than 1 lands here, so the light is closed and the state is reset
            // to 1.
            activity.mQRCodeView.closeFlashlight();
            activity.tv_sgd.setText("打开闪光灯");
            activity.mIntOpen = 1;
        }
    }
}
