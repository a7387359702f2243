/*
 * Thin typed getters and setters over private SharedPreferences files, where each call names both
 * the file and the key. Every put and remove goes through apply(), which updates memory at once
 * and writes to disk later. A read straight after a write sees the new value, but a crash before
 * the disk write may lose it.
 */
package com.velleto.okgo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * shared_prefs 读写，每个 file 一个文件
 */
public class SPUtils {

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        // The default comes back when the key is missing; a key stored as another type makes the
        // platform throw ClassCastException.
        return sp(context, file).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        sp(context, file).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return sp(context, file).getInt(key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String file, String key, float defValue) {
        return sp(context, file).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String file, String key, float value) {
        sp(context, file).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return sp(context, file).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String file, String key) {
        // Removing a key that is not there changes nothing.
        sp(context, file).edit().remove(key).apply();
    }
}
