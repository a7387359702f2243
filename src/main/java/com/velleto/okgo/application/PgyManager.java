/*
 * Asks UpdateCheck for a newer build and, when it reports a download url, shows a dialog whose
 * confirm button opens that url in an outside viewer.
 */
package com.velleto.okgo.application;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import update.UpdateCheck;

/**
 * 检查更新：有新版本时提示下载
 */
public class PgyManager {
    public static void checkUpdate(Activity activity) {
        UpdateCheck.check(activity, url -> {
            // A null url means no update, so nothing is shown.
            if (url != null) {
                new AlertDialog.Builder(activity)
                        .setMessage("发现新版本，是否更新？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("更新", (dialog, which) ->
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                        .show();
            }
        });
    }
}
