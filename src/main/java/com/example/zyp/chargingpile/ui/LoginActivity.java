/*
 * Logs the user in with login.do. login checks that both fields are filled, then stores the
 * returned userId and the phone in SPF and finishes. MainActivity's onResume reads those two
 * values back to show the phone in the menu.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.net.Api;
import com.example.zyp.chargingpile.utils.SPF;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: login.do with the phone and password; the userId and the phone go into SPF.
 */
public class LoginActivity extends Activity {
    private EditText et_phone, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed but the password is not, so spaces in a password are sent as typed.
        final String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> pa = new HashMap<>();
        pa.put("phone", phone);
        pa.put("password", password);
        Api.post(this, "login.do", pa, result -> {
            // If "result" or "userId" is missing this throws. Api catches it, so nothing is stored
            // and the screen stays open.
            SPF.setStorageID(this, "userId", result.getJSONObject("result").getString("userId"));
            // Stored after userId; MainActivity shows this phone whenever userId is not empty.
            SPF.setStorageID(this, "phone", phone);
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
