/*
 * Drives status changes on the trip screen against server state that another phone has already
 * changed. A step the server refuses shows the server's own message as a toast and leaves the
 * button unchanged. The screen shows the newer step once it is back in front. A step on a
 * cancelled order ends in a dialog instead of a toast, and confirming the dialog leaves only the
 * main screen on the stack.
 */
package com.velleto.okgo;

import com.velleto.okgo.activities.GoActivity;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the order's status steps on the trip screen: refused steps and a cancelled order (10009). */
public class OrderStatusTest extends DriverTest {

    @Test
    public void aRefusedStepShowsTheServersReasonAndTheScreenCatchesUpWhenBackInFront() throws Exception {
        GoActivity go = onTrip("测试市寅");
        // The server moves the order ahead without the app, so the app's own arrival step next
        // asks for a change the server refuses.
        call("changeOrderStatus", "token", driver.token, "status", "GOT_ON_CAR"); // stepped on another phone
        confirm(go.findViewById(R.id.btn_ok), "确认到达约定上车地点？");
        assertTrue(until(() -> "订单状态不能从GOT_ON_CAR变为GOT_ON_CAR".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal must not move the screen on, so it still offers the arrival step.
        assertShows(go, "到达约定地点");

        tap(go.findViewById(R.id.btn_more_help));
        host.runUntil(WebViewActivity.class, 1000).onBackPressed();
        host.run(300);
        // Returning from the help page brings the screen back in front, and it then shows the step
        // the server already holds.
        assertShows(go, "已到达尾号5678的上车点", "乘客已上车");
    }

    @Test
    public void aStepOnAnOrderThePassengerCancelledSaysSoAndGoesBackToMain() throws Exception {
        GoActivity go = onTrip("测试市卯");
        call("cancelOrder", "orderNumber", orders.get(0));
        confirm(go.findViewById(R.id.btn_ok), "确认到达约定上车地点？");
        assertTrue(until(() -> dialog("订单已被取消") != null));
        // The cancellation must show only as the dialog, never as a toast as well.
        assertFalse(ShadowToast.showedToast("订单已被取消"));
        press(dialog("订单已被取消"), "确定");
        assertNotNull(host.runUntil(MainActivity.class, 1000));
        assertEquals(1, host.stack.size());
    }
}
