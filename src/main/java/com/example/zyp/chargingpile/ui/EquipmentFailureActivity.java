/*
 * Sends a fault report through feedback.do. Subclasses change only mType, mTitle and mAskDevice,
 * in instance initializers. Those run after these field initializers and before onCreate, so the
 * screen reads the subclass values. commit requires a description, sends userId, type, pile code
 * and text, and closes the screen on success only.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.net.Api;
import com.example.zyp.chargingpile.utils.SPF;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备故障: sends feedback.do with its type, the pile's code and the text. ChargingFailureActivity
 * and OtherProblemsActivity are the same screen with their own type.
 */
public class EquipmentFailureActivity extends Activity {
    protected String mType = "equipment";
    protected String mTitle = "设备故障";
    protected boolean mAskDevice = true;
    private EditText et_device, et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        et_device = (EditText) findViewById(R.id.et_device);
        // When hidden the field stays empty, but commit still sends its trimmed text as
        // deviceCode.
        et_device.setVisibility(mAskDevice ? View.VISIBLE : View.GONE);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_commit).setOnClickListener(v -> commit());
    }

    private void commit() {
        String content = et_content.getText().toString().trim();
        // Trimmed first, so text made only of spaces is refused too.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入问题描述", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> pa = new HashMap<>();
        pa.put("userId", SPF.getStorageID(this, "userId"));
        pa.put("type", mType);
        pa.put("deviceCode", et_device.getText().toString().trim());
        pa.put("content", content);
        // Api only calls this lambda on code "0"; after any error the screen stays open with its
        // input.
        Api.post(this, "feedback.do", pa, result -> {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
