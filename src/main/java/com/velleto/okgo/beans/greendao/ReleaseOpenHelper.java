/*
 * Upgrades the database one schema version at a time, running each step from just above the old
 * version up to the new one in order. Only the step to version 2 does any work: it creates the
 * Point table.
 */
package com.velleto.okgo.beans.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velleto.okgo.utils.LogUtils;

public class ReleaseOpenHelper extends DaoMaster.OpenHelper {

    public ReleaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.show("DatabaseUpdate: version" + oldVersion + " to version" + newVersion);
        // Starts one above oldVersion so finished steps aren't rerun; going from 1 to 3 runs
        // toVersion(2) and then toVersion(3).
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            toVersion(db, i);
        }
    }

    private static void toVersion(SQLiteDatabase db, int ver) {
        switch (ver) {
            case 2:
                toVersion2(db);
                break;
            default:
                break;
        }
    }

    private static void toVersion2(SQLiteDatabase db) {
        // false means plain CREATE TABLE with no IF NOT EXISTS guard.
        PointDao.createTable(db, false);
    }
}
