package com.velleto.okgo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.application.app;

import org.junit.Before;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A driver's hands on the phone: launch, type, tap, back, read the screen, toasts and speech. */
public abstract class UserTest extends AppTest {

    /** Each test is a fresh phone: the app's process-wide singletons start empty, as in a new process. */
    @Before
    public void newProcess() throws Exception {
        // Static singletons outlive a test in the same JVM, so each is cleared here and none leaks
        // into the next test. A renamed class or field fails here at setup, not at compile time.
        for (String name : new String[]{"com.velleto.okgo.application.SP.mInstance",
                "com.velleto.okgo.application.OnlineTimer.mInstance", "com.velleto.okgo.beans.MessageModel.mInstance",
                "com.velleto.okgo.beans.greendao.DaoUtils.mDaoSession", "com.velleto.okgo.beans.greendao.PointModel.mInstance",
                "com.velleto.okgo.modules.map.Locus.mInstance", "com.amap.api.navi.AMapNavi.instance"}) {
            // "...SP.mInstance" splits into the class "...SP" and the field "mInstance".
            int dot = name.lastIndexOf('.');
            ReflectionHelpers.setStaticField(Class.forName(name.substring(0, dot)),
                    name.substring(dot + 1), null);
        }
    }

    /** Logs in through the login screen of a fresh install; returns the main screen. */
    protected MainActivity main(String phone, String password) {
        Activity login = launch(LoginActivity.class);
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        // The result goes unchecked: if the main screen is not on top in time, the cast below
        // fails or gives null.
        until(() -> host.top() instanceof MainActivity);
        return (MainActivity) host.top();
    }

    /** Lets the app run (up to 10 s, with time for the server to answer) until the condition holds. */
    protected boolean until(Callable<Boolean> condition) {
        // 100 rounds of a 50 ms sleep and 100 ms of app time give 10 s of app time and 5 s of real
        // time for the server. A throwing condition counts as not yet.
        for (int i = 0; i < 100; i++) {
            try {
                if (condition.call()) return true;
                Thread.sleep(50);
            } catch (Exception ignored) {
            }
            host.run(100);
        }
        return false;
    }

    protected MainActivity main() {
        return main("13800138000", "123456");
    }

    /** Starts the app from its icon and lets the splash run until this screen is on top. */
    protected Activity launch(Class<? extends Activity> screen) {
        host.launch();
        // Three seconds of app time pass for the splash before the top screen is polled.
        host.run(3000);
        until(() -> screen.isInstance(host.top()));
        return host.top();
    }

    /** Closes the app as the end of its process does, and launches it again. */
    protected Activity relaunch(Class<? extends Activity> screen) {
        host.close();
        app.instance.reset();
        return launch(screen);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected Activity tap(Activity a, int id) {
        return tap(a.findViewById(id));
    }

    protected Activity tap(View v) {
        v.performClick();
        return frame();
    }

    /** Scrolls the view into its window, as Espresso's scrollTo does, and taps it with a finger there. */
    protected Activity touch(View v) {
        // Scrolling parents bring the view in; only the vertical position is then checked.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        assertTrue("out of the window", at[1] >= 0 && at[1] + v.getHeight() <= window.getHeight());
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the down time and the up comes 50 ms later, a tap and not a long
        // press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return frame();
    }

    protected Activity back(Activity a) {
        // An Activity acts on back at key up, so both events are sent.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frame();
    }

    /** Half a second passes and the screen is drawn, which moves sliding views (the drawer) on. */
    private Activity frame() {
        Activity top = host.run(500);
        if (top != null) {
            View d = top.getWindow().getDecorView();
            // One pixel more each way: createBitmap throws on a zero size, which a decor view that
            // is not laid out yet has.
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth() + 1, d.getHeight() + 1, Bitmap.Config.ARGB_8888)));
        }
        return host.run(100);
    }

    /** Taps the shown view with this text, as a finger on it does. */
    protected Activity tap(Activity a, String text) {
        return tap(find(a.getWindow().getDecorView(), text));
    }

    /**
     * Depth first in child order, hidden subtrees skipped, exact text only. Null if none matches,
     * and tap then throws on it.
     */
    protected static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static List<String> texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<String> spoken() {
        // Empty when no speech engine has been created yet.
        return ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? Collections.emptyList()
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** The push service hands the app a message (broadcast type), as its receiver gets it. */
    protected void push(String content, String date, int aloud) {
        push(new JSONObject().fluentPut("type", "broadcast").fluentPut("content", content)
                .fluentPut("date", date).fluentPut("aloud", aloud).toJSONString());
    }

    /** Passes a payload through, as the push service does. */
    protected void push(String payload) {
        // The package keeps the broadcast inside the app; 500 ms lets its receiver handle it.
        AppHost.app().sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(AppHost.app().getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        host.run(500);
    }
}
