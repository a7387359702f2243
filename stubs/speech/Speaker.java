// Stand-in for the speech synthesis SDK behind the app's TTS helper: speaks through android.speech.tts.TextToSpeech.
package speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class Speaker {
    private static TextToSpeech tts;

    public static void init(Context context) {
        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) tts.setLanguage(Locale.CHINA);
        });
    }

    /** Queued after what is being spoken. */
    public static void speak(String text) {
        if (tts != null) tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
    }
}
