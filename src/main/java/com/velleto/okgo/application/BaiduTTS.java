/*
 * Speaks text through Speaker, by default only when the user's voice setting is on.
 */
package com.velleto.okgo.application;

import android.content.Context;

import speech.Speaker;

/**
 * 语音播报
 */
public class BaiduTTS {
    private static Context sContext;

    public static void initTTS(Context context) {
        sContext = context;
        Speaker.init(context);
    }

    /**
     * 只在语音播报开关打开时播报
     */
    public static void speak(String text) {
        speak(text, false);
    }

    /**
     * force=true 时不管开关都播报
     */
    public static void speak(String text, boolean force) {
        // Until initTTS sets the context, every call is ignored.
        if (sContext != null && (force || Property.isTTS(sContext))) {
            Speaker.speak(text);
        }
    }
}
