package com.velleto.okgo.beans.greendao;

import android.content.Context;

public class DaoUtils {
    private static final String DB_NAME = "okgo-db";
    private static DaoSession mDaoSession;

    /**
     * One session for the whole process, over ReleaseOpenHelper so that old databases are upgraded.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (mDaoSession == null) {
            ReleaseOpenHelper helper = new ReleaseOpenHelper(context, DB_NAME, null);
            mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return mDaoSession;
    }
}
