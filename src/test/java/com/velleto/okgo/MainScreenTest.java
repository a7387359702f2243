/*
 * Tests the main screen as the seeded driver against the test server: refreshing the stored
 * driver, logging out on a rejected token, today's figures and online hours, going online and
 * offline (also when the server cannot be reached), the order mode sent with the request, the
 * menu's web pages, pushed broadcasts and the back key. Helpers write the values the location
 * service would save, and call the server as a passenger to place and cancel orders; the cancel
 * answer names the driver an order went to, which is how tests see whether an order was handed
 * out.
 */
package com.velleto.okgo;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.application.Config;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.beans.Driver;
import com.velleto.okgo.beans.MessageModel;
import com.velleto.okgo.beans.greendao.Message;
import com.velleto.okgo.modules.http.Http;
import com.velleto.okgo.utils.SPUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen. */
public class MainScreenTest extends UserTest {

    /**
     * One city for the saved location and the placed orders, so the orders fall in the driver's
     * city.
     */
    private static final String CITY = "杭州市";

    /** The location service's last fix (lng, lat, city), as it saves it. */
    private static void located() {
        // Without a saved location, going online is refused with a toast (see goOnlineAndOffline).
        SP.getInstance().setLongitude("120.15");
        SP.getInstance().setLatitude("30.27");
        SP.getInstance().setCity(CITY);
    }

    /** A passenger in the driver's city orders a ride in this mode. */
    private static String place(String mode) throws Exception {
        return call("placeOrder", "addressFrom", "西湖", "addressFromLnglat", "120.14,30.25", "addressTo", "火车东站",
                "addressToLnglat", "120.21,30.29", "telephone", "13700137000", "city", CITY, "mode", mode)
                .getJSONObject("data").getString("orderNumber");
    }

    /** The passenger cancels; the answer tells which driver the order had been handed to. */
    private static String cancel(String orderNumber) throws Exception {
        // Null when no driver had taken the order.
        return call("cancelOrder", "orderNumber", orderNumber).getJSONObject("data").getString("driver");
    }

    @Test
    public void storedDriverIsRefreshedOnStart() {
        MainActivity main = main();
        // Overwrites the stored name, so the right name can only come back from the server on the
        // relaunch.
        SPUtils.putString(main, "user", "name", "旧名字");
        MainActivity again = (MainActivity) relaunch(MainActivity.class);
        assertTrue(until(() -> "王师傅".equals(Driver.getLoginDriver(again).name)));
        assertEquals("王师傅", text(again, R.id.tv_username));
    }

    @Test
    public void rejectedTokenLogsOutAndOpensLogin() throws Exception {
        // Logging the token out on the server makes the next start find it rejected.
        call("logout", "token", Driver.getLoginDriver(main()).token);
        relaunch(MainActivity.class);
        assertTrue(until(() -> host.top() instanceof LoginActivity));
        assertNull(Driver.getLoginDriver(host.top()));
    }

    /** Earlier today 李师傅 carried a passenger (server calls); his figures then show on the main screen. */
    @Test
    public void figuresOnlineHoursAndStatsBar() throws Exception {
        // As the second account: log in, take the order from the queue, move it through each
        // status to payment and rate it, so today's figures are not zero.
        String token = call("login", "username", "13900139000", "password", "654321").getJSONObject("data").getString("token");
        String order = place("实时");
        String queue = call("onOrderTask", "token", token, "mode", "实时", "city", CITY).getString("data");
        call("listenOrderTask", "queueId", queue, "carType", "实时");
        for (String status : new String[]{"GOING_FROM_ADDR", "GOT_ON_CAR", "GOING_TO_ADDR", "PENDING_PAYMENT"}) {
            call("changeOrderStatus", "token", token, "status", status);
        }
        call("commentTo", "token", token, "orderNumber", order, "star", "5");
        // The expected figures come from the server, not from fixed numbers.
        JSONObject d = call("getDriverInfo", "token", token).getJSONObject("data");
        MainActivity main = main("13900139000", "654321");
        String money = String.format("%.2f元", d.getFloatValue("todayamount"));
        assertTrue(texts(main).containsAll(Arrays.asList("今日" + d.getIntValue("todayorder") + "单", money,
                String.format("成交率%.1f%%", d.getFloatValue("todaydealrate")), "在线0.0小时")));
        assertFalse(money.equals("0.00元"));
        // Six idle minutes make 6 / 60 = 0.1 hours.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("在线0.1小时", text(main, R.id.tv_online));
        tap(main, R.id.btn_upload);
        // The upload button folds the stats bar and the guide away; a second tap brings them back.
        assertFalse(texts(main).contains(money) || texts(main).contains("新手指南"));
        tap(main, R.id.btn_upload);
        assertTrue(texts(main).contains(money) && texts(main).contains("新手指南"));
    }

    /** Offline, a new order in the city is not handed to the driver. */
    @Test
    public void goOnlineAndOffline() throws Exception {
        MainActivity main = main();
        tap(main, R.id.btn_go);
        // No saved location yet, so going online is refused.
        assertEquals("定位失败，稍后再试", toast());
        located();
        tap(main, R.id.btn_go);
        assertTrue(until(() -> spoken().contains("接单啦") && texts(main).contains("听单中")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_ungo).getVisibility());
        Http online = Http.getInstance();
        // A port taken from a socket that is then closed has no listener, so requests there fail
        // to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.SERVER_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/"; // the network is down
        }
        // Clearing the singleton makes the next request build a client on the unreachable URL; the
        // old one is kept to put back.
        ReflectionHelpers.setStaticField(Http.class, "mInstance", null);
        tap(main, R.id.btn_ungo);
        assertTrue(until(() -> toast().startsWith("收车失败")));
        // A failed stop leaves the driver listening.
        assertTrue(texts(main).contains("听单中"));
        ReflectionHelpers.setStaticField(Http.class, "mInstance", online);
        // Restores the server URL from the system properties.
        Config.init();
        tap(main, R.id.btn_ungo);
        assertTrue(until(() -> spoken().contains("停止接单啦") && texts(main).contains("出车")));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_ungo).getVisibility());
        String order = place("实时");
        host.run(4000);
        // An order placed after going offline still has no driver 4 s later.
        assertNull(cancel(order));
    }

    @Test
    public void goWhileLoggedOutAsksForALogin() {
        launch(LoginActivity.class);
        // Logged out, going online is refused with a toast.
        tap(host.stack.get(0).get(), R.id.btn_go);
        assertEquals("未登录", toast());
    }

    /** Of two waiting orders, the one of the chosen mode is handed to the driver. */
    @Test
    public void chosenModeGoesWithTheOrderRequest() throws Exception {
        MainActivity main = main();
        tap(main, R.id.btn_mode);
        assertEquals(View.VISIBLE, main.findViewById(R.id.panel_mode).getVisibility());
        assertTrue(texts(main).contains("确定") && !texts(main).contains("出车"));
        // Picks the reservation mode; closing the panel keeps it.
        tap(main, R.id.btn_mode_reserve);
        tap(main, R.id.btn_mode);
        assertEquals(View.GONE, main.findViewById(R.id.panel_mode).getVisibility());
        assertTrue(texts(main).contains("模式") && texts(main).contains("出车"));
        located();
        String now = place("实时"), later = place("预约");
        tap(main, R.id.btn_go);
        // Waits until the reservation order has a driver; the immediate one, placed first, must
        // stay without one.
        until(() -> call("checkorderstatus", "token", Driver.getLoginDriver(main).token,
                "orderNumber", later).getJSONObject("data").containsKey("driver"));
        String taker = cancel(later);
        assertNull(cancel(now));
        // The reservation went to the logged-in account.
        assertEquals("13800138000", taker);
    }

    @Test
    public void menuPanelOpensTheWebPages() throws Exception {
        located();
        MainActivity main = main();
        String token = "?token=" + Driver.getLoginDriver(main).token;
        tap(main, R.id.btn_more);
        assertEquals(View.VISIBLE, main.findViewById(R.id.panel_menu).getVisibility());
        int[] buttons = {R.id.btn_more_service, R.id.btn_more_recommend, R.id.btn_more_sign, R.id.btn_more_reward,
                R.id.btn_guide, R.id.btn_hot_map};
        // Four pages take the token, the guide none, and the hot map the URL-encoded city.
        String[] pages = {"svcenter" + token, "generalization" + token, "signgo" + token, "activity" + token, "guide",
                "orderhotmap?city=" + URLEncoder.encode(CITY, "UTF-8")};
        for (int i = 0; i < buttons.length; i++) {
            Activity web = tap(main, buttons[i]);
            assertEquals(Config.WEB_URL + pages[i], ((WebView) web.findViewById(R.id.web_view)).getUrl());
            web.finish();
            host.run(100);
        }
        // Tapping the panel itself closes it.
        tap(main, R.id.panel_menu);
        assertEquals(View.GONE, main.findViewById(R.id.panel_menu).getVisibility());
    }

    /** A push goes on top; stored ones are listed newest first. */
    @Test
    public void broadcastsNewestFirstSpokenAndSwipedAway() {
        MainActivity main = main();
        // Only the push sent with 1 is spoken, as asserted below.
        push("周末高峰加价", "2016-07-06 09:00:00", 1);
        push("系统维护通知", "2016-07-05 08:30:00", 0);
        List<String> texts = texts(main);
        // Live pushes go on top, so the one pushed last is listed first although its time is
        // older.
        assertTrue(texts.indexOf("系统维护通知") < texts.indexOf("周末高峰加价"));
        assertTrue(spoken().contains("周末高峰加价") && !spoken().contains("系统维护通知"));
        main = (MainActivity) relaunch(MainActivity.class);
        host.run(500);
        texts = texts(main);
        // Stored messages load sorted by time, newest first, with the time shown as month, day and
        // hour:minute.
        assertTrue(texts.indexOf("周末高峰加价") < texts.indexOf("系统维护通知"));
        assertTrue(texts.contains("7月6日 09:00"));
        ListView list = (ListView) main.findViewById(R.id.list_view);
        View row = list.getChildAt(0);
        // A right-to-left swipe across the middle of the first row, 50 ms long, reveals its delete
        // button.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.getWidth() * 0.9f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, list.getWidth() * 0.1f, y, 0));
        tap(main, "删除");
        assertFalse(texts(main).contains("周末高峰加价"));
        List<Message> left = MessageModel.getInstance().loadAll();
        // Deleting also removes the message from the store, leaving the other one.
        assertTrue(left.size() == 1 && left.get(0).getContent().equals("系统维护通知"));
    }

    /** The back key on the main screen. */
    @Test
    public void backClosesDrawerThenModePanelThenLeaves() {
        MainActivity main = main();
        tap(main, R.id.btn_mode);
        tap(main, R.id.btn_drawer);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back closes only the drawer; the mode panel opened before it stays.
        back(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, main.findViewById(R.id.panel_mode).getVisibility());
        back(main);
        assertEquals(View.GONE, main.findViewById(R.id.panel_mode).getVisibility());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // With nothing left open, back moves the task to the background instead of finishing the
        // screen.
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack() && !main.isFinishing());
    }
}
