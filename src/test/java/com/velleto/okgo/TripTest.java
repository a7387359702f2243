/*
 * Exercises the trip screen against the server. It walks the pickup, boarding and destination
 * steps with their confirmations and the meter, the location marker and camera following, and the
 * sliding bars. It also covers the call permission and the two help pages, the once-a-minute
 * upload of distance and time left, and the navigation screen. The last test shows an order taken
 * before login reopening the trip.
 */
package com.velleto.okgo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.velleto.okgo.activities.ConfirmPaymentActivity;
import com.velleto.okgo.activities.GoActivity;
import com.velleto.okgo.activities.NavActivity;
import com.velleto.okgo.activities.WebViewActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trip screen and its navigation screen. */
public class TripTest extends DriverTest {

    /**
     * Reads the first order's status fresh from the server on each call.
     */
    private String status() {
        return order(orders.get(0)).getString("orderStatus");
    }

    /** What the server holds for the order under the key. */
    private String meta(String key) {
        JSONObject meta = order(orders.get(0)).getJSONObject("metas").getJSONObject(key);
        // Gives null when the server holds no meta under the key yet, so waits can poll before the
        // first upload.
        return meta == null ? null : meta.getString("metaValue");
    }

    @Test
    public void eachStepIsConfirmedAndTheBarsAndMeterFollowIt() throws Exception {
        GoActivity go = onTrip("测试市乙");
        assertShows(go, "去天安门接尾号5678", "到达约定地点");
        assertEquals("GOING_FROM_ADDR", status());

        // Cancelling the dialog must leave the server status unchanged.
        tap(go.findViewById(R.id.btn_ok));
        press(dialog("确认到达约定上车地点？"), "取消");
        assertEquals("GOING_FROM_ADDR", status());

        // The fix is placed on the pickup point before the arrival step is confirmed.
        fix(39.91, 116.40);
        confirm(go.findViewById(R.id.btn_ok), "确认到达约定上车地点？");
        assertShows(go, "已到达尾号5678的上车点", "乘客已上车");
        assertEquals("GOT_ON_CAR", status());
        // The recreated screen must rebuild the same step from the order, not fall back to the
        // first step.
        go = (GoActivity) host.recreate();
        assertShows(go, "已到达尾号5678的上车点", "乘客已上车");

        tap(go.findViewById(R.id.btn_ok));
        assertTrue(AppHost.texts(dialog("确定乘客已上车，开始计费？").getWindow().getDecorView()).contains("若乘客未上车，可能会有被投诉风险"));
        press(dialog("确定乘客已上车，开始计费？"), "确定");
        assertShows(go, "正在开往目的地", "到达目的地", "10.00元", "0分钟", "0.0公里"); // the meter's first report
        assertEquals("GOING_TO_ADDR", status());

        fix(39.9115, 116.40); // 167 m driven: uploaded, the fare meter shows the server's figures
        assertShows(go, "10.33元", "0分钟", "0.2公里");

        confirm(go.findViewById(R.id.btn_ok), "确认到达目的地？");
        assertNotNull(host.runUntil(ConfirmPaymentActivity.class, 1000));
    }

    @Test
    public void myLocationIsMarkedFollowedOnRequestAndTheBarsSlideAway() throws Exception {
        GoActivity go = onTrip("测试市丙");
        MapView map = (MapView) go.findViewById(R.id.map_view);
        fix(39.905, 116.41);
        fix(39.906, 116.42);
        List<LatLng> marks = new ArrayList<>();
        for (Object o : mapItems(go)) {
            // Markers with no icon are taken to be the driver's own location mark.
            if (o instanceof MarkerOptions && ((MarkerOptions) o).icon == null) marks.add(((MarkerOptions) o).position);
        }
        // Two fixes leave one mark, at the second position, so the mark is moved and not added
        // again.
        assertEquals(1, marks.size());
        assertEquals(116.42, marks.get(0).longitude, 1e-9);
        // Until location following is switched on, fixes do not move the camera.
        assertFalse(map.getMap().getCameraPosition().target.longitude == 116.42);

        tap(go.findViewById(R.id.btn_location));
        fix(39.907, 116.43);
        assertEquals(116.43, map.getMap().getCameraPosition().target.longitude, 1e-9);
        // The second tap turns following off, so the camera stays at 116.43 after the fix at
        // 116.44.
        tap(go.findViewById(R.id.btn_location));
        fix(39.908, 116.44);
        assertEquals(116.43, map.getMap().getCameraPosition().target.longitude, 1e-9);

        View hide = go.findViewById(R.id.btn_hide), bars = go.findViewById(R.id.layout_hide);
        touch(hide);
        float height = go.findViewById(R.id.go_bar).getHeight() + go.findViewById(R.id.go_bar_2).getHeight();
        assertTrue(height > 0);
        // Hiding slides the bar block up by the height of both bars. Tapping again brings it back
        // to 0.
        assertEquals(-height, bars.getTranslationY(), 0.5);
        touch(hide);
        assertEquals(0, bars.getTranslationY(), 0.5);
    }

    @Test
    public void callingAsksForThePermissionAndTheMorePagesOpen() throws Exception {
        GoActivity go = onTrip("测试市丁");
        go.findViewById(R.id.btn_call).performClick();
        // With no permission held, tapping call only asks for it. The one started intent is the
        // permission request, and no call follows it.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(go).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(AppHost.app()).getNextStartedActivity().getAction());
        assertNull(shadowOf(AppHost.app()).peekNextStartedActivity());
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Request code 1 is the code the screen used for the call request. Granting under it
        // starts the call to the passenger's number.
        go.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(AppHost.app()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13612345678", call.getDataString());
        host.run(100);

        int[] buttons = {R.id.btn_more_disconnected, R.id.btn_more_help};
        String[] pages = {"/web/nocontact?", "/web/sos?"};
        for (int i = 0; i < 2; i++) {
            tap(go.findViewById(R.id.btn_more));
            tap(go.findViewById(buttons[i]));
            WebViewActivity web = host.runUntil(WebViewActivity.class, 1000);
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            // Each page must carry the driver's token in its URL.
            assertTrue(url, url.contains(pages[i]) && url.contains(driver.token));
            web.onBackPressed();
            host.run(300);
        }
    }

    @Test
    public void navigationUploadsWhatIsLeftEachMinuteAndItsScreenOpensFromTheBar() throws Exception {
        GoActivity go = onTrip("测试市戊");
        // From the driver at latitude 39.90 to the pickup at 39.91 is about 1.11 km, stored as
        // 1.1.
        assertTrue(until(() -> "1.1".equals(meta("from_distance"))));
        assertEquals("2", meta("from_minute"));
        fix(39.905, 116.40);
        // 50 s after the move the old figure stands, and by 62 s it has changed, so the upload
        // runs about once a minute.
        host.run(50000);
        assertEquals("1.1", meta("from_distance"));
        host.run(12000);
        // From 39.905 the pickup is 0.005 degree away, about 0.56 km, uploaded as 0.6.
        assertTrue(until(() -> "0.6".equals(meta("from_distance"))));
        assertEquals("1", meta("from_minute"));

        fix(39.91, 116.40);
        toDestination(go);
        fix(39.9105, 116.3995); // 70 m: the meter has nothing to upload, the bar keeps what is left
        // From the pickup the destination is about 2.56 km away, which gives 2.6 on the server.
        // From the new fix it is about 2.52 km, which gives 2.5 on the bar.
        assertTrue(until(() -> "2.6".equals(meta("to_distance"))));
        assertShows(go, "距离目的地2.5公里");
        tap(go.findViewById(R.id.btn_nav));
        NavActivity screen = host.runUntil(NavActivity.class, 1000);
        assertNotNull(screen);
        screen.onBackPressed();
        host.run(500);
        assertSame(go, host.top());
    }

    @Test
    public void anUnfinishedOrderFoundAfterLoginOpensTheTrip() throws Exception {
        city = "测试市己庚";
        placeOrder("天安门", "116.40,39.91", "西单", "116.37,39.91");
        String token = call("login", "username", PHONE, "password", PASSWORD).getJSONObject("data").getString("token");
        String queue = call("onOrderTask", "token", token, "mode", "实时", "genre", "0", "city", city).getString("data");
        // The order is taken through the server with a fresh login before the app starts, so the
        // app must find it unfinished after its own login.
        call("listenOrderTask", "queueId", queue, "carType", "实时"); // taken before the app was closed
        onMain(city, 39.90, 116.40);
        GoActivity go = host.runUntil(GoActivity.class, 3000);
        assertNotNull(go);
        assertShows(go, "天安门", "西单", "去天安门接尾号5678", "到达约定地点");
    }
}
