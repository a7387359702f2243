/*
 * Formats messages as "=== | tag | message | throwable | ===" and sends them to logcat only when
 * debug is true. When asked, it also appends each line with a timestamp to OKGO.log on external
 * storage. All the public show and showInfo overloads funnel into one private show, which picks
 * error or info level. The file stream is opened lazily on the first write and kept in a static
 * field for later writes.
 */
package com.velleto.okgo.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class LogUtils {

    private static final String TAG = "VelleTo";
    /**
     * While false, nothing reaches logcat; writing to the file does not depend on it.
     */
    private static boolean debug = false;

    private static final String LOG_FILENAME = "OKGO.log";

    /**
     * Opened by write and shared by all later writes; only closeWrite closes it.
     */
    private static FileOutputStream fos;

    /**
     * show overloads log at error level and showInfo at info level; the shorter forms default to a
     * null tag, write false and a null throwable.
     */
    public static void show(String message) {
        show(null, message);
    }

    public static void show(String tag, String message) {
        show(tag, message, false);
    }

    public static void show(String tag, String message, boolean write) {
        show(tag, message, write, null);
    }

    public static void show(String tag, String message, boolean write, Throwable tr) {
        show(tag, message, write, tr, false);
    }

    public static void showInfo(String message) {
        showInfo(null, message);
    }

    public static void showInfo(String tag, String message) {
        showInfo(tag, message, false);
    }

    public static void showInfo(String tag, String message, boolean write) {
        showInfo(tag, message, write, null);
    }

    public static void showInfo(String tag, String message, boolean write, Throwable tr) {
        show(tag, message, write, tr, true);
    }

    /**
     * A null or empty tag or message, and a null throwable, are left out; tag "A" with message "b"
     * gives "=== | A | b | ===".
     */
    private static void show(String tag, String message, boolean write, Throwable tr, boolean isInfo) {
        String msg = "=== | ";
        if (!TextUtils.isEmpty(tag))
            msg += tag + " | ";
        if (!TextUtils.isEmpty(message))
            msg += message + " | ";
        if (tr != null)
            msg += tr.toString() + " | ";
        msg += "===";
        if (debug)
            if (isInfo)
                Log.i(TAG, msg);
            else
                Log.e(TAG, msg);
        if (write)
            write(msg);
    }

    private static void write(String message) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, hence the +1. Fields are not zero-padded, so 9:05:07 is
            // written as 9:5:7.
            message = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " +
                    calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + " | " +
                    message + "\n";

            if (fos == null) {
                // When external storage is not emulated the line is dropped and fos stays null, so
                // the check runs again on the next write.
                if (Environment.isExternalStorageEmulated()) {
                    File file = new File(Environment.getExternalStorageDirectory(), LOG_FILENAME);
                    // Read before the existence check; a missing file reports length 0.
                    long length = file.length();
                    boolean append = true;
                    // A missing file is created here; a failed create ends in the empty catch and
                    // drops the line.
                    if (!file.exists())
                        if (!file.createNewFile())
                            throw new Exception("创建文件失败");
                    // A file over 3 MiB (3145728 bytes) is overwritten from the start instead of
                    // appended. Size is checked only when the stream opens, so the file can grow
                    // past that within one process.
                    if (length > 3 * 1024 * 1024)
                        append = false;
                    fos = new FileOutputStream(file, append);
                } else
                    return;
            }
            // Encoded with the platform default charset and flushed after each line, so lines
            // reach the file immediately.
            fos.write(message.getBytes());
            fos.flush();
        } catch (Exception e) {
        }
    }

    /**
     * Closes the shared stream if it is open; errors from close are ignored.
     */
    private static void closeWrite() {
        try {
            if (fos != null)
                fos.close();
        } catch (IOException e) {
        }
    }
}
