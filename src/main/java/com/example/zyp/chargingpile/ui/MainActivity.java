/*
 * Hosts HomeFragment beside a left drawer menu built from SPF values. refreshMenu shows the phone
 * or a login prompt and the balance, and runs on onResume, on a "messageNum" EventBus event and
 * before the drawer opens. Menu taps open the chosen screen. A logged-out user is sent to
 * LoginActivity for every row except the usage and service rows. The red dot is shown by the "www"
 * broadcast and hidden when the message row is tapped. The receiver and EventBus registration made
 * in onCreate are undone in onDestroy.
 */
package com.example.zyp.chargingpile.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.ui.fragment.HomeFragment;
import com.example.zyp.chargingpile.utils.RefreshOrderEvent;
import com.example.zyp.chargingpile.utils.SPF;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 主界面: HomeFragment in a DrawerLayout whose left menu holds the login row, the balance ("yue")
 * and the rows of the user's screens; the messages row shows a red dot on the "www" broadcast
 * with con=dian. It asks for the location permission; MapFragment's location client starts locating once
 * it is granted.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private DrawerLayout drawer_layout;
    private TextView tv_login, tv_balance;
    private View im_message_red;

    private final BroadcastReceiver mRedDotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other "con" values on the "www" broadcast leave the dot as it is.
            if ("dian".equals(intent.getStringExtra("con"))) {
                im_message_red.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        im_message_red = findViewById(R.id.im_message_red);
        // All six rows share onClick, which tells them apart by view id.
        int[] rows = {R.id.tv_login, R.id.ll_message, R.id.tv_consum, R.id.tv_recharge, R.id.tv_use, R.id.tv_service};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered with the Activity's context, so the dot follows broadcasts only while this
        // screen exists.
        registerReceiver(mRedDotReceiver, new IntentFilter("www"));
        EventBus.getDefault().register(this);
        // 申请定位权限。
        AndPermission.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // MapFragment's location client finds the permission at its next interval
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(MainActivity.this, "您没有给权限，请检查", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
        // On re-creation the fragment manager restores HomeFragment itself; replacing it again
        // would build a second fresh instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new HomeFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so after LoginActivity finishes the row shows the
        // stored phone.
        refreshMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRedDotReceiver);
        EventBus.getDefault().unregister(this);
    }

    // MapFragment has stored the user's info ("yue") from userInfo.do
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderEvent event) {
        // Other messages, such as the "已点击" that MyMessageActivity posts, do not touch the menu
        // here.
        if (event.getMessage().equals("messageNum")) {
            refreshMenu();
        }
    }

    public void openLeftMenu() {
        refreshMenu();
        drawer_layout.openDrawer(Gravity.LEFT);
    }

    private void refreshMenu() {
        String phone = SPF.getStorageID(this, "phone");
        // An empty userId counts as logged out, whatever phone is stored.
        tv_login.setText(SPF.getStorageID(this, "userId").equals("") ? "登录/注册" : phone);
        String yue = SPF.getStorageID(this, "yue");
        // An empty "yue" shows as 0.00; a stored "12.50" shows 余额：12.50元.
        tv_balance.setText("余额：" + (yue.equals("") ? "0.00" : yue) + "元");
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, so a login or logout since the last refresh is honoured.
        boolean loggedIn = !SPF.getStorageID(this, "userId").equals("");
        Class<?> target;
        switch (v.getId()) {
            case R.id.tv_use:
                target = UseDescriptionActivity.class;
                break;
            case R.id.tv_service:
                target = UsServiceActivity.class;
                break;
            case R.id.ll_message:
                // Hidden before the login check, so a logged-out tap also clears the dot on its
                // way to LoginActivity.
                im_message_red.setVisibility(View.GONE);
                target = MyMessageActivity.class;
                break;
            case R.id.tv_consum:
                target = ConsumHistoryActivity.class;
                break;
            case R.id.tv_recharge:
                target = RechargeHistoryActivity.class;
                break;
            default:
                // 登录行: 已登录时只显示手机号
                target = null;
                break;
        }
        // tv_use and tv_service stay open to everyone; every other row, the login row included,
        // goes to login when logged out.
        if (!loggedIn && v.getId() != R.id.tv_use && v.getId() != R.id.tv_service) {
            target = LoginActivity.class;
        }
        if (target != null) {
            startActivity(new Intent(this, target));
        }
    }
}
