// Stand-in for the push SDK's PushManager: initialize() gives this install a client id (kept in preferences) and
// hands it to the app as the push service does: broadcast com.igexin.sdk.action.PUSH, action 10002, clientid.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        String cid = sp.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", cid).apply();
        }
        context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(context.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", cid));
    }
}
