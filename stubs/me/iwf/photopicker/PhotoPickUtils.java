// Stand-in for the photo picker library's result helper: copies the picked images into the cache dir and hands
// their paths on, or reports a cancel or a failure.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoPickUtils {
    public static void onActivityResult(int requestCode, int resultCode, Intent data, PickHandler handler) {
        if (requestCode != PhotoPicker.requestCode) return;
        if (resultCode != Activity.RESULT_OK) {
            handler.onPickCancle();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (uris.isEmpty() && data != null && data.getData() != null) uris.add(data.getData());
        if (uris.isEmpty()) {
            handler.onPickFail("没有选择图片");
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                // Each picked image is copied into the cache dir and the copy's path is handed on,
                // unlike the library's own picker, which returns the paths of the chosen files.
                File f = new File(PhotoPicker.context.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
                try (InputStream in = PhotoPicker.context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(f)) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                }
                paths.add(f.getPath());
            }
        } catch (Exception e) {
            handler.onPickFail(e.getMessage());
            return;
        }
        handler.onPickSuccess(paths);
    }

    public interface PickHandler {
        void onPickSuccess(ArrayList<String> photos);

        void onPreviewBack(ArrayList<String> photos);

        void onPickFail(String error);

        void onPickCancle();
    }
}
