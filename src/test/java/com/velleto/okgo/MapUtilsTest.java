/*
 * Checks how coordinates are read and measured. A single string is read as longitude then
 * latitude, and it must hold exactly two numbers. A pair of strings is read latitude first. An
 * order's total distance comes from its two coordinate strings, and is -1 when either one does not
 * read.
 */
package com.velleto.okgo;

import com.amap.api.maps.model.LatLng;
import com.velleto.okgo.beans.Order;
import com.velleto.okgo.modules.map.MapUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The coordinate rules under the offer, the trip and the meter. */
public class MapUtilsTest extends AppTest {

    @Test
    public void coordinatesReadLongitudeFirstAndBadOnesGiveNoPoint() {
        LatLng p = MapUtils.toLatLng("116.40,39.91");
        assertEquals(39.91, p.latitude, 0);
        assertEquals(116.40, p.longitude, 0);
        for (String bad : new String[]{null, "", "116.40", "116.40,39.91,50", "东经,北纬"}) {
            assertNull(bad, MapUtils.toLatLng(bad));
        }
        LatLng q = MapUtils.toLatLng("39.91", "116.40");
        assertEquals(39.91, q.latitude, 0);
        assertEquals(116.40, q.longitude, 0);
        assertNull(MapUtils.toLatLng(null, "116.40"));
        // 0.01 degree of latitude is about 1112 m on the earth's surface, so 39.91 to 39.92 along
        // one meridian is checked to within 1 m.
        assertEquals(1112, MapUtils.calcDistance(116.40, 39.91, 116.40, 39.92), 1);

        Order order = new Order();
        order.addressFromLnglat = "116.40,39.91";
        order.addressToLnglat = "116.37,39.91";
        // 0.03 degree of longitude at latitude 39.91 is 0.03 × 111.32 km × cos 39.91° ≈ 2.56 km.
        assertEquals(2.56, order.getTotalDistance_km(), 0.01);
        order.addressToLnglat = "西单";
        assertEquals(-1, order.getTotalDistance_km(), 0);
    }
}
