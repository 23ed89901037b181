/*
 * Sends push-message broadcasts to a running main screen and checks which toast each push type
 * shows, by text and background colour, and whether it refreshes the stored user. Before each test
 * a MainActivity with a stored user is built, its first answers are awaited, and the balance key
 * yue is set to the marker x. A refresh shows up as yue returning to the backend's value, and the
 * marker is put back after each push.
 */
package com.example.zyp.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyp.chargingpile.ui.MainActivity;
import com.example.zyp.chargingpile.utils.SPF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendSupport {
    private Application app;

    @Before
    public void mainScreen() {
        app = RuntimeEnvironment.getApplication();
        SPF.setStorageID(app, "userId", "1001");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers();
        // The marker is set only after the first answers arrive, so the startup fetch cannot
        // overwrite it.
        SPF.setStorageID(app, "yue", "x");
    }

    /** As the push service sends it: to the app's package, extras carrying the text and pushType. */
    private void push(String type, String text) {
        // setPackage limits the broadcast to this app's receivers; a null type sends no extras
        // JSON at all.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, type == null ? null : "{\"pushType\":\"" + type + "\"}"));
    }

    private static String text(Toast t) {
        // A missing toast, or one without a custom view, reads as null instead of throwing.
        return t == null || t.getView() == null ? null : ((TextView) t.getView().findViewById(R.id.textToast)).getText().toString();
    }

    /** Waits for the toast with text, then checks its layout by its background colour. */
    private static void toast(String text, String colour) {
        Toast[] t = {null};
        // t[0] is reassigned on each poll, so the toast kept is the one whose text matched.
        waitFor(() -> text.equals(text(t[0] = ShadowToast.getLatestToast())));
        View v = t[0].getView();
        // The background colour tells which toast layout was used, e.g. #2E7D32 for start and
        // success.
        assertEquals(Color.parseColor(colour), ((ColorDrawable) v.getBackground()).getColor());
    }

    private void pushRefreshes(String colour, String... types) {
        for (String type : types) {
            push(type, "msg " + type);
            toast("msg " + type, colour);
            // Each push must bring yue back from x to 12.50 before the next type is tried.
            waitFor(() -> "12.50".equals(SPF.getStorageID(app, "yue")));
            // Putting the marker back keeps one refresh from satisfying the next type's wait.
            SPF.setStorageID(app, "yue", "x");
        }
    }

    @Test
    public void startAndSuccessShowTheSuccessToastAndRefreshTheUser() {
        pushRefreshes("#2E7D32", "start", "success");
    }

    @Test
    public void failEndAndNoJoinShowTheFailureToastAndRefreshTheUser() {
        pushRefreshes("#C62828", "fail", "end", "noJoin");
    }

    @Test
    public void rechargeShowsItsToastAndRefundOrNoExtrasNothing() throws Exception {
        push(null, "refund");
        push("refund", "refund");
        push("recharge", "recharge");
        toast("recharge", "#1565C0");
        // Gives any late work from the two earlier refund pushes time to post before the shown
        // toasts are scanned.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (Toast t : new ArrayList<>(shadowOf(app).getShownToasts())) {
            assertNotEquals("refund", text(t));
        }
        // yue still holding the marker shows that none of the three pushes refreshed the user.
        assertEquals("x", SPF.getStorageID(app, "yue"));
    }
}
