/*
 * Thin generic wrapper that forwards save, update, delete and load calls to a greenDAO DAO. Model
 * classes share these operations and add only their own queries.
 */
package com.velleto.okgo.beans.greendao;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class SuperModel<ENTITY,ID,DAO extends AbstractDao> {
    protected DAO dao;

    protected SuperModel(DAO dao ){
        this.dao = dao;
    }

    public void save(ENTITY entity){
        dao.insert(entity);
    }

    public void saveOrUpdate(ENTITY entity) {
        // Replaces a row with the same key instead of failing, unlike save().
        dao.insertOrReplace(entity);
    }

    public void delete(ID id){
        dao.deleteByKey(id);
    }

    public void deleteAll(){
        dao.deleteAll();
    }

    public ENTITY load(long id){
        // The long is boxed, and the result is cast unchecked to ENTITY; greenDAO returns null
        // when no row has that key.
        return (ENTITY) dao.load(id);
    }

    public List<ENTITY> loadAll(){
        return dao.loadAll();
    }

    public void update(ENTITY entity){
        dao.update(entity);
    }
}
