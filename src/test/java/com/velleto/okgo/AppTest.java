package com.velleto.okgo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velleto.okgo.application.Config;
import com.velleto.okgo.application.app;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Base of the tests: one backend stand-in per test JVM on a free port of 127.0.0.1, the app's
 * settings pointed at it, and a host that runs the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static int port;
    protected final AppHost host = new AppHost();

    @Before
    public void pointAtServer() throws Exception {
        // The port is static, so the server starts only once per test JVM and later tests reuse
        // it; port 0 lets start() pick a free port and return it.
        if (port == 0) {
            port = server.Server.start(0);
            System.setProperty("server_url", "http://127.0.0.1:" + port + "/");
            System.setProperty("web_url", "http://127.0.0.1:" + port + "/web/");
        }
        // Runs before every test because a test may overwrite Config.SERVER_URL; re-reading the
        // properties restores the address.
        Config.init();
    }

    @After
    public void closeApp() {
        host.close();
        // The host is closed before the app state is reset, so no screen of this test outlives the
        // reset.
        app.instance.reset();
    }

    /** Calls the server as a passenger or an outside party would; pairs of name, value. */
    public static JSONObject call(String path, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        // Parameters must come in pairs; an odd count throws. Only values are encoded: ("x", "a",
        // "b c") gives "x?a=b+c".
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(Config.SERVER_URL + path + query).openStream()) {
            // The "\\A" delimiter reads the whole body as one token; an empty body makes next()
            // throw.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
