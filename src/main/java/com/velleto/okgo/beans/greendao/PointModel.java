/*
 * Gives one shared model for the Point table. It is built lazily from the application's DAO
 * session and adds insert, load-all and delete-all on top of SuperModel's generic operations.
 */
package com.velleto.okgo.beans.greendao;

import com.velleto.okgo.application.app;

import java.util.List;

public class PointModel extends SuperModel<Point, Long, PointDao> {
    private static PointModel mInstance;

    private PointModel(PointDao dao) {
        super(dao);
    }

    public static PointModel getInstance() {
        if (mInstance == null) {
            // The first call dereferences app.instance, so the application object must exist by
            // then.
            PointDao dao = DaoUtils.getDaoSession(app.instance.getApplicationContext()).getPointDao();
            mInstance = new PointModel(dao);
        }
        return mInstance;
    }

    public void addPoint(Point point) {
        dao.insert(point);
    }

    public List<Point> getAllPoints() {
        return dao.loadAll();
    }

    public void deleteAllPoints() {
        dao.deleteAll();
    }
}
