/*
 * Drives the main screen's left drawer under Robolectric and checks where each row leads, with and
 * without a stored user. It also checks what the message, consumption and recharge lists and the
 * two help web pages show. Login state is written through SPF keys before MainActivity is built,
 * and the drawer is opened by stepping the main looper. A row is then tapped, the started intent
 * is read, and that activity is built from it. List checks lay the RecyclerView out by hand at a
 * fixed size so its rows exist as children, and times are compared by formatting the same epoch
 * seconds with the same pattern.
 */
package com.example.zyp.chargingpile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zyp.chargingpile.ui.*;
import com.example.zyp.chargingpile.utils.SPF;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest extends BackendSupport {
    /**
     * Controller of the MainActivity built most recently, kept so a test can pause and resume it
     * after setup.
     */
    private ActivityController<MainActivity> ctl;

    @Test
    public void menuShowsLoginOrPhoneAndBalanceAndAsksLoginForLists() {
        MainActivity m = main(false);
        openMenu(m);
        assertEquals("登录/注册", text(m, R.id.tv_login));
        // With no user stored, the message, consumption, recharge and login rows all lead to
        // LoginActivity.
        for (int row : new int[]{R.id.ll_message, R.id.tv_consum, R.id.tv_recharge, R.id.tv_login}) {
            tap(m, row, LoginActivity.class);
        }
        // The help rows open their pages without a login.
        tap(m, R.id.tv_use, UseDescriptionActivity.class);
        tap(m, R.id.tv_service, UsServiceActivity.class);

        login(); // back from LoginActivity: resume fetches the user's info
        ctl.pause().resume();
        // Polls until the balance under key yue holds the backend's value; reading the drawer
        // earlier could show text from before the refetch.
        waitFor(() -> SPF.getStorageID(m, "yue").equals("12.50"));
        openMenu(m);
        assertEquals("13800000001", text(m, R.id.tv_login));
        assertEquals("余额：12.50元", text(m, R.id.tv_balance));
        // Once a user is stored, the login row shows the phone number and tapping it starts
        // nothing.
        m.findViewById(R.id.tv_login).performClick();
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void messagesListByTypeAndClearRedDots() {
        MainActivity m = main(true);
        // Both dots are looked up once, so the same view instances are checked before and after
        // the message screen opens.
        View homeRed = m.findViewById(R.id.image_red), menuRed = m.findViewById(R.id.im_message_red);
        waitForAnswers();
        // The home dot uses isShown, which also needs every ancestor visible; the menu dot sits in
        // the drawer, which is not open yet, so only its own visibility flag is checked.
        assertTrue(homeRed.isShown() && menuRed.getVisibility() == View.VISIBLE);
        openMenu(m);
        Activity a = tap(m, R.id.ll_message, MyMessageActivity.class);
        assertEquals(View.GONE, menuRed.getVisibility());
        assertEquals(View.GONE, homeRed.getVisibility());
        // Opening the messages resets the stored unread count to the string 0.
        assertEquals("0", SPF.getStorageID(m, "messageNum"));
        ctl.pause().resume(); // the messages are read: userInfo.do brings no dot back
        waitForAnswers();
        assertFalse(homeRed.isShown() || menuRed.getVisibility() == View.VISIBLE);
        // Exactly five message rows; each carries a different icon resource, checked below in row
        // order.
        RecyclerView rv = rows(a, 5);
        assertEquals("开始充电", text(rv, 0, R.id.tv_message_title));
        assertEquals("设备100001的2号插座已开始充电", text(rv, 0, R.id.tv_message_content));
        assertEquals(time("1717236000"), text(rv, 0, R.id.tv_message_time));
        int[] icons = {R.drawable.message_charge, R.drawable.message_finish, R.drawable.message_faild,
                R.drawable.message_cz, R.drawable.message_system};
        for (int i = 0; i < 5; i++) {
            ImageView im = rv.getChildAt(i).findViewById(R.id.tv_message_image);
            // getCreatedFromResId gives the resource the drawable came from, so icons are compared
            // by id rather than by pixels.
            assertEquals(icons[i], shadowOf(im.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void consumptionHistoryInYuanWithRunningEndDashed() {
        // Two consumption records; the first is still charging, so its end time shows a dash and
        // its refund shows 0.
        RecyclerView rv = rows(tap(menu(), R.id.tv_consum, ConsumHistoryActivity.class), 2);
        assertEquals("4.0", text(rv, 0, R.id.tv_zfje));
        assertEquals("0", text(rv, 0, R.id.tv_tkje));
        assertEquals("--", text(rv, 0, R.id.tv_jssj));
        assertEquals("充电中", text(rv, 0, R.id.tv_cdzt));
        assertEquals("CD202405310007", text(rv, 1, R.id.tv_ddbh));
        assertEquals("1.5", text(rv, 1, R.id.tv_tkje));
        assertEquals(time("1717200000"), text(rv, 1, R.id.tv_kssj));
        assertEquals(time("1717207200"), text(rv, 1, R.id.tv_jssj));
        assertEquals("5", text(rv, 1, R.id.tv_cddk));
    }

    @Test
    public void rechargeHistoryInYuanWithBonus() {
        // Amounts show with two decimals and the bonus line is empty for the second record, which
        // has no bonus.
        RecyclerView rv = rows(tap(menu(), R.id.tv_recharge, RechargeHistoryActivity.class), 2);
        assertEquals("支付宝", text(rv, 0, R.id.recharge_pay_type));
        assertEquals("50.00元", text(rv, 0, R.id.recharge_pay_money));
        assertEquals("赠5.00元", text(rv, 0, R.id.recharge_pay_given));
        assertEquals(time("1717034400"), text(rv, 0, R.id.recharge_pay_time));
        assertEquals("10.00元", text(rv, 1, R.id.recharge_pay_money));
        assertEquals("", text(rv, 1, R.id.recharge_pay_given));
        // the first row's view, reused for a record without a time, shows none
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(rv.getChildAt(0)), 1);
        assertEquals("", text(rv, 0, R.id.recharge_pay_time));
    }

    @Test
    public void helpPagesLoadAndKeepLinksInTheWebView() {
        MainActivity m = main(false);
        openMenu(m);
        String base = com.example.zyp.chargingpile.net.NetWorkManager.baseUrl;
        // Each row pairs the page a screen loads first with the other page, which is used as a
        // link the screen must keep in its own WebView.
        String[][] pages = {{"/useDescription.html", "/usService.html"}, {"/usService.html", "/useDescription.html"}};
        Activity[] screens = {tap(m, R.id.tv_use, UseDescriptionActivity.class),
                tap(m, R.id.tv_service, UsServiceActivity.class)};
        for (int i = 0; i < 2; i++) {
            WebView web = screens[i].findViewById(R.id.web_view);
            assertEquals(base + pages[i][0], shadowOf(web).getLastLoadedUrl());
            // True means the client took over the link; the shadow's last loaded URL then shows
            // the WebView loaded it itself.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + pages[i][1]));
            assertEquals(base + pages[i][1], shadowOf(web).getLastLoadedUrl());
        }
    }

    private void login() {
        // The application context is used so the values are visible to every activity built later
        // in the same test.
        SPF.setStorageID(RuntimeEnvironment.getApplication(), "userId", "1001");
        SPF.setStorageID(RuntimeEnvironment.getApplication(), "phone", "13800000001");
    }

    private MainActivity main(boolean loggedIn) {
        if (loggedIn) login();
        // setup runs create, start and resume and makes the window visible, so the drawer and its
        // rows are laid out and clickable.
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        return ctl.get();
    }

    private MainActivity menu() {
        MainActivity m = main(true);
        openMenu(m);
        return m;
    }

    private static void openMenu(MainActivity m) {
        // The drawer opens by animation. Each pass advances the main looper by one 16 ms frame and
        // lets the drawer scroll. It gives up after 200 frames (3.2 s), so a drawer that never
        // opens fails the assert below.
        m.findViewById(R.id.ib_menu_left).performClick();
        DrawerLayout d = m.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 200 && !d.isDrawerOpen(Gravity.LEFT); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            d.computeScroll();
        }
        assertTrue(d.isDrawerOpen(Gravity.LEFT));
    }

    private static <T extends Activity> T tap(MainActivity m, int row, Class<T> type) {
        m.findViewById(row).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each tap sees only
        // the activity it started.
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent passes on any extras the row put in it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static RecyclerView rows(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // The adapter is only set once the list answer arrives, so this polls until it exists.
        waitFor(() -> rv.getAdapter() != null);
        // Measures and lays out at 1080 by 5000 pixels, so the rows are bound as children that the
        // checks can read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        assertEquals(n, rv.getChildCount());
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String time(String s) {
        // Epoch seconds times 1000 give milliseconds, e.g. 1717200000 becomes 1717200000000,
        // formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s) * 1000));
    }
}
