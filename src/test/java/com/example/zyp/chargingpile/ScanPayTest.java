/*
 * Walks the scan-to-charge path under Robolectric. It covers the home screen's scan button with
 * its network, login and camera checks, the scan screen's two input modes, the price screen's
 * socket and amount grids, and paying through PayTask. Results pass between screens as real
 * intents. The scan screen returns codedContent, the main screen starts the price screen with a
 * result JSON extra, and the price screen's result is fed back with receiveResult.
 * PayTask.setPaidForTest decides the payment outcome and is reset after each test, and the two
 * grid adapters are also checked alone.
 */
package com.example.zyp.chargingpile;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.example.zyp.chargingpile.adapter.GridViewAdapter;
import com.example.zyp.chargingpile.adapter.GridViewMoneyAdapter;
import com.example.zyp.chargingpile.bean.ScannerAfterBean;
import com.example.zyp.chargingpile.ui.LoginActivity;
import com.example.zyp.chargingpile.ui.MainActivity;
import com.example.zyp.chargingpile.ui.ScannerPriceActivity;
import com.example.zyp.chargingpile.ui.fragment.HomeFragment;
import com.example.zyp.chargingpile.utils.SPF;
import com.example.zyp.chargingpile.view.ScanCodeActivity;
import com.google.gson.Gson;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import cn.bingoogolapple.qrcode.core.QRCodeView;

@RunWith(RobolectricTestRunner.class)
public class ScanPayTest extends BackendSupport {
    @After
    public void unpaid() {
        // The paid flag is global to PayTask, so it is cleared after each test to leave later
        // tests unpaid.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void scanButtonNeedsNetworkLoginAndCamera() {
        MainActivity m = main();
        ConnectivityManager cm = (ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same object can be restored after the no-network
        // dialog.
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, tapping scan shows an alert instead of starting anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        scanner(m).performClick();
        assertEquals("当前没有网络，请前往设置！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(cm).setActiveNetworkInfo(net);
        // An empty userId counts as logged out and sends the tap to LoginActivity.
        SPF.setStorageID(m, "userId", "");
        assertStarted(LoginActivity.class, click(m).getNextStartedActivity());
        SPF.setStorageID(m, "userId", "1001");
        // With a user stored but no camera permission, the tap starts the permission activity.
        Intent ask = click(m).getNextStartedActivity();
        // Reporting a denial for request code 1 to that activity makes the app toast its
        // no-permission message.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup().get().onRequestPermissionsResult(1,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您没有给权限，请检查", toast());
        // Once the camera is granted, the tap starts the scan screen for a result.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        assertStarted(ScanCodeActivity.class, click(m).getNextStartedActivityForResult().intent);
    }

    @Test
    public void scannedCodeWarnsOfUnusablePileOrOpensPrices() throws Exception {
        MainActivity m = main();
        // Device 100005 is answered as unusable, so only a toast appears.
        scan(m, "http://q.cn/d/100005");
        waitFor(() -> "当前设备不可用，请选择其他设备！".equals(toast()));
        // priceIntent scans device 100001, which does open the price screen, with the device JSON
        // as its result extra.
        Intent p = priceIntent(m);
        assertStarted(ScannerPriceActivity.class, p);
        assertEquals("100001", new JSONObject(p.getStringExtra("result")).getString("deviceCode"));
    }

    @Test
    public void scanScreenSwitchesModesAndReturnsTypedOrScannedCode() {
        ScanCodeActivity s = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // ll_qh toggles the input mode; its label names the other mode, and the edit row shows on
        // the first tap and hides on the second.
        s.findViewById(R.id.ll_qh).performClick();
        assertMode(s, "扫码", VISIBLE, R.drawable.im_scan_sys);
        s.findViewById(R.id.ll_qh).performClick();
        assertMode(s, "手动输入", GONE, R.drawable.im_scan_shouzhi);
        // Each tap on the flash row swaps its label.
        s.findViewById(R.id.ll_sgd).performClick();
        assertEquals("关闭闪光灯", text(s.findViewById(R.id.tv_sgd)));
        s.findViewById(R.id.ll_sgd).performClick();
        assertEquals("打开闪光灯", text(s.findViewById(R.id.tv_sgd)));
        ((TextView) s.findViewById(R.id.pswView)).setText("100001");
        assertResult(s, "100001");

        // A fresh scan screen is built for each case because the previous one has finished.
        s = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        ((QRCodeView) s.findViewById(R.id.zxingview)).decode("http://q.cn/d/100002");
        assertResult(s, "http://q.cn/d/100002");

        s = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        s.findViewById(R.id.iv_back).performClick();
        assertTrue(s.isFinishing());
        // Back finishes the screen with no result intent.
        assertNull(shadowOf(s).getResultIntent());
    }

    @Test
    public void priceScreenSelectsFreeSocketAndAmountButUnpaidStays() {
        ScannerPriceActivity p = price(priceIntent(main()));
        // Position 1 is a charging socket and 4 an unusable one; each only toasts and leaves the
        // selection label empty.
        tap(p, R.id.gv_duankou, 1);
        assertEquals("设备正在充电!", toast());
        tap(p, R.id.gv_duankou, 4);
        assertEquals("设备不可用!", toast());
        assertEquals("", text(p.findViewById(R.id.tv_select_duankou_number)));
        tap(p, R.id.gv_duankou, 0);
        // The label shows position plus one, so position 0 reads 1 followed by the socket suffix.
        assertEquals("1号插座", text(p.findViewById(R.id.tv_select_duankou_number)) + text(p.findViewById(R.id.tv_devi)));
        // scrolled to its second row, the grid reads the tapped socket
        GridView sockets = p.findViewById(R.id.gv_duankou);
        // Shrinking the grid to one row's height and selecting position 5 scrolls it, so child
        // indices stop matching positions. tap subtracts the first visible position, and the label
        // must read 6.
        sockets.getLayoutParams().height = sockets.getChildAt(0).getHeight();
        sockets.setSelection(5);
        tap(p, R.id.gv_duankou, 5);
        assertEquals("6", text(p.findViewById(R.id.tv_select_duankou_number)));
        // Paying before an amount is picked only toasts a request for one.
        p.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> "请选择充电金额".equals(toast()));
        tap(p, R.id.gv_money, 2);
        GridView money = p.findViewById(R.id.gv_money);
        // Only the tapped amount cell, position 2, shows its tick.
        for (int i = 0; i < money.getChildCount(); i++)
            assertEquals(i == 2 ? VISIBLE : GONE, money.getChildAt(i).findViewById(R.id.iv_xuan_zhong).getVisibility());
        p.findViewById(R.id.btn_pay).performClick();
        // Unpaid, the pay attempt toasts a failure and the screen stays open.
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(p.isFinishing());
    }

    @Test
    public void paidChargeClosesAndRefreshesTheUser() {
        MainActivity m = main();
        Intent started = priceIntent(m);
        ScannerPriceActivity p = price(started);
        tap(p, R.id.gv_duankou, 0);
        tap(p, R.id.gv_money, 0);
        // Marking PayTask paid before the click lets payment succeed, so the screen finishes with
        // RESULT_OK.
        PayTask.setPaidForTest(true);
        p.findViewById(R.id.btn_pay).performClick();
        waitFor(p::isFinishing);
        assertEquals(RESULT_OK, shadowOf(p).getResultCode());
        // Settling earlier answers first keeps a pending fetch from restoring yue before the
        // result is delivered.
        waitForAnswers();
        // With yue cleared, handing the price screen's result to the main screen must trigger a
        // refetch that restores 12.50.
        SPF.setStorageID(m, "yue", "");
        shadowOf(m).receiveResult(started, RESULT_OK, shadowOf(p).getResultIntent());
        waitFor(() -> "12.50".equals(SPF.getStorageID(m, "yue")));
    }

    @Test
    public void adaptersDrawSocketStatesAmountsAndMovingSelection() {
        Context c = app();
        GridView parent = new GridView(c);
        // The list holds socket states; 1, 2, 3 and 4 draw the free, charging, disabled and faulty
        // looks checked below.
        GridViewAdapter sockets = new GridViewAdapter(c, Arrays.asList(1, 2, 3, 4));
        View[] v = new View[4];
        for (int i = 0; i < 4; i++) v[i] = sockets.getView(i, null, parent);
        assertBg(R.drawable.kongxian, v[0]);
        assertEquals(VISIBLE, v[1].findViewById(R.id.iv_chogndian).getVisibility());
        assertBg(R.drawable.chongdian, v[1]);
        assertEquals("禁用", text(v[2].findViewById(R.id.tv_zt)));
        assertEquals("故障", text(v[3].findViewById(R.id.tv_zt)));
        assertBg(R.drawable.guzhang, v[3]);
        // setSelection marks a position, and rebinding the same view through getView shows or
        // clears the selected background and use icon.
        sockets.setSelection(0);
        sockets.getView(0, v[0], parent);
        assertBg(R.drawable.xuanzhong, v[0]);
        assertEquals(VISIBLE, v[0].findViewById(R.id.iv_use).getVisibility());
        sockets.setSelection(1);
        sockets.getView(0, v[0], parent);
        assertBg(R.drawable.kongxian, v[0]);
        assertEquals(GONE, v[0].findViewById(R.id.iv_use).getVisibility());
        // the view of an out-of-order, then a charging socket, reused for a free one
        sockets.getView(0, sockets.getView(1, v[3], parent), parent);
        assertEquals(GONE, v[3].findViewById(R.id.iv_chogndian).getVisibility());
        assertEquals("空闲", text(v[3].findViewById(R.id.tv_zt)));

        ScannerAfterBean bean = new Gson().fromJson(
                "{rechargeItemList:[{time:60,fee:150},{time:120,fee:200}]}", ScannerAfterBean.class);
        GridViewMoneyAdapter money = new GridViewMoneyAdapter(c, bean.getRechargeItemList());
        money.setSelection(0);
        View cell = money.getView(0, null, parent);
        assertEquals("1.5", text(cell.findViewById(R.id.tv_monty)));
        assertEquals(VISIBLE, cell.findViewById(R.id.iv_xuan_zhong).getVisibility());
        money.setSelection(1);
        // Moving the selection to 1 and rebinding cell 0 hides its tick.
        money.getView(0, cell, parent);
        assertEquals(GONE, cell.findViewById(R.id.iv_xuan_zhong).getVisibility());
    }

    private MainActivity main() {
        SPF.setStorageID(app(), "userId", "1001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static View scanner(MainActivity m) {
        // The scan button lives in the map fragment that the home fragment in main_content holds.
        HomeFragment home = (HomeFragment) m.getSupportFragmentManager().findFragmentById(R.id.main_content);
        return home.mapfragment.getView().findViewById(R.id.tv_scanner);
    }

    private static ShadowActivity click(MainActivity m) {
        scanner(m).performClick();
        // Returns the shadow so callers can read what the tap started.
        return shadowOf(m);
    }

    private static void scan(MainActivity m, String text) {
        // Granting the camera first makes the tap start the scan screen for a result; that intent
        // is then answered with the given text as codedContent.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Intent i = click(m).getNextStartedActivityForResult().intent;
        shadowOf(m).receiveResult(i, RESULT_OK, new Intent().putExtra("codedContent", text));
    }

    private static Intent priceIntent(MainActivity m) {
        scan(m, "http://q.cn/d/100001");
        // The price screen starts only after the device answer arrives, so peek polls without
        // consuming the intent that the next line takes.
        waitFor(() -> shadowOf(m).peekNextStartedActivityForResult() != null);
        return shadowOf(m).getNextStartedActivityForResult().intent;
    }

    private static ScannerPriceActivity price(Intent i) {
        return Robolectric.buildActivity(ScannerPriceActivity.class, i).setup().get();
    }

    private static void tap(Activity a, int grid, int pos) {
        GridView g = a.findViewById(grid);
        // Idling before the click lets the grid lay out its children, and idling after runs the
        // work the click posted, such as toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The child index is the position minus the first visible position, so a scrolled grid
        // still hits the right cell; pos is passed as both position and id.
        g.performItemClick(g.getChildAt(pos - g.getFirstVisiblePosition()), pos, pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void assertStarted(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    private static void assertMode(ScanCodeActivity s, String label, int edit, int icon) {
        assertEquals(label, text(s.findViewById(R.id.tv_qh)));
        assertEquals(edit, s.findViewById(R.id.linear_edit).getVisibility());
        // The icon is compared by the resource id it was created from.
        assertEquals(icon, shadowOf(((ImageView) s.findViewById(R.id.open_edittext)).getDrawable()).getCreatedFromResId());
    }

    private static void assertResult(ScanCodeActivity s, String code) {
        assertTrue(s.isFinishing());
        assertEquals(RESULT_OK, shadowOf(s).getResultCode());
        assertEquals(code, shadowOf(s).getResultIntent().getStringExtra("codedContent"));
    }

    private static void assertBg(int res, View cell) {
        // The drawable of rl_onnn is checked by its source resource to tell which state the cell
        // drew.
        assertEquals(res, shadowOf(cell.findViewById(R.id.rl_onnn).getBackground()).getCreatedFromResId());
    }
}
