/*
 * Opens settings from the main screen's drawer and checks logout in three cases. With a valid
 * token, logout ends the session on the server too. With no driver logged in, logout just opens
 * login. When the server already rejects the token, the failure toast is shown and the local
 * driver is cleared anyway.
 */
package com.velleto.okgo;

import android.app.Activity;

import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.SettingActivity;
import com.velleto.okgo.beans.Driver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings, and the token-failure path from a screen above main. */
public class SettingsTest extends UserTest {

    /**
     * Needs a logged-in main screen, and returns the settings screen that the drawer opens.
     */
    private Activity settings() {
        Activity main = main();
        tap(main, R.id.btn_drawer);
        return tap(main, R.id.btn_setting);
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        Activity settings = settings();
        String token = Driver.getLoginDriver(settings).token;
        tap(settings, R.id.btn_logout);
        assertTrue(until(() -> host.top() instanceof LoginActivity));
        assertNull(Driver.getLoginDriver(settings));
        // After logout the server answers the old token with code 10001, which shows the session
        // ended there as well.
        assertEquals(10001, call("getDriverInfo", "token", token).getIntValue("code"));
    }

    @Test
    public void logoutWithNoDriverOpensLogin() {
        // Settings is started over the login screen with no driver, so logout has no token to
        // send.
        SettingActivity.start(launch(LoginActivity.class));
        tap(host.runUntil(SettingActivity.class, 1000), R.id.btn_logout);
        assertTrue(until(() -> host.top() instanceof LoginActivity));
    }

    /** The server no longer knows the token (logged in elsewhere): any call answered 10001 logs out. */
    @Test
    public void rejectedTokenFailsLogoutAndOpensLogin() throws Exception {
        Activity settings = settings();
        // The token is ended on the server first, so the app's own logout call is answered 10001.
        call("logout", "token", Driver.getLoginDriver(settings).token);
        tap(settings, R.id.btn_logout);
        assertTrue(until(() -> host.top() instanceof LoginActivity));
        assertEquals("操作失败：登录已失效，请重新登录", toast());
        assertNull(Driver.getLoginDriver(settings));
    }
}
