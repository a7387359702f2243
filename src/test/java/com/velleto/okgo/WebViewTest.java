/*
 * Tests the web screen under Robolectric without a real engine: the page's events are called by
 * hand on the shadow web view's chrome client and its JavaScript interface. open() reaches the
 * screen from the main screen and fills the shared fields web and view, which the rest of each
 * test uses. accepting(...) builds the file-input parameters whose accept types the screen parses.
 * One test covers the title, a JS alert, the plugin's toast and share, and going back through
 * history; the other covers bad and good file-input parameters, shrinking the picked photo, and
 * cancelling.
 */
package com.velleto.okgo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velleto.okgo.activities.WebViewActivity;
import com.velleto.okgo.application.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen; the page's engine events are played through the web view's clients. */
public class WebViewTest extends DriverTest {

    /**
     * Null until open() runs, so every test calls open() before it touches these.
     */
    private WebViewActivity web;
    private WebView view;

    /** Opens the web screen on the page, given without its scheme as some links are. */
    private ShadowWebView open() {
        WebViewActivity.start(onMain("测试市卯辰", 39.90, 116.40), Config.WEB_URL.substring(7) + "guide");
        web = host.runUntil(WebViewActivity.class, 1000);
        view = (WebView) web.findViewById(R.id.web_view);
        return shadowOf(view);
    }

    /**
     * Only getAcceptTypes carries data; the other methods return fixed values, with MODE_OPEN
     * asking for one file.
     */
    private static WebChromeClient.FileChooserParams accepting(String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void thePageLoadsWithItsTitleAlertsToastsSharesAndGoesBackThroughItsHistory() throws Exception {
        ShadowWebView page = open();
        assertEquals(Config.WEB_URL + "guide", page.getLastLoadedUrl());
        page.getWebChromeClient().onReceivedTitle(view, "司机指南");
        assertShows(web, "司机指南");
        // The result receiver ignores how the alert is closed; the test only checks that a dialog
        // with the message is shown.
        page.getWebChromeClient().onJsAlert(view, page.getLastLoadedUrl(), "欢迎", new JsResult(r -> { }));
        host.run(300);
        assertNotNull(dialog("欢迎"));

        // The plugin's methods are reached by reflection and made accessible, so they are called
        // whatever their access level is.
        Object plugin = page.getJavascriptInterface("WebPlugin");
        Method toast = plugin.getClass().getDeclaredMethod("toast", String.class);
        toast.setAccessible(true);
        toast.invoke(plugin, "已签到");
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        Method share = plugin.getClass().getDeclaredMethod("share", String.class);
        share.setAccessible(true);
        share.invoke(plugin, "一起来开车");
        // share starts a chooser, and the shared text sits in the intent wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals("一起来开车", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // While the page can go back, back goes back one page and the screen stays open; once it
        // cannot, back finishes the screen.
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void badFileInputParametersAreReportedAndGoodOnesGetThePickedPhotoCompressed() throws Exception {
        ShadowWebView page = open();
        List<Uri[]> answers = new ArrayList<>();
        page.getWebChromeClient().onShowFileChooser(view, answers::add, accepting("image/*"));
        assertEquals("解释<input type='file'/>图片参数出错", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        assertEquals(1, answers.size());
        assertNull(answers.get(0)); // the page's input is answered with no file, and can ask again

        Uri[][] handed = new Uri[1][];
        // The second accept type holds the limits; onShowFileChooser returns true and starts an
        // ACTION_GET_CONTENT picker.
        assertTrue(page.getWebChromeClient().onShowFileChooser(view, v -> handed[0] = v,
                accepting("image/*", "max_size/30,max_width/64,max_height/48")));
        Intent pick = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A 640x480 photo against max_width 64 and max_height 48 gives a scale of 10 both ways
        // (640/64, 480/48), so the 64x48 result keeps the aspect ratio.
        File photo = new File(web.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The compressed file is handed over later than the result arrives, so the test waits for
        // the callback.
        assertTrue(until(() -> handed[0] != null));
        Bitmap sent = BitmapFactory.decodeFile(handed[0][0].getPath());
        assertEquals(64, sent.getWidth());
        assertEquals(48, sent.getHeight());

        // Cancelling the picker shows a toast and hands null again, which makes answers hold two
        // entries.
        page.getWebChromeClient().onShowFileChooser(view, answers::add, accepting("max_size/30,max_width/64,max_height/48"));
        shadowOf(web).receiveResult(shadowOf(AppHost.app()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("取消选择", ShadowToast.getTextOfLatestToast());
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
    }
}
