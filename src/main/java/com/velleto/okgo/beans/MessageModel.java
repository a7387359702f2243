/*
 * Wraps the greenDAO MessageDao through SuperModel and exposes it as one shared instance.
 * getInstance builds it on its first call from the DAO session of app.instance's application
 * context, so app.instance must already be set.
 */
package com.velleto.okgo.beans;

import com.velleto.okgo.application.app;
import com.velleto.okgo.beans.greendao.DaoUtils;
import com.velleto.okgo.beans.greendao.Message;
import com.velleto.okgo.beans.greendao.MessageDao;
import com.velleto.okgo.beans.greendao.SuperModel;

import java.util.List;

public class MessageModel extends SuperModel<Message, Long, MessageDao> {
    private static MessageModel mInstance;

    private MessageModel(MessageDao dao) {
        super(dao);
    }

    /**
     * Later calls return the same model and the same dao.
     */
    public static MessageModel getInstance() {
        if (mInstance == null) {
            MessageDao dao = DaoUtils.getDaoSession(app.instance.getApplicationContext()).getMessageDao();
            mInstance = new MessageModel(dao);
        }
        return mInstance;
    }

    /**
     * Sorts by Date descending and then caps the result at 20, giving the 20 newest messages,
     * fewer if the table holds fewer rows, or an empty list.
     */
    public List<Message> getMainShowList()
    {
        return dao.queryBuilder().limit(20).orderDesc(MessageDao.Properties.Date).list();
    }

    public List<Message> loadAllOrderByDate()
    {
        return dao.queryBuilder().orderDesc(MessageDao.Properties.Date).list();
    }
}
