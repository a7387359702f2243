// Stand-in for the photo picker library: start() opens the system image picker for the given request code.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PhotoPicker {
    static int requestCode = -1;
    static Context context;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

        public Builder setPhotoCount(int count) {
            // Only allows several picks; unlike the library's own picker, no upper limit of count
            // is kept.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
            return this;
        }

        /** The system picker offers its own sources. */
        public Builder setShowCamera(boolean show) {
            return this;
        }

        public Builder setShowGif(boolean show) {
            if (!show) intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp"});
            return this;
        }

        /** The system picker has no preview step. */
        public Builder setPreviewEnabled(boolean enabled) {
            return this;
        }

        public void start(Activity activity, int code) {
            requestCode = code;
            context = activity.getApplicationContext();
            activity.startActivityForResult(intent, code);
        }
    }
}
