package com.velleto.okgo;

import com.amap.api.maps.model.PolylineOptions;
import com.velleto.okgo.activities.GoActivity;
import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.application.Config;
import com.velleto.okgo.beans.greendao.PointModel;
import com.velleto.okgo.modules.http.Http;

import org.junit.Test;

import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The fare meter and its rules: distance kept across an upload in flight and a failed one. */
public class ValuationTest extends DriverTest {

    /** Driving to the destination from the pickup at 39.91 N, 116.40 E. */
    private GoActivity driving(String city) throws Exception {
        GoActivity go = onTrip(city);
        fix(39.91, 116.40);
        toDestination(go);
        return go;
    }

    /** Kilometres uploaded as the server holds them. */
    private double km() {
        return order(orders.get(0)).getDoubleValue("currentDistance");
    }

    private boolean uploaded(double km) {
        // Within 0.002 km, that is 2 m.
        return until(() -> Math.abs(km() - km) < 0.002);
    }

    /** A metre north of 39.91 N is 1/111195 of a degree. */
    private void driveTo(double metres) {
        // 6371008.8 m × π / 180 ≈ 111195 m is a degree on the sphere AMapUtils measures, so 110 m
        // north comes out as 110 m.
        fix(39.91 + metres / 111195, 116.40);
    }

    @Test
    public void theMeterUploadsEach100mReportsEachMinuteAndArrivalClearsTheTrack() throws Exception {
        GoActivity go = driving("测试市辰");
        driveTo(60);
        host.run(1000);
        // 60 m is under the 100 m step, so nothing is uploaded yet.
        assertEquals(0, km(), 1e-9);
        driveTo(110);
        assertTrue(uploaded(0.110));
        List<Object> map = mapItems(go);
        assertEquals(2, ((PolylineOptions) map.get(map.size() - 1)).points.size());
        assertEquals(2, PointModel.getInstance().getAllPoints().size());

        // A minute of app time brings the position report. Its latitude is the 110 m fix as Java
        // prints the double.
        host.run(60000);
        assertTrue(until(() -> order(orders.get(0)).getString("currentLnglat").endsWith("," + (39.91 + 110.0 / 111195))));
        assertEquals(0.110, km(), 0.002);

        confirm(go.findViewById(R.id.btn_ok), "确认到达目的地？");
        assertEquals(0, PointModel.getInstance().getAllPoints().size());
        driveTo(300);
        // After arrival, further driving leaves the distance as it was.
        host.run(1000);
        assertEquals(0.110, km(), 0.002);
    }

    @Test
    public void distanceDrivenWhileAnUploadIsUnderWayIsKept() throws Exception {
        driving("测试市巳");
        try (Socket stall = new Socket("127.0.0.1", new URL(Config.SERVER_URL).getPort())) {
            OutputStream out = stall.getOutputStream();
            out.write("GET /stall HTTP/1.1\r\n".getBytes()); // the server waits for the rest: a slow network
            out.flush();
            // Gives the server time to accept the stalled connection before the fixes arrive.
            Thread.sleep(100);
            driveTo(110);
            driveTo(150);
        }
        assertTrue(uploaded(0.110));
        driveTo(220);
        assertTrue(uploaded(0.220));
    }

    @Test
    public void aFailedUploadIsSentAgainWithWhatFollows() throws Exception {
        driving("测试市午");
        driveTo(110);
        assertTrue(uploaded(0.110));
        call("logout", "token", driver.token); // signed out on another phone: the next upload is refused
        driveTo(230);
        assertNotNull(host.runUntil(LoginActivity.class, 3000));
        // Logged in again off screen; the refused 230 m goes up with the 260 m.
        driver = Http.getInstance().login(PHONE, PASSWORD).toBlocking().first();
        driveTo(260);
        assertTrue(uploaded(0.260));
    }
}
