package com.velleto.okgo;

import android.app.Activity;
import android.widget.ImageView;

import com.velleto.okgo.activities.InitActivity;
import com.velleto.okgo.activities.LoginActivity;
import com.velleto.okgo.activities.MainActivity;
import com.velleto.okgo.application.app;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash with its countdown, skip, and where a start lands. */
public class StartUpTest extends UserTest {

    /** A fresh install started from the launcher counts down on the splash and reaches login. */
    @Test
    public void freshInstallCountsDownToLogin() {
        Activity splash = host.launch();
        assertTrue(splash instanceof InitActivity);
        // The splash shows the bundled boot image.
        assertEquals(R.mipmap.boot_bg,
                shadowOf(((ImageView) splash.findViewById(R.id.iv_ad)).getDrawable()).getCreatedFromResId());
        // The countdown starts at 3 s and updates each second.
        assertEquals("跳过3s", text(splash, R.id.btn_jump));
        host.run(1000);
        assertEquals("跳过2s", text(splash, R.id.btn_jump));
        // At 2.5 s the splash is still in front.
        assertTrue(host.run(1500) instanceof InitActivity);
        assertTrue(until(() -> host.top() instanceof LoginActivity));
        assertTrue(texts(host.top()).contains("登录"));
        // Login opens over main, which stays at the bottom of the stack.
        assertTrue(host.stack.get(0).get() instanceof MainActivity);
    }

    @Test
    public void skipOpensMainScreenAtOnce() throws Exception {
        main();
        // Closed and reset so the next launch starts the app again with the driver still logged
        // in.
        host.close();
        app.instance.reset();
        Activity splash = host.launch();
        // Real time, since the start-up work runs on its own thread, so it can finish before the
        // skip.
        Thread.sleep(500);
        assertTrue(tap(splash, R.id.btn_jump) instanceof MainActivity);
        // Skip replaces the splash instead of stacking main over it.
        assertEquals(1, host.stack.size());
    }

    /** Skip counts as the end of the countdown once: the main screen still waits for the start-up work. */
    @Test
    public void skipTwiceWaitsForTheStartUpWork() {
        ActivityController<InitActivity> splash = Robolectric.buildActivity(InitActivity.class);
        host.stack.add(splash);
        // Holding the splash's lock keeps the start-up work from counting its step until the block
        // ends.
        synchronized (splash.get()) { // the start-up work's thread waits here to count its step
            splash.setup();
            tap(splash.get(), R.id.btn_jump);
            // Two skips count as one step, so without the start-up work the splash stays.
            assertTrue(tap(splash.get(), R.id.btn_jump) instanceof InitActivity);
        }
        assertTrue(until(() -> host.top() instanceof LoginActivity));
    }
}
