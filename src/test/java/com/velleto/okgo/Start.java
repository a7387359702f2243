package com.velleto.okgo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (README): the backend stand-in on 127.0.0.1 at the port of config.properties,
 * then the app from its launcher activity, as a phone runs it; prints the visible texts of the
 * screen reached and saves its screenshot as target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Must match the port in config.properties, or the app reaches nothing.
        server.Server.start(8090);
        AppHost host = new AppHost();
        host.launch();
        // 8000 ms lets the splash's 3-second countdown and the start-up work finish.
        Activity screen = host.run(8000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // Relative to the working directory the run starts in.
        File png = new File("target/start.png");
        AppHost.screenshot(screen, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
