/*
 * Runs a trip to the passenger rating screen and ends it three ways. Stars with rest complete the
 * order and land on main, showing the server's count for today. Finish goes online again, so the
 * next placed order reaches the offer screen. A rating the server rejects shows its message in a
 * dialog that can lead home.
 */
package com.velleto.okgo;

import com.alibaba.fastjson.JSONObject;
import com.velleto.okgo.activities.CommonActivity;
import com.velleto.okgo.activities.ConfirmOrderActivity;
import com.velleto.okgo.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Rating the passenger ends the trip. */
public class RatingTest extends DriverTest {

    @Test
    public void starsAndRestCompleteTheOrderAndTheMainScreenCountsIt() throws Exception {
        CommonActivity rating = toRating("测试市辛");
        // The rating screen is recreated before any tap, so the star choice and buttons must still
        // work after recreation.
        rating = (CommonActivity) host.recreate();
        // Child 2 is the third star, so the server must store star 3.
        tap(((android.view.ViewGroup) rating.findViewById(R.id.star_list_view)).getChildAt(2));
        tap(rating.findViewById(R.id.btn_rest));
        MainActivity main = host.runUntil(MainActivity.class, 5000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = order(orders.get(0));
        assertEquals("COMPLETE", order.getString("orderStatus"));
        assertEquals(3, order.getJSONObject("comment").getIntValue("star"));
        JSONObject me = call("getDriverInfo", "token", driver.token).getJSONObject("data");
        // The day's count is read from the server after the rating, so main must show the figure
        // that already includes this order.
        assertShows(main, "今日" + me.getIntValue("todayorder") + "单", "出车");
    }

    @Test
    public void finishGoesOnlineAgainForTheNextOrder() throws Exception {
        CommonActivity rating = toRating("测试市壬");
        tap(rating.findViewById(R.id.btn_ok));
        assertNotNull(host.runUntil(MainActivity.class, 5000));
        // No explicit go-online is done here, so the offer can only appear if finish left the
        // driver online.
        placeOrder("西单", "116.37,39.91", "天安门", "116.40,39.91");
        ConfirmOrderActivity offer = host.runUntil(ConfirmOrderActivity.class, 5000);
        assertNotNull(offer);
        assertShows(offer, "西单", "天安门");
    }

    @Test
    public void aFailedRatingOffersToStayOrGoHome() throws Exception {
        CommonActivity rating = toRating("测试市癸");
        // Rating through the server first makes the app's own rating a repeat, which the server
        // refuses with the status-change message.
        call("commentTo", "token", driver.token, "orderNumber", orders.get(0), "star", "5"); // rated on another phone
        tap(rating.findViewById(R.id.btn_rest));
        assertTrue(until(() -> dialog("评价失败,msg:订单状态不能从COMPLETE变为COMPLETE") != null));
        press(dialog("评价失败,msg:订单状态不能从COMPLETE变为COMPLETE"), "回主页");
        assertNotNull(host.runUntil(MainActivity.class, 1000));
    }
}
