/*
 * Returns a manually typed code to the caller once the grid password view reports that entry is
 * complete, then closes the scanner.
 */
package com.example.zyp.chargingpile.view;

import android.app.Activity;
import android.content.Intent;

import com.jungly.gridpasswordview.GridPasswordView;

class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener{
    final ScanCodeActivity activity;

    PasswordInputListener(ScanCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Partial input is ignored; only a finished entry is acted on.
     */
    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        //把返回数据存入Intent
        Intent intent = activity.getIntent();
        // The activity's own launching intent is reused, so the returned result carries its
        // original extras plus codedContent.
        intent.putExtra("codedContent", psw);
        //设置返回数据
        activity.setResult(Activity.RESULT_OK, intent);
        // The flashlight is closed before finishing so it is not left on after the screen closes.
        activity.mQRCodeView.closeFlashlight();
        activity.finish();
    }
}
