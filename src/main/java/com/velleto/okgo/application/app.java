/*
 * Application class that records itself in instance for static access. It keeps process-wide flags
 * plus a key-to-object map that screens use to hand objects to each other, all held only in memory
 * for the life of the process.
 */
package com.velleto.okgo.application;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class app extends Application {

    public static app instance;

    public static boolean isLogin = false;
    public static boolean isExit = false;
    public static boolean isUploadLocation = false;

    /**
     * Objects handed from one screen to the next; the receiving screen reads and removes them.
     */
    private static Map<String, Object> intentData = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that SP.getInstance and other static callers can reach the context.
        instance = this;
    }

    public static void putIntentData(String key, Object value) {
        intentData.put(key, value);
    }

    public static Object getIntentData(String key) {
        return intentData.get(key);
    }

    public static void removeIntentData(String key) {
        intentData.remove(key);
    }

    /**
     * 重置全局状态，下次启动从头开始
     */
    public void reset() {
        isLogin = false;
        isExit = false;
        isUploadLocation = false;
        // Clearing also drops any handoff object not yet read.
        intentData.clear();
    }
}
