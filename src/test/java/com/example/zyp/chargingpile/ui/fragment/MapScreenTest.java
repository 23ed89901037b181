/*
 * Exercises the home map screen: the unread-message dot, the map filling the content area, and
 * opening the drawer. It also covers GPS positions, pile markers fetched around the camera centre,
 * a pile's popup with route and navigation, and the permission flow on a fresh install. Tests
 * build MainActivity through start and reach the map fragment through the home fragment. GPS
 * positions go in through the location manager shadow, and moving the camera makes the screen ask
 * for piles near the new centre. Private fields of the fragment and its helpers are read by
 * reflection to check the camera, coordinates and address.
 */
package com.example.zyp.chargingpile.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.*;
import com.example.zyp.chargingpile.BackendSupport;
import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.ui.MainActivity;
import com.example.zyp.chargingpile.utils.SPF;
import com.yanzhenjie.permission.PermissionActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest extends BackendSupport {
    /**
     * The GPS position every test uses; the camera only moves between this latitude and 30.4540,
     * always at LON.
     */
    private static final double LAT = 30.2741, LON = 120.1551;
    private ActivityController<MainActivity> ctl;
    private MainActivity act;
    private MapFragment map;

    @Test
    public void mainScreenShowsTheMapTheMenuAndTheRedDot() {
        // Unset, zero and a positive unread count: only 3 shows the home dot.
        for (String n : new String[]{"", "0", "3"}) {
            SPF.setStorageID(RuntimeEnvironment.getApplication(), "messageNum", n);
            // A new activity is built for each value because the dot is decided at setup.
            start(false);
            assertEquals(n.equals("3"), act.findViewById(R.id.image_red).getVisibility() == View.VISIBLE);
        }
        View mv = act.findViewById(R.id.map), content = act.findViewById(android.R.id.content);
        int[] a = new int[2], b = new int[2];
        mv.getLocationInWindow(a);
        content.getLocationInWindow(b);
        assertEquals(content.getWidth(), mv.getWidth());
        // The map's bottom edge must meet the content's bottom edge, and its width must equal the
        // content's.
        assertEquals(b[1] + content.getHeight(), a[1] + mv.getHeight());
        DrawerLayout d = act.findViewById(R.id.drawer_layout);
        // Both the menu button and the avatar open the drawer; closing it without animation
        // readies it for the second one.
        for (int id : new int[]{R.id.ib_menu_left, R.id.im_tou}) {
            act.findViewById(id).performClick();
            // Each poll advances one 16 ms frame and lets the drawer scroll before checking it.
            waitFor(() -> {
                idle(16);
                d.computeScroll();
                return d.isDrawerOpen(Gravity.LEFT);
            });
            d.closeDrawer(Gravity.LEFT, false);
        }
    }

    @Test
    public void locatingWarnsOnceThenCentresTheMapOnTheFix() throws Exception {
        start(true);
        // 6.1 s of looper time passes with no position, and exactly one failure toast must appear
        // in that time.
        idle(6100);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("定位失败...", ShadowToast.getTextOfLatestToast());
        Address addr = new Address(Locale.CHINA);
        addr.setAdminArea("浙江省");
        addr.setLocality("杭州市");
        addr.setSubLocality("西湖区");
        addr.setThoroughfare("文三路");
        // Reflection reaches the location client's Geocoder so the address lookup answers with
        // this single address.
        shadowOf((Geocoder) get(get(map, "mLocationClient"), "geocoder")).setFromLocation(List.of(addr));
        fix();
        // The camera is read from the map's private field: zoom 17, centred on the GPS position.
        CameraPosition cam = (CameraPosition) get(map.aMap, "camera");
        assertEquals(17, cam.zoom, 0);
        assertEquals(LAT, cam.target.latitude, 1e-9);
        assertEquals(LON, cam.target.longitude, 1e-9);
        assertEquals("30.2741", get(map, "lat"));
        assertEquals("120.1551", get(map, "lon"));
        // The address is the admin area, locality, sub-locality and thoroughfare joined with no
        // separators.
        assertEquals("浙江省杭州市西湖区文三路", get(map, "addre"));
        // leaving the map stops locating
        ctl.destroy();
        // Destroying the activity must leave no gps location requests.
        assertTrue(shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests("gps").isEmpty());
    }

    @Test
    public void pilesNearTheCentreShowAndWithoutNetworkSettingsOpen() {
        start(true);
        fix();
        // Five pile markers around the GPS position.
        assertEquals(5, map.aMap.getMapScreenMarkers().size());
        assertFalse(has(30.4540, "0"));
        // Moving the camera to 30.4540 makes the screen fetch piles around that centre.
        move(30.4540);
        waitFor(() -> has(30.4540, "0"));
        waitForAnswers();
        // the piles listed before are gone
        assertEquals(1, map.aMap.getMapScreenMarkers().size());
        // With no network, the next camera move shows a settings dialog whose positive button
        // opens wireless settings.
        shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        move(LAT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设置网络", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work the click posted.
        idle(0);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void tappingAPileShowsItsPopupRouteAndNavigation() {
        start(true);
        fix();
        // The pile's map point is converted to screen pixels through the projection, so the touch
        // lands on its marker.
        Point p = map.aMap.getProjection().toScreenLocation(new LatLng(30.2755, 120.1563));
        View mv = act.findViewById(R.id.map);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            // A down then an up at the same point form a tap; idling past the double-tap timeout
            // lets it count as a single tap.
            mv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0));
        }
        idle(ViewConfiguration.getDoubleTapTimeout() + 1);
        waitFor(() -> popup() != null && popup().isShowing());
        View v = popup().getContentView();
        int[] ids = {R.id.address, R.id.tv_type, R.id.tv_duankou, R.id.tv_gl, R.id.tv_pay_type, R.id.tv_device};
        String[] want = {"杭州市西湖区文三路翠苑一区东门", "10路智能充电桩", "5", "≤1000W", "扫码支付", "设备编号：100001"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(want[i], ((TextView) v.findViewById(ids[i])).getText().toString());
        }
        // Route end markers, which have no title, appear at both the user's position and the pile.
        waitFor(() -> has(LAT, null) && has(30.2755, null));
        // The navigation icon reveals the row of navigation app choices.
        v.findViewById(R.id.iv_daohang).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.li_two).getVisibility());
        v.findViewById(R.id.iv_native_gaode).performClick();
        // Without the matching app installed, each navigation button only toasts.
        assertEquals("您没有安装高德地图", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.iv_native_baidu).performClick();
        assertEquals("您没有安装百度地图", ShadowToast.getTextOfLatestToast());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Once that package is installed, the same button starts an intent addressed to it.
        shadowOf(act.getPackageManager()).installPackage(gaode);
        v.findViewById(R.id.iv_native_gaode).performClick();
        assertEquals(gaode.packageName, shadowOf(act).getNextStartedActivity().getPackage());
        v.findViewById(R.id.iv_native_close).performClick();
        assertFalse(popup().isShowing());
    }

    @Test
    public void locationButtonDrawsThePilesAgain() {
        start(true);
        fix();
        map.aMap.clear();
        // The button must redraw all five pile markers at once, with no wait for a new answer.
        act.findViewById(R.id.tv_location).performClick();
        assertEquals(5, map.aMap.getMapScreenMarkers().size());
    }

    @Test
    public void freshInstallAsksToLocateThenEachPileMarkerOpensItsOwnPile() {
        start(false);
        // With location denied, setup starts the permission activity.
        Intent ask = shadowOf(act).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        // The grant is reported to that activity, then 3 s of looper time passes before the first
        // position arrives.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup().get()
                .onRequestPermissionsResult(1, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(3000);
        locate();
        waitFor(() -> has(30.2755, "100001"));
        // The map centre sits on LAT after the position arrives.
        assertEquals(LAT, map.getMapCenterPoint().latitude, 1e-6);
        move(30.4540);
        waitFor(() -> has(30.4540, "200001"));
        move(LAT);
        waitForAnswers();
        // Expected device number for each pile latitude; lookup by latitude works because no two
        // piles share one.
        Map<Double, String> piles = Map.of(30.2755, "100001", 30.2801, "100002", 30.2683, "100003",
                30.2859, "100004", 30.2650, "100005", 30.4540, "200001");
        for (Marker m : map.aMap.getMapScreenMarkers()) {
            PopupWindow before = popup();
            map.aMap.performMarkerClick(m);
            // before is compared by identity: each marker click must open a new popup.
            waitFor(() -> popup() != before);
            assertEquals("设备编号：" + piles.get(m.getPosition().latitude),
                    ((TextView) popup().getContentView().findViewById(R.id.tv_device)).getText().toString());
            // Each pile click also draws a route whose end marker sits on that pile.
            waitFor(() -> has(m.getPosition().latitude, null));
        }
        // the route's own end marker opens no pile
        PopupWindow last = popup();
        // Only untitled markers, the route ends, are clicked.
        map.aMap.getMapScreenMarkers().stream().filter(m -> m.getTitle() == null).forEach(map.aMap::performMarkerClick);
        waitForAnswers();
        // The same popup object is still the latest, so no pile was opened.
        assertSame(last, popup());
    }

    private void start(boolean mayLocate) {
        if (!mayLocate) {
            // Denying before the build makes the screen start the permission request during setup.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        act = ctl.get();
        map = ((HomeFragment) act.getSupportFragmentManager().findFragmentById(R.id.main_content)).mapfragment;
    }

    // The map looks at the fix already, so the answers to the fix's two camera moves list the same piles.
    private void fix() {
        move(LAT);
        locate();
        // Waits until at least the five pile markers are drawn.
        waitFor(() -> map.aMap.getMapScreenMarkers().size() >= 5);
    }

    private void locate() {
        Location l = new Location("gps");
        l.setLatitude(LAT);
        l.setLongitude(LON);
        // simulateLocation delivers the position to the location manager's registered listeners.
        shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private void move(double lat) {
        // changeLatLng moves only the centre, to the given latitude at LON, and keeps the zoom.
        map.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, LON)));
    }

    // a pile marker (title set) or a route end marker (no title) at that latitude
    private boolean has(double lat, String title) {
        // Only whether a title exists is compared, not its text, so any non-null title such as 0
        // matches a pile marker.
        return map.aMap.getMapScreenMarkers().stream().anyMatch(
                m -> m.getPosition().latitude == lat && (m.getTitle() == null) == (title == null));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Object get(Object o, String name) throws Exception {
        // Looks only at fields declared by the object's exact runtime class; an inherited field
        // throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
