/*
 * Exercises the login screen: the input checks that enable the button or raise toasts, a failed
 * and a successful login against the test server, the links that open web pages only with a
 * network, and the back key that empties the host's screen stack.
 */
package com.velleto.okgo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.activities.WebViewActivity;
import com.velleto.okgo.application.Config;
import com.velleto.okgo.beans.Driver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: its checks, logging in, its links, and back on it. */
public class LoginTest extends UserTest {

    private LoginActivity login() {
        return (LoginActivity) launch(LoginActivity.class);
    }

    @Test
    public void phonePasswordAndAgreementChecks() {
        LoginActivity login = login();
        EditText phone = (EditText) login.findViewById(R.id.et_username);
        // The login button stays disabled until the phone field holds a valid number.
        assertFalse("an empty phone must not log in", login.findViewById(R.id.btn_login).isEnabled());
        // Ten digits are too few: the text turns to the error colour and the button stays off;
        // eleven digits restore both.
        phone.setText("1380013800");
        assertEquals(login.getResources().getColor(R.color.login_et_text_err), phone.getCurrentTextColor());
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        phone.setText("13800138000");
        assertEquals(login.getResources().getColor(R.color.login_et_text), phone.getCurrentTextColor());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // Blanks count as empty: the password check toasts instead of trying a login.
        type(login, R.id.et_password, "   ");
        tap(login, R.id.btn_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.et_password, "123456");
        // After this tap the agreement counts as not accepted, so the login stays on this screen;
        // the tap on the tick box below accepts it.
        tap(login, R.id.tv_agree);
        assertTrue(tap(login, R.id.btn_login) instanceof LoginActivity);
        assertEquals("请先同意约定", toast());
        tap(login, R.id.iv_agree);
        tap(login, R.id.btn_login);
        assertTrue(until(() -> host.top() instanceof MainActivity));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = login();
        type(login, R.id.et_username, "13800138000");
        type(login, R.id.et_password, "000000");
        tap(login, R.id.btn_login);
        // The server's message is shown as a toast; the screen stays, the button is enabled again
        // and no driver is stored.
        assertTrue(until(() -> "手机号或密码错误".equals(toast())));
        assertTrue(host.top() == login && login.findViewById(R.id.btn_login).isEnabled());
        assertNull(Driver.getLoginDriver(login));
    }

    @Test
    public void loginShowsTheDriver() {
        // The second seeded account, whose name the server returns and the screen shows.
        MainActivity main = main("13900139000", "654321");
        Driver driver = Driver.getLoginDriver(main);
        assertEquals("李师傅", driver.name);
        assertEquals("李师傅", text(main, R.id.tv_username));
    }

    @Test
    public void linksOpenTheirPagesOnlyWithNetwork() {
        LoginActivity login = login();
        int[] links = {R.id.tv_forget_password, R.id.tv_law, R.id.tv_be_driver};
        // Each link pairs by index with its page path under the web URL.
        String[] pages = {"forget", "login_agree", "register"};
        for (int i = 0; i < links.length; i++) {
            Activity web = tap(login, links[i]);
            assertTrue(web instanceof WebViewActivity);
            assertEquals(Config.WEB_URL + pages[i], ((WebView) web.findViewById(R.id.web_view)).getUrl());
            web.finish();
            // Runs the host briefly so the finished page leaves before the next tap.
            host.run(100);
        }
        // With no active network a link tap stays on the login screen and toasts.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(tap(login, R.id.tv_law) == login);
        assertEquals("当前网络不可用", toast());
    }

    @Test
    public void backOnLoginExitsTheApp() {
        back(login());
        // Back on the login screen finishes it, leaving the host no screen at all.
        assertTrue(host.stack.isEmpty());
    }
}
