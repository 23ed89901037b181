/*
 * Scans a code with the QR view, to which this activity is delegate, and returns the text to its
 * caller. The camera and spotting start in onStart and the camera stops in onStop, so scanning
 * runs only while the screen is visible. A result goes into the starting intent with RESULT_OK and
 * the activity finishes; a camera error only shows a toast and leaves it open. The listeners made
 * in onCreate each hold this activity; the two int flags keep the flashlight and input-mode state.
 */
package com.example.zyp.chargingpile.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;
import com.jungly.gridpasswordview.GridPasswordView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * 扫码: the scanned text, or the code typed into the digit field, goes back as "codedContent".
 * Its parts: BackClickListener, FlashlightClickListener, SwitchModeClickListener and
 * PasswordInputListener.
 */
public class ScanCodeActivity extends Activity implements QRCodeView.Delegate {
    QRCodeView mQRCodeView;
    GridPasswordView pswView;
    ImageView open_edittext;
    LinearLayout linear_edit;
    TextView tv_sgd, tv_qh;
    // 1 = 闪光灯关, 2 = 闪光灯开
    int mIntOpen = 1;
    // 1 = 扫码, 2 = 手动输入
    int mIntBs = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        pswView.setOnPasswordChangedListener(new PasswordInputListener(this));
        open_edittext = (ImageView) findViewById(R.id.open_edittext);
        linear_edit = (LinearLayout) findViewById(R.id.linear_edit);
        tv_sgd = (TextView) findViewById(R.id.tv_sgd);
        tv_qh = (TextView) findViewById(R.id.tv_qh);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.ll_sgd).setOnClickListener(new FlashlightClickListener(this));
        findViewById(R.id.ll_qh).setOnClickListener(new SwitchModeClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Reusing the starting intent hands the caller back its own extras alongside the scanned
        // text.
        Intent intent = getIntent();
        intent.putExtra("codedContent", result);
        setResult(RESULT_OK, intent);
        // finish comes after setResult so the result just set is what the caller receives.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
    }
}
