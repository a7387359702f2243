// Stand-in for the image compression library: scales the image to fit the max width and height, then lowers the
// JPEG quality until the file is under the max size (KB), writes it to the cache dir and emits it.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.schedulers.Schedulers;

public class Luban {
    private final Context context;
    private File file;
    private int maxSize, maxWidth, maxHeight;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setMaxSize(int kb) {
        maxSize = kb;
        return this;
    }

    public Luban setMaxWidth(int px) {
        maxWidth = px;
        return this;
    }

    public Luban setMaxHeight(int px) {
        maxHeight = px;
        return this;
    }

    /** The compression level; the limits above decide the result here. */
    public Luban putGear(int gear) {
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(this::compress).subscribeOn(Schedulers.io());
    }

    private File compress() throws IOException {
        Bitmap src = BitmapFactory.decodeFile(file.getPath());
        if (src == null) throw new IOException("不能解码图片: " + file);
        float scale = Math.min(1f, Math.min((float) maxWidth / src.getWidth(), (float) maxHeight / src.getHeight()));
        Bitmap bmp = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int q = 90; ; q -= 10) {
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, q, out);
            if (out.size() <= maxSize * 1024 || q <= 10) break;
        }
        File f = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(f)) {
            out.writeTo(fos);
        }
        return f;
    }
}
