package com.velleto.okgo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.velleto.okgo.activities.CommonActivity;
import com.velleto.okgo.activities.ConfirmOrderActivity;
import com.velleto.okgo.activities.ConfirmPaymentActivity;
import com.velleto.okgo.activities.GoActivity;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.modules.map.Valuation;
import com.velleto.okgo.services.LocationService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A driver of the seeded accounts on a phone with location permissions and GPS on, located in a
 * city of the test's own (so no other test's orders reach it); orders placed here are cancelled
 * afterwards so that no later login finds them open.
 */
public abstract class DriverTest extends UserTest {
    /**
     * The seeded account's credentials; tests logged in as it keep apart only by their cities.
     */
    protected static final String PHONE = "13800138000", PASSWORD = "123456";
    /**
     * Order numbers placed in this test; cancelOrders cancels each one.
     */
    protected final List<String> orders = new ArrayList<>();
    protected String city;
    protected Driver driver;
    /**
     * Counts the positions sent, so each one's elapsed time lies later than the last.
     */
    private long fixes;

    /** The fare meter's state starts unset, as in a new process (statics outlive a test here). */
    @Before
    public void resetMeter() {
        // Field names must match Valuation's private statics; a rename there fails only when the
        // tests run.
        ReflectionHelpers.setStaticField(Valuation.class, "isSending", false);
        ReflectionHelpers.setStaticField(Valuation.class, "sendingDistance", 0f);
        ReflectionHelpers.setStaticField(Valuation.class, "isCommit0TaskStarted", false);
    }

    /** Logs in, starts the app up to the main screen and takes a first fix in the city. */
    protected MainActivity onMain(String city, double lat, double lng) {
        this.city = city;
        // Granted before launch, so the app's permission checks pass from its first screen.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Logged in through the app's own client before the launch, so the app starts as this
        // driver.
        driver = Http.getInstance().login(PHONE, PASSWORD).toBlocking().first();
        host.launch();
        MainActivity main = host.runUntil(MainActivity.class, 5000);
        // Gives the location service time to start; fix() finds its geocoder among the host's
        // running services.
        host.run(500);
        fix(lat, lng);
        return main;
    }

    protected static LocationManager gps() {
        return (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix; the location service's geocoder places it in the test's city. */
    protected void fix(double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // If the location service is not running, no geocoder answer is set and the position comes
        // with no city.
        for (ServiceController<? extends Service> s : host.services) {
            if (s.get() instanceof LocationService) {
                Geocoder geocoder = ReflectionHelpers.getField(((LocationService) s.get()).mLocationClient, "geocoder");
                shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
            }
        }
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // The counter is per test instance, so every test's first position is at 5 s, its second
        // at 10 s.
        l.setElapsedRealtimeNanos(++fixes * 5_000_000_000L); // the service asks for one each 5 s
        shadowOf(gps()).simulateLocation(l);
        // Lets the service take in and geocode the position.
        host.run(300);
    }

    /** A passenger in the test's city orders a ride; returns the order number. */
    protected String placeOrder(String from, String fromLnglat, String to, String toLnglat) throws Exception {
        // Lng-lat order here ("116.40,39.91"), unlike fix(lat, lng); the order is in this test's
        // city, so only this driver is offered it.
        JSONObject o = call("placeOrder", "addressFrom", from, "addressFromLnglat", fromLnglat, "addressTo", to,
                "addressToLnglat", toLnglat, "telephone", "13612345678", "city", city, "mode", "实时")
                .getJSONObject("data");
        // Recorded before anything can fail, so the order is cancelled even if the test breaks
        // later.
        orders.add(o.getString("orderNumber"));
        return o.getString("orderNumber");
    }

    /** The order as the server holds it now. */
    protected JSONObject order(String number) {
        return data("checkorderstatus", "token", driver.token, "orderNumber", number);
    }

    /** The driver as the server holds it now. */
    protected JSONObject me() {
        return data("getDriverInfo", "token", driver.token);
    }

    private static JSONObject data(String path, String... params) {
        try {
            return call(path, params).getJSONObject("data");
        } catch (Exception e) {
            // Checked failures become unchecked, so order() and me() declare no exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** Goes online from the main screen; the next poll brings the order offer. */
    protected ConfirmOrderActivity goOnline(MainActivity main) {
        tap(main.findViewById(R.id.btn_go));
        // runUntil gives null if no offer came within 5 s of host time.
        ConfirmOrderActivity offer = host.runUntil(ConfirmOrderActivity.class, 5000);
        assertNotNull("no order offered", offer);
        return offer;
    }

    /** Online, accepts the passenger's order and is on the trip screen, going to the pickup. */
    protected GoActivity onTrip(String city) throws Exception {
        MainActivity main = onMain(city, 39.90, 116.40);
        // The pickup lies 0.01° of latitude north of the driver's first position.
        String number = placeOrder("天安门", "116.40,39.91", "西单", "116.37,39.91");
        tap(goOnline(main).findViewById(R.id.btn_order));
        GoActivity go = host.runUntil(GoActivity.class, 2000);
        // on its way to the pickup once the navigation there reports what is left
        assertTrue(until(() -> order(number).getJSONObject("metas").containsKey("from_distance")));
        return go;
    }

    /** From the pickup, through both confirm dialogs, to driving to the destination (meter on). */
    protected void toDestination(GoActivity go) {
        confirm(go.findViewById(R.id.btn_ok), "确认到达约定上车地点？");
        assertShows(go, "乘客已上车");
        confirm(go.findViewById(R.id.btn_ok), "确定乘客已上车，开始计费？");
        assertShows(go, "到达目的地", "0分钟", "0.0公里"); // the meter's first report
    }

    /** A trip of 167 m (fare 10.33 yuan) up to the fare confirmation. */
    protected ConfirmPaymentActivity toFareConfirmation(String city) throws Exception {
        GoActivity go = onTrip(city);
        // Moves onto the pickup before arriving, so the meter starts counting from there.
        fix(39.91, 116.40);
        toDestination(go);
        // 0.0015° of latitude north, about 0.0015 × 111.2 km ≈ 167 m; the fare is 10.00 starting
        // price plus 0.33 for distance.
        fix(39.9115, 116.40);
        assertShows(go, "10.33元");
        confirm(go.findViewById(R.id.btn_ok), "确认到达目的地？");
        return host.runUntil(ConfirmPaymentActivity.class, 1000);
    }

    /** The trip, confirmed with a highway fee of 2 yuan, up to the rating screen. */
    protected CommonActivity toRating(String city) throws Exception {
        ConfirmPaymentActivity pay = toFareConfirmation(city);
        View highway = pay.findViewById(R.id.pay_highway).findViewById(R.id.iv_add);
        // Each tap of the highway row's plus adds 1 yuan, so two taps give 2.
        tap(highway);
        tap(highway);
        tap(pay.findViewById(R.id.btn_ok));
        return host.runUntil(CommonActivity.class, 5000);
    }

    /** What the screen's map holds: its markers' and lines' options. */
    protected static List<Object> mapItems(Activity a) {
        // Reads the map's private field "items" by name.
        return ReflectionHelpers.getField(((MapView) a.findViewById(R.id.map_view)).getMap(), "items");
    }

    /** The screen shows (or comes to show) all the texts. */
    protected void assertShows(Activity a, String... texts) {
        // The wait's result is ignored; the assertion below then fails with the texts actually
        // shown.
        until(() -> AppHost.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList(texts)));
        List<String> shown = AppHost.texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** The dialog on screen that shows the text. */
    protected static Dialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, so a question asked again finds its
        // current dialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        // Callers assert on null.
        return null;
    }

    /** Presses the button and confirms the question that it asks. */
    protected Activity confirm(View button, String question) {
        tap(button);
        Dialog d = dialog(question);
        assertNotNull("no dialog: " + question, d);
        // The dialogs' confirming button is labelled 确定.
        return press(d, "确定");
    }

    /** Presses the dialog's button. */
    protected Activity press(Dialog d, String button) {
        assertNotNull("no such dialog", d);
        return tap(find(d.getWindow().getDecorView(), button));
    }

    @After
    public void cancelOrders() {
        // A failed cancel is ignored, so the rest are still cancelled and the test's own failure
        // is not hidden.
        for (String number : orders) {
            try {
                call("cancelOrder", "orderNumber", number);
            } catch (Exception ignored) {
            }
        }
    }
}
