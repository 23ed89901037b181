/*
 * Covers the three fault reports and the staff position report, each sent through the app to the
 * test back end, which records feedback in arrival order and answers pile queries. MainActivity is
 * built for a user stored in preferences; the 故障 button opens a popup whose rows start the report
 * screens, while a missing user leads to login and a missing network shows a settings dialog. The
 * position report joins the scanned device code with the current location, and a later map query
 * checks where the back end lists the pile.
 */
package com.example.zyp.chargingpile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zyp.chargingpile.net.NetWorkManager;
import com.example.zyp.chargingpile.ui.*;
import com.example.zyp.chargingpile.utils.AesUtils;
import com.example.zyp.chargingpile.utils.SPF;
import com.example.zyp.chargingpile.view.ScanCodeActivity;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaultReportTest extends BackendSupport {
    /**
     * All preferences and system services are set up on this one application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity main(String userId) {
        SPF.setStorageID(app, "userId", userId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps 故障, then the popup's row, which closes the popup. */
    private static void tapFault(MainActivity m, int row) {
        m.findViewById(R.id.tv_fault).performClick();
        PopupWindow pop = shadowOf(m.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(row).performClick();
        assertFalse(pop.isShowing());
    }

    @Test
    public void eachFaultReportIsSent() throws Exception {
        MainActivity m = main("1001");
        // rows, types and screens are parallel: index k picks a popup row, the type the back end
        // must record and the screen that row opens.
        int[] rows = {R.id.ll_equip_failure, R.id.ll_cd_faild, R.id.ll_cd_qita};
        String[] types = {"equipment", "charging", "other"};
        Class<?>[] screens = {EquipmentFailureActivity.class, ChargingFailureActivity.class, OtherProblemsActivity.class};
        for (int k = 0; k < 3; k++) {
            tapFault(m, rows[k]);
            Intent i = shadowOf(m).getNextStartedActivity();
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(screens[k].asSubclass(Activity.class), i).setup().get();
            TextView device = a.findViewById(R.id.et_device);
            // Only screens that show a device field get one; the third has it hidden, so its
            // report carries an empty deviceCode.
            if (device.getVisibility() == View.VISIBLE) device.setText("100001");
            ((TextView) a.findViewById(R.id.et_content)).setText("插座不通电" + k);
            a.findViewById(R.id.btn_commit).performClick();
            waitFor(a::isFinishing);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            // feedback.get(k) holds because each pass sends one report and waits for its screen to
            // finish before the next.
            JSONObject sent = server.feedback.get(k);
            assertEquals(types[k], sent.getString("type"));
            assertEquals(k < 2 ? "100001" : "", sent.getString("deviceCode"));
            assertEquals("插座不通电" + k, sent.getString("content"));
        }
    }

    @Test
    public void faultNeedsNetworkUserAndText() {
        MainActivity m = main("");
        m.findViewById(R.id.tv_fault).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // Setting the user in preferences without rebuilding the activity is enough, as the next
        // tap reads it.
        SPF.setStorageID(app, "userId", "1001");
        // Closing the popup with its close row starts no screen.
        tapFault(m, R.id.im_close);
        assertNull(shadowOf(m).getNextStartedActivity());
        // A null active network makes the app treat the phone as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        m.findViewById(R.id.tv_fault).performClick();
        assertEquals("设置网络", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Opened without an intent extra; an empty description is refused before anything is sent.
        Activity a = Robolectric.buildActivity(EquipmentFailureActivity.class).setup().get();
        a.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void staffReportsThePilePosition() throws Exception {
        // Camera permission is granted so the scan screen can be started for a result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity m = main("1001");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // This fix supplies the coordinates that are later passed on as strings.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        waitFor(() -> m.findViewById(R.id.tv_location_commit).getVisibility() == View.VISIBLE);
        m.findViewById(R.id.tv_location_commit).performClick();
        Intent scan = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text is a URL; the device code the app passes on is its last path part,
        // 100002.
        shadowOf(m).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "http://x/100002"));
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals("100002", i.getStringExtra("device"));
        assertEquals("31.2304", i.getStringExtra("lat"));
        assertEquals("121.4737", i.getStringExtra("lon"));

        Activity p = Robolectric.buildActivity(PositionReportActivity.class, i).setup().get();
        p.findViewById(R.id.btn_commit).performClick();
        waitFor(p::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // a report sent before the phone has a fix is refused and leaves the pile where it was
        Activity early = Robolectric.buildActivity(PositionReportActivity.class,
                new Intent().putExtra("device", "100002").putExtra("lat", "").putExtra("lon", "")).setup().get();
        early.findViewById(R.id.btn_commit).performClick();
        waitForAnswers();
        assertFalse(early.isFinishing());
        // the stand-in now lists the pile at the reported place
        JSONObject[] got = new JSONObject[1];
        // Queries the pile list the way the app does: JSON with the coordinates, AES-encrypted and
        // sent as the data field.
        NetWorkManager.getInstance().postStringRequest("maps.do", Collections.singletonMap("data",
                AesUtils.encrypt("{\"latitude\":31.2304,\"longitude\":121.4737}")), r -> got[0] = r);
        waitFor(() -> got[0] != null);
        JSONArray near = got[0].getJSONArray("result");
        // Exactly one pile is listed near that point, and it is the reported one at the reported
        // latitude.
        assertEquals(1, near.length());
        assertEquals("100002", near.getJSONObject(0).getString("deviceCode"));
        assertEquals("31.2304", near.getJSONObject(0).getString("latitude"));
    }
}
