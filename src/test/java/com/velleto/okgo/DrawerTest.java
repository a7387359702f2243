/*
 * Checks the main screen's side drawer against the test server: the driver's figures and the
 * weather it shows, the screens its buttons open, a weather lookup that fails or answers late, and
 * the spoken-prompt switch that is kept across a relaunch. Each test first sets the saved city,
 * since the weather request is made for it.
 */
package com.velleto.okgo;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.activities.MessageListActivity;
import com.velleto.okgo.activities.SettingActivity;
import com.velleto.okgo.application.Config;
import com.velleto.okgo.application.SP;
import com.velleto.okgo.beans.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer. */
public class DrawerTest extends UserTest {

    /** On the host's smallest screen (320×470 dp) the drawer scrolls to its last row, 设置. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void drawerShowsDriverWeatherAndOpensItsScreens() throws Exception {
        // The weather is fetched for this saved city; for it the screen is expected to show 17℃.
        SP.getInstance().setCity("杭州市");
        MainActivity main = main();
        String token = Driver.getLoginDriver(main).token;
        // Reads the figures the drawer shows straight from the server, so the assertion holds
        // whatever the seeded data is; the deal rate is formatted with one decimal and a percent
        // sign, e.g. 95 becomes 95.0%.
        JSONObject d = call("getDriverInfo", "token", token).getJSONObject("data");
        tap(main, R.id.btn_drawer);
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("王师傅", d.getString("starlevel"),
                d.getString("ordernum"), String.format("%.1f%%", d.getFloatValue("dealrate")), "杭州市", "17℃")));
        Activity web = tap(main, R.id.btn_wallet);
        // The wallet page gets the driver's token as its query.
        assertEquals(Config.WEB_URL + "wallet?token=" + token, ((WebView) web.findViewById(R.id.web_view)).getUrl());
        web.finish();
        assertTrue(tap(main, R.id.btn_message) instanceof MessageListActivity);
        // The message list opened above is on top; finishing it brings the main screen back so the
        // drawer's last row can be reached.
        host.top().finish();
        assertTrue(touch(main.findViewById(R.id.btn_setting)) instanceof SettingActivity);
    }

    @Test
    public void weatherFailureIsShown() {
        // For this city the weather answer carries an error code, which the screen puts into its
        // toast.
        SP.getInstance().setCity("拉萨市");
        launch(LoginActivity.class);
        assertEquals("获取天气失败，code:1901", toast());
    }

    /** The weather answers after the main screen has closed: nothing is shown, nothing fails. */
    @Test
    public void weatherAnsweredAfterTheScreenClosed() {
        SP.getInstance().setCity("杭州市");
        // The whole lifecycle runs before the looper does, so the weather answer arrives after
        // destroy; the test passes if idling throws nothing.
        Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void ttsSwitchIsKeptAndSilencesTheApp() {
        SP.getInstance().setCity("杭州市");
        MainActivity main = main();
        tap(main, R.id.btn_drawer);
        // Turns the spoken prompts off; the relaunched screen must read the kept setting back
        // unchecked.
        tap(main, R.id.switch_tts);
        main = (MainActivity) relaunch(MainActivity.class);
        assertFalse(((Switch) main.findViewById(R.id.switch_tts)).isChecked());
        MainActivity again = main;
        tap(main, R.id.btn_go);
        assertTrue(until(() -> texts(again).contains("听单中")));
        // Going online speaks this prompt when the switch is on; here nothing of it may be spoken.
        assertFalse(spoken().contains("接单啦"));
        // Goes offline again so the driver does not stay listening for orders on the server.
        tap(main, R.id.btn_ungo);
    }
}
