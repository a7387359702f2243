/*
 * Takes a seeded driver through a 167 m trip to the fare confirmation, then checks how the
 * extra-fee steppers change the total, what the server stores once the fare is confirmed, and how
 * the payment detail breaks the fare down. Each test uses a city of its own, so its order reaches
 * only its own driver.
 */
package com.velleto.okgo;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velleto.okgo.activities.CommonActivity;
import com.velleto.okgo.activities.ConfirmPaymentActivity;
import com.velleto.okgo.activities.PaymentDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Fare confirmation and payment detail. */
public class FareTest extends DriverTest {

    /**
     * The fee rows share their button ids, so the button is looked up inside the given row.
     */
    private void tap(ConfirmPaymentActivity pay, int fee, int button) {
        touch(pay.findViewById(fee).findViewById(button));
    }

    /** On the host's smallest screen (320×470 dp) the grown fee rows scroll to the confirm button. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void extraFeesGoUpAndDownTheTotalFollowsAndConfirmingWaitsForPayment() throws Exception {
        ConfirmPaymentActivity pay = toFareConfirmation("测试市己");
        // After recreation the screen must still show the 10.33 yuan fare.
        pay = (ConfirmPaymentActivity) host.recreate();
        assertShows(pay, "10.33元", "10.33元");
        tap(pay, R.id.pay_highway, R.id.iv_add);
        tap(pay, R.id.pay_highway, R.id.iv_add);
        tap(pay, R.id.pay_parking, R.id.iv_add);
        // Parking goes up once and down twice yet must end at 0.00: the minus button stops at
        // zero.
        tap(pay, R.id.pay_parking, R.id.iv_minus);
        tap(pay, R.id.pay_parking, R.id.iv_minus);
        tap(pay, R.id.pay_other, R.id.iv_add);
        // Each add press is 1 yuan, so the total is 10.33 + 2 + 0 + 1 = 13.33 yuan.
        assertShows(pay, "2.00元", "0.00元", "1.00元", "13.33元");

        touch(pay.findViewById(R.id.btn_ok));
        CommonActivity rating = host.runUntil(CommonActivity.class, 5000);
        assertShows(rating, "天安门", "西单");
        // The rating screen's price starts with the trip fare, 10.33, not with the 13.33 total.
        assertTrue(((TextView) rating.findViewById(R.id.tv_price)).getText().toString().startsWith("10.33"));
        JSONObject order = order(orders.get(0));
        assertEquals("PENDING_PAYMENT", order.getString("orderStatus"));
        JSONObject metas = order.getJSONObject("metas");
        // The server stores each fee as a decimal string with one place.
        assertEquals("2.0", metas.getJSONObject("highway_fee").getString("metaValue"));
        assertEquals("0.0", metas.getJSONObject("parking_fee").getString("metaValue"));
        assertEquals("1.0", metas.getJSONObject("other_fee").getString("metaValue"));
    }

    @Test
    public void paymentDetailListsTheItemsAndTheRoundedTotal() throws Exception {
        CommonActivity rating = toRating("测试市庚");
        tap(rating.findViewById(R.id.tv_detail));
        PaymentDetailActivity detail = host.runUntil(PaymentDetailActivity.class, 1000);
        // The 2 yuan highway fee on top of the 10.33 fare gives 12.33; the fare splits into a
        // 10.00 base price and 0.33 for 0.2 km.
        assertShows(detail, "12.33", "起步价(起步)", "10.00 元", "里程费(0.2公里)", "0.33 元", "时长费(0分钟)",
                "高速费(附加费)", "2.00 元", "停车费(附加费)", "其他费用(附加费)");
    }
}
