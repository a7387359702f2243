// Stand-in for the app-distribution service's update check: no newer build is ever published here, so the answer,
// given on the main thread, is always "no update" (a null download address).
package update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UpdateCheck {
    public interface Listener {
        /** @param downloadUrl where the newer build is, or null when there is none */
        void onResult(String downloadUrl);
    }

    public static void check(Context context, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(null));
    }
}
