/*
 * Drives the main screen, login and order list against the test back end, with the user chosen by
 * storing a userId in preferences before MainActivity is built; an empty id means nobody is logged
 * in. User 1001 has a running charge at 25%, a balance of 12.50 and the staff views, while user
 * 1002 has no orders and a zero balance. Checks wait on the main looper until a toast, a text or a
 * preference shows the expected value.
 */
package com.example.zyp.chargingpile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zyp.chargingpile.ui.BatteryActivity;
import com.example.zyp.chargingpile.ui.LoginActivity;
import com.example.zyp.chargingpile.ui.MainActivity;
import com.example.zyp.chargingpile.utils.SPF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeInfoTest extends BackendSupport {

    /**
     * Stores the id before setup, so the activity starts as that user.
     */
    private static ActivityController<MainActivity> main(String userId) {
        SPF.setStorageID(RuntimeEnvironment.getApplication(), "userId", userId);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity m, int id) {
        return m.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Fails unless the list shows exactly one order, then returns that row.
     */
    private static View row(BatteryActivity b) {
        ListView lv = b.findViewById(R.id.lv_battery);
        assertEquals(1, lv.getCount());
        return lv.getChildAt(0);
    }

    @Test
    public void loginFromTheMap() {
        ActivityController<MainActivity> c = main("");
        c.get().findViewById(R.id.tv_scanner).performClick();
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        View btn = login.findViewById(R.id.btn_login);
        btn.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        TextView pw = login.findViewById(R.id.et_password);
        pw.setText("000000");
        btn.performClick();
        // The password 000000 is refused by the back end with this toast; 123456 then succeeds.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pw.setText("123456");
        btn.performClick();
        waitFor(login::isFinishing);
        assertEquals("1001", SPF.getStorageID(login, "userId"));
        // Pausing and resuming the map screen makes it read the stored login again, so the menu
        // shows the phone and then the fetched balance.
        c.pause().resume();
        View menu = c.get().getWindow().getDecorView();
        assertEquals("13800000001", text(menu, R.id.tv_login));
        waitFor(() -> "余额：12.50元".equals(text(menu, R.id.tv_balance)));
    }

    @Test
    public void userInfoShowsStaffBalanceRedDotAndCharge() {
        MainActivity m = main("1001").get();
        // 25% is the running charge's progress, shown once user info has arrived.
        waitFor(() -> "25%".equals(text(m.getWindow().getDecorView(), R.id.tv_chong_bfb)));
        assertTrue(shown(m, R.id.li_dc));
        assertTrue(shown(m, R.id.tv_location_commit));
        assertTrue(shown(m, R.id.image_red));
        // The balance is also cached in preferences under "yue" as text with two decimals.
        assertEquals("12.50", SPF.getStorageID(m, "yue"));
    }

    @Test
    public void chargePanelOpensTheOrderList() throws Exception {
        ActivityController<MainActivity> c = main("1001");
        MainActivity m = c.get();
        waitFor(() -> shown(m, R.id.li_dc));
        m.findViewById(R.id.li_dc).performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(BatteryActivity.class.getName(), i.getComponent().getClassName());
        View r = row(Robolectric.buildActivity(BatteryActivity.class, i).setup().get());
        assertEquals("1", text(r, R.id.tv_num));
        assertEquals("25%", text(r, R.id.tv_chong_bfb));
        assertEquals("订单号： CD202406010001", text(r, R.id.tv_ddh));
        assertEquals("设备号： 100001", text(r, R.id.tv_sbh));
        assertEquals("端口号：2", text(r, R.id.tv_dkh));
        assertEquals("充电时长：240", text(r, R.id.tv_time));
        Thread.sleep(1100); // a refresh a second later keeps the running charge's start
        c.pause().resume();
        // Waits for the refreshed user info, so the next tap uses the new order list.
        waitForAnswers();
        m.findViewById(R.id.li_dc).performClick();
        // The orders are passed on as a JSON string in "userList"; the same string before and
        // after means the refresh changed nothing in them.
        assertEquals(i.getStringExtra("userList"), shadowOf(m).getNextStartedActivity().getStringExtra("userList"));
    }

    @Test
    public void userWithoutOrdersOrBalanceAndAnOverdueOrder() {
        MainActivity m = main("1002").get();
        waitFor(() -> "0.00".equals(SPF.getStorageID(m, "yue")));
        assertFalse(shown(m, R.id.li_dc));
        assertFalse(shown(m, R.id.tv_location_commit));
        assertFalse(shown(m, R.id.image_red));

        // An order whose start lies long in the past, with 60 as its charge time, is shown capped
        // at 100%, not beyond.
        String old = "{\"orderInfos\":[{\"orderNo\":\"X\",\"deviceCode\":\"100001\",\"port\":\"1\",\"startDate\":\"1000\",\"chargeTime\":60}]}";
        Intent i = new Intent(m, BatteryActivity.class).putExtra("userList", old);
        assertEquals("100%", text(row(Robolectric.buildActivity(BatteryActivity.class, i).setup().get()), R.id.tv_chong_bfb));
    }
}
