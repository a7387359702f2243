/*
 * Follows one order from placement to the driver's offer screen. It checks the addresses, the
 * rules, the 15-second take button, the spoken announcement and the drawn route. It then toggles
 * between the map and the address panel, shows that back does not dismiss the offer, and checks
 * that the countdown takes the order by itself. The server must then hold the pickup distance and
 * the going-to-pickup status before the arrival step is tried.
 */
package com.velleto.okgo;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.velleto.okgo.activities.ConfirmOrderActivity;
import com.velleto.okgo.activities.GoActivity;
import com.velleto.okgo.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order offer. */
public class OrderOfferTest extends DriverTest {

    @Test
    public void offerShowsTheOrderAndTakesItByItselfAfter15Seconds() throws Exception {
        MainActivity main = onMain("测试市甲", 39.90, 116.40);
        String number = placeOrder("天安门", "116.40,39.91", "西单", "116.37,39.91");
        ConfirmOrderActivity offer = goOnline(main);
        // The offer is rebuilt here, so every check below also proves that the offer survives
        // recreation.
        offer = (ConfirmOrderActivity) host.recreate();
        assertShows(offer, "天安门", "西单", "不要聊天", "不要喝酒", "不要装逼", "接单(15秒)");
        // The driver stands at latitude 39.90 and the pickup is at 39.91 on the same meridian,
        // about 1.11 km away.
        assertTrue(((TextView) offer.findViewById(R.id.tv_distance)).getText().toString().startsWith("距您1.11"));
        assertEquals("新订单，从天安门到西单", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        List<LatLng> route = new ArrayList<>();
        for (Object o : mapItems(offer)) {
            if (o instanceof PolylineOptions) route.addAll(((PolylineOptions) o).points);
        }
        // The polyline points run from the pickup at longitude 116.40 to the destination at
        // 116.37, so the route is drawn in the trip's direction.
        assertEquals(116.40, route.get(0).longitude, 1e-9);
        assertEquals(116.37, route.get(route.size() - 1).longitude, 1e-9);

        View addresses = offer.findViewById(R.id.panel_qizhong);
        tap(offer.findViewById(R.id.btn_map));
        assertFalse(addresses.isShown());
        tap(offer.findViewById(R.id.btn_qizhongdian));
        assertTrue(addresses.isShown());
        offer.onBackPressed();
        // Back is pressed with the countdown running. After 11 seconds the offer must still be
        // open, so back neither declines nor closes it.
        host.run(11000);
        assertFalse(offer.isFinishing());
        // 11 s plus up to 4 s more covers the 15-second countdown, after which the order is taken
        // and the trip screen opens.
        GoActivity go = host.runUntil(GoActivity.class, 4000);
        assertNotNull(go);
        // The server records from_distance only once the trip screen has reported it, so the test
        // waits for it before reading the status.
        assertTrue(until(() -> order(number).getJSONObject("metas").containsKey("from_distance")));
        assertEquals("GOING_FROM_ADDR", order(number).getString("orderStatus"));
        host.run(1000);
        tap(go.findViewById(R.id.btn_ok));
        assertNotNull("tapping 到达约定地点 does nothing", dialog("确认到达约定上车地点？"));
    }
}
