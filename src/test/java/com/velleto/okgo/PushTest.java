/*
 * Feeds push payloads to the app and checks what it does with them. The push client id must reach
 * the server once a driver is logged in. A broadcast is stored, shown first on the main list and
 * spoken when aloud is 1, and unreadable JSON ends in an error toast. A closeorder push is spoken,
 * and the app then finds the order cancelled on the server and offers the way back to main.
 */
package com.velleto.okgo;

import android.content.Context;

import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.beans.MessageModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the push service hands to the app. */
public class PushTest extends DriverTest {

    /**
     * Reads the last text given to the most recently created speech engine, so it reflects
     * whichever screen spoke last.
     */
    private static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void theClientIdReachesTheServerOnceLoggedIn() throws Exception {
        onMain("测试市戌", 39.90, 116.40);
        // The id is read from the push preferences file. The server check below retries until the
        // app has sent it.
        String cid = AppHost.app().getSharedPreferences("push", Context.MODE_PRIVATE).getString("clientid", null);
        assertNotNull(cid);
        assertTrue(until(() -> cid.equals(me().getString("cid"))));
    }

    @Test
    public void aBroadcastIsStoredShownOnTopAndSpokenAndABadOneIsReported() throws Exception {
        MainActivity main = onMain("测试市亥", 39.90, 116.40);
        // The date and aloud=1 are what make the notice stored, listed first and spoken.
        push("{\"type\":\"broadcast\",\"content\":\"今晚有雨\",\"date\":\"2017-05-01 10:00:00\",\"aloud\":1}");
        assertEquals("今晚有雨", AppHost.texts(main.findViewById(R.id.list_view)).get(0));
        assertEquals("今晚有雨", lastSpoken());
        assertEquals("今晚有雨", MessageModel.getInstance().getMainShowList().get(0).getContent());
        // Unparsable JSON must not throw. The latest toast is the only sign of it.
        push("{bad");
        assertEquals("推送消息解释错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeorderIsSpokenCheckedAndACancelledTripGoesBackToMain() throws Exception {
        onTrip("测试市子丑");
        call("cancelOrder", "orderNumber", orders.get(0));
        // The order is cancelled on the server first, so the push only triggers the app's check,
        // and the check finds the cancellation.
        push("{\"type\":\"closeorder\",\"content\":\"乘客已取消订单\",\"aloud\":1}");
        assertEquals("乘客已取消订单", lastSpoken());
        assertTrue(until(() -> dialog("订单已被取消") != null));
        press(dialog("订单已被取消"), "确定");
        assertNotNull(host.runUntil(MainActivity.class, 1000));
        assertEquals(1, host.stack.size());
    }
}
