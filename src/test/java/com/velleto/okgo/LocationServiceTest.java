/*
 * Checks the location service end to end: each GPS fix saves the coordinates and the city locally,
 * the city reaches the server once, the position only while the driver is online, and after the
 * stop action fixes are no longer saved. A second test turns GPS off and counts the warning
 * dialogs and the main screen's periodic GPS checks, which must stop once the app closes.
 */
package com.velleto.okgo;

import android.app.Dialog;
import android.location.LocationManager;

import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.beans.events.OnGPSClosedEvent;
import com.velleto.okgo.services.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location service, and GPS turned off. */
public class LocationServiceTest extends DriverTest {

    @Test
    public void fixesSavePositionAndCitySendTheCityOnceAndThePositionWhileOnline() throws Exception {
        MainActivity main = onMain("测试市未", 39.90, 116.40);
        assertEquals("测试市未", SP.getInstance().getCity());
        // The fix 39.90, 116.40 is saved as strings without trailing zeros.
        assertEquals("39.9", SP.getInstance().getLatitude());
        assertEquals("116.4", SP.getInstance().getLongitude());
        // The server learns the city asynchronously, so this polls until it holds it.
        assertTrue(until(() -> "测试市未".equals(me().getString("city"))));

        // The geocoder answers with this field, so the next fix places the driver in another city.
        city = "测试市申";
        fix(39.95, 116.45);
        assertEquals("测试市申", SP.getInstance().getCity());
        assertEquals("39.95", SP.getInstance().getLatitude());
        // A second later the server still holds the first city and not the new position: offline,
        // neither is sent.
        host.run(1000);
        assertEquals("测试市未", me().getString("city"));
        assertNotEquals("116.45,39.95", me().getString("lnglat"));

        tap(main.findViewById(R.id.btn_go));
        assertShows(main, "收车");
        fix(39.96, 116.46);
        // Online, the fix is sent as "lng,lat".
        assertTrue(until(() -> "116.46,39.96".equals(me().getString("lnglat"))));

        LocationService.start(main, LocationService.ACTION_STOP_LOCATE);
        host.run(300);
        fix(39.97, 116.47);
        // After the stop action the new fix leaves the saved latitude at the last one.
        assertEquals("39.96", SP.getInstance().getLatitude());
    }

    private int gpsDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed one no longer adds to the number.
            if (d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains("请打开GPS")) n++;
        }
        return n;
    }

    /** Counts the main screen's GPS checks that find GPS off. */
    public static class GpsChecks {
        /**
         * Zeroed by the test before the interval it measures.
         */
        int n;

        @Subscribe
        public void on(OnGPSClosedEvent event) {
            n++;
        }
    }

    @Test
    public void gpsOffShowsOneDialogAtATime() throws Exception {
        MainActivity main = onMain("测试市酉", 39.90, 116.40);
        assertEquals(0, gpsDialogs());
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        host.run(16000);
        // After 16 s with GPS off, checks have run several times yet exactly one dialog is up.
        assertEquals(1, gpsDialogs());
        press(dialog("请打开GPS"), "好的");
        assertEquals(0, gpsDialogs());
        host.run(5000);
        // Once it is dismissed, a later check shows a new one within 5 s.
        assertEquals(1, gpsDialogs());

        GpsChecks checks = new GpsChecks();
        EventBus.getDefault().register(checks);
        tap(main, R.id.btn_drawer);
        tap(main, R.id.btn_message);
        host.top().finish();
        host.run(1000); // back on the main screen, which checks the token and starts its GPS check again
        // Zeroed after the return, so only checks from here on are counted.
        checks.n = 0;
        host.run(10000);
        assertEquals(2, checks.n); // one check each 5 s
        host.close();
        host.run(10000);
        // Closing the app must stop the checks: no events in the next 10 s.
        assertEquals(2, checks.n);
        EventBus.getDefault().unregister(checks);
    }
}
