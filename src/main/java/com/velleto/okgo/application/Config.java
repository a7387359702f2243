/*
 * Reads config.properties from the classpath in init() and fills the two URL fields, where a JVM
 * system property with the same key overrides the file.
 */
package com.velleto.okgo.application;

import com.velleto.okgo.utils.LogUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings that the network code reads, loaded from config.properties shipped with the app.
 */
public class Config {

    private static final String TAG = "Config";

    public static String SERVER_URL;
    public static String WEB_URL;

    public static void init() {
        Properties properties = new Properties();
        try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
            properties.load(in);
        } catch (Exception e) {
            // If the resource is missing or unreadable, the error is only logged, and the URLs
            // come out null unless system properties supply them.
            LogUtils.show(TAG, "config.properties 读取失败：" + e, true);
        }
        SERVER_URL = System.getProperty("server_url", properties.getProperty("server_url"));
        WEB_URL = System.getProperty("web_url", properties.getProperty("web_url"));
    }
}
