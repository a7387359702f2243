/*
 * Builds one session over an open SQLite database that holds a MessageDao and a PointDao. Each DAO
 * gets its own clone of the shared per-DAO config, with an identity scope of the requested type.
 * Both DAOs are registered by entity class, so generic session calls route Message and Point
 * objects to them.
 */
package com.velleto.okgo.beans.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;
    private final DaoConfig pointDaoConfig;

    private final MessageDao messageDao;
    private final PointDao pointDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map entry is cloned before its identity scope is set up, so this session's scope is
        // its own. A map without a MessageDao entry makes get() return null, and the clone call
        // then throws NullPointerException.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        pointDaoConfig = daoConfigMap.get(PointDao.class).clone();
        pointDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);
        pointDao = new PointDao(pointDaoConfig, this);

        registerDao(Message.class, messageDao);
        registerDao(Point.class, pointDao);
    }
    
    /**
     * Empties only the cached entity instances in both identity scopes; rows in the database stay.
     */
    public void clear() {
        messageDaoConfig.getIdentityScope().clear();
        pointDaoConfig.getIdentityScope().clear();
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public PointDao getPointDao() {
        return pointDao;
    }

}
