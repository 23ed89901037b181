/*
 * Checks the first-run path. Tapping start on the guide screen opens MainActivity and finishes the
 * guide, and the main screen's home fragment holds a map view. A second launch finishes the guide
 * at once and opens MainActivity directly. The second SplashActivity depends on what the first
 * run's tap recorded, so the three parts must stay in this order.
 */
package com.example.zyp.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.zyp.chargingpile.ui.MainActivity;
import com.example.zyp.chargingpile.ui.SplashActivity;
import com.example.zyp.chargingpile.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendSupport {

    @Test
    public void guideLeadsToTheMapAndIsSkippedNextTime() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_start).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the guide's own intent, so any extras it set reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertNotNull(home.mapfragment.getView().findViewById(R.id.map));

        // No tap here: the guide must finish and start MainActivity during setup.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
