/*
 * Opens the test menu over a logged-in main screen. It enters the map test and returns, then opens
 * the live location readout with location permission first denied. Once the request is granted,
 * each position fix shows up as a line in the readout. A stop and restart of that screen must
 * leave it still showing fixes after resume.
 */
package com.velleto.okgo;

import com.velleto.okgo.activities.TestActivity;
import com.velleto.okgo.activities.TestLocationActivity;
import com.velleto.okgo.activities.TestMapActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The test menu and its map and location test screens. */
public class TestScreensTest extends DriverTest {

    @Test
    public void theTestMenuOpensTheMapTestAndTheLiveLocationReadout() throws Exception {
        TestActivity.start(onMain("测试市辰巳", 39.90, 116.40));
        TestActivity menu = host.runUntil(TestActivity.class, 1000);
        tap(menu.findViewById(R.id.btn_test_map));
        TestMapActivity map = host.runUntil(TestMapActivity.class, 1000);
        assertNotNull(map);
        map.onBackPressed();
        host.run(300);
        // Denying location first makes the readout request it, so the request that follows can be
        // read and answered.
        shadowOf(AppHost.app()).denyPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        tap(menu.findViewById(R.id.btn_test_location));
        TestLocationActivity readout = host.runUntil(TestLocationActivity.class, 1000);
        assertShows(readout, "定位中…");
        ShadowActivity.PermissionsRequest asked = shadowOf(readout).getLastRequestedPermission();
        shadowOf(AppHost.app()).grantPermissions(asked.requestedPermissions);
        // new int[5] is five zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every requested
        // permission is reported granted.
        readout.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[5]);
        fix(39.92, 116.41);
        assertShows(readout, "0成功 | 39.92 * 116.41 * 0.0");

        ActivityController<?> screen = host.topController();
        // The fix given while stopped is not checked. Only the fix after resume is, and the
        // readout's leading count moves from 0 to 1 across the stop and restart.
        screen.pause().stop(); // the driver switches to another app and back
        fix(39.93, 116.42);
        screen.restart().resume();
        fix(39.94, 116.43);
        assertShows(readout, "1成功 | 39.94 * 116.43 * 0.0");
    }
}
