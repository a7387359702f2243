/*
 * Reads and writes the voice setting in the "property" preferences file under the key "tts".
 */
package com.velleto.okgo.application;

import android.content.Context;

import com.velleto.okgo.utils.SPUtils;

/**
 * 用户设置
 */
public class Property {
    private static final String SP_NAME = "property";

    /**
     * 语音播报开关，默认打开
     */
    public static boolean isTTS(Context context) {
        return SPUtils.getBoolean(context, SP_NAME, "tts", true);
    }

    public static void setTTS(Context context, boolean tts) {
        SPUtils.putBoolean(context, SP_NAME, "tts", tts);
    }
}
