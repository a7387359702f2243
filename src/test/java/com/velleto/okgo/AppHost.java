/*
 * Plays the system's part for Robolectric tests. launch starts the first screen and run advances
 * the main looper in 100 ms steps. After each step, follow turns the intents the app sent into
 * activity and service controllers. The stack list mirrors the task, with its last entry on top,
 * and services holds one controller per started service class. A test should end with close so
 * that nothing is left created.
 */
package com.velleto.okgo;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone under Robolectric: runs the main looper on the app's clock, starts the
 * activities and services that the app starts, stops the ones left behind and destroys finished ones.
 */
public class AppHost {

    /**
     * The last entry is the visible activity; the entries below it are paused and stopped.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Holds at most one controller per service class, because follow reuses a running one.
     */
    public final List<ServiceController<? extends Service>> services = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Lets the given time pass on the app's clock, in steps, following what the app starts. */
    public Activity run(long millis) {
        // The loop runs ceil(millis / 100) steps, so run(250) runs three steps and moves the clock
        // 300 ms, not 250.
        for (long t = 0; t < millis; t += 100) {
            try {
                // Five real milliseconds per step give other threads time to progress while the
                // looper clock moves.
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Following after every step means an activity started in one step is created before
            // the next step's messages run.
            follow();
        }
        return top();
    }

    /** The system recreates the top screen (a configuration change): its state is saved and handed to a new one. */
    public Activity recreate() {
        return topController().recreate().get();
    }

    public ActivityController<? extends Activity> topController() {
        // Throws on an empty stack; top() checks for that case first.
        return stack.get(stack.size() - 1);
    }

    public Activity top() {
        return stack.isEmpty() ? null : topController().get();
    }

    /** Runs until an activity of the given class is on top, or the time is up. */
    public <T extends Activity> T runUntil(Class<T> cls, long millis) {
        // Checks the top before each 100 ms step. An activity already on top returns at once; a
        // miss returns null after about millis.
        for (long t = 0; t < millis && !cls.isInstance(top()); t += 100) {
            run(100);
        }
        return cls.isInstance(top()) ? cls.cast(top()) : null;
    }

    public void follow() {
        ShadowApplication shadow = shadowOf(app());
        Intent intent;
        // Intents without a component, such as implicit ones, are drained from the queue but not
        // started.
        while ((intent = shadow.getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                start(intent);
            }
        }
        while ((intent = shadow.getNextStartedService()) != null) {
            ServiceController<? extends Service> service = null;
            for (ServiceController<? extends Service> running : services) {
                // A running service is matched by its exact class, so a second start of the same
                // service reuses its controller and gets only onStartCommand.
                if (running.get().getClass() == classOf(intent)) service = running;
            }
            if (service == null) {
                service = Robolectric.buildService(AppHost.<Service>classOf(intent), intent);
                services.add(service);
                service.create();
            }
            // The start id passed is the number of tracked services.
            service.withIntent(intent).startCommand(0, services.size());
        }
        while ((intent = shadow.getNextStoppedService()) != null) {
            // Iterates over a copy because matching controllers are removed during the loop.
            for (ServiceController<? extends Service> service : new ArrayList<>(services)) {
                if (service.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    service.destroy();
                    services.remove(service);
                }
            }
        }
        // Walks from the top down, so removing an entry does not shift the ones still to be
        // checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                // Only when the removed activity was on top does the one now beneath it become
                // visible again, through restart and resume.
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                controller.pause().stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    topController().restart().resume();
                }
            }
        }
    }

    private Activity start(Intent intent) {
        Class<? extends Activity> cls = classOf(intent);
        // With CLEAR_TOP, the topmost activity of the same class is reused and everything above it
        // is destroyed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    boolean onTop = i == stack.size() - 1;
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).pause().stop().destroy();
                    }
                    ActivityController<? extends Activity> controller = stack.get(i);
                    // An instance already on top was never stopped, so it is paused, given the
                    // intent and resumed. One further down was stopped, so it is restarted after
                    // receiving the intent.
                    if (onTop) {
                        controller.pause().newIntent(intent).resume();
                    } else {
                        controller.newIntent(intent).restart().resume();
                    }
                    return controller.get();
                }
            }
        }
        // The old top is stopped before the new activity is created, as when a full-screen
        // activity covers it.
        if (!stack.isEmpty()) {
            topController().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        // setup drives the new activity through create, start, post-create and resume, so it is
        // visible on return.
        controller.setup();
        return controller.get();
    }

    /** The activity or service class that the intent names. */
    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> classOf(Intent intent) {
        try {
            return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component class that does not exist fails the test at once.
            throw new IllegalStateException(e);
        }
    }

    /** Closes what is still open, as the end of the process does. */
    public void close() {
        // Activities are destroyed from the top down, then every service.
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** The texts that the screen shows, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false for a hidden view or one under a hidden parent, so whole hidden
        // subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews add nothing; the order is depth first, with each parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The window must already be laid out, because createBitmap rejects a width or height of
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
