package com.app.model.dao;

import com.app.model.dao.bean.DaoSession;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Table operations for one entity class, run through the DAO of the current user's session. The
 * DAO is looked up on every call because the session changes when another user logs in. Database
 * errors (for example no database open after logout) are logged and give empty results.
 */
public class DbOperator<T> {

    public static final String TAG = "database";

    private final Class<T> entityClass;

    public DbOperator(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    @SuppressWarnings("unchecked")
    public AbstractDao<T, Long> getDao() {
        DaoSession daoSession = DaoManager.instance().getDaoSession();
        return (AbstractDao<T, Long>) daoSession.getDao(entityClass);
    }

    public QueryBuilder<T> queryBuilder() {
        return getDao().queryBuilder();
    }

    /** Inserts the entity; its local id is set from the new row. */
    public void create(T entity) {
        if (entity == null) {
            return;
        }
        try {
            getDao().insert(entity);
        } catch (Exception e) {
            MLog.e(TAG, "create " + entityClass.getSimpleName() + " failed", e);
        }
    }

    /** Inserts all entities in one transaction. */
    public void create(List<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            getDao().insertInTx(entities);
        } catch (Exception e) {
            MLog.e(TAG, "create " + entityClass.getSimpleName() + " list failed", e);
        }
    }

    /** Inserts the entity, or replaces the row with the same key. */
    public void createOrUpdate(T entity) {
        if (entity == null) {
            return;
        }
        try {
            getDao().insertOrReplace(entity);
        } catch (Exception e) {
            MLog.e(TAG, "createOrUpdate " + entityClass.getSimpleName() + " failed", e);
        }
    }

    public void update(T entity) {
        if (entity == null) {
            return;
        }
        try {
            getDao().update(entity);
        } catch (Exception e) {
            MLog.e(TAG, "update " + entityClass.getSimpleName() + " failed", e);
        }
    }

    public void update(List<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            getDao().updateInTx(entities);
        } catch (Exception e) {
            MLog.e(TAG, "update " + entityClass.getSimpleName() + " list failed", e);
        }
    }

    public void delete(T entity) {
        if (entity == null) {
            return;
        }
        try {
            getDao().delete(entity);
        } catch (Exception e) {
            MLog.e(TAG, "delete " + entityClass.getSimpleName() + " failed", e);
        }
    }

    public void delete(List<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            getDao().deleteInTx(entities);
        } catch (Exception e) {
            MLog.e(TAG, "delete " + entityClass.getSimpleName() + " list failed", e);
        }
    }

    /** Deletes every row the callback's conditions select. */
    public void deleteBy(QueryBuilderCallback callback) {
        try {
            QueryBuilder<T> qb = queryBuilder();
            if (callback != null) {
                callback.setWhereOrOrder(qb);
            }
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
            getDao().detachAll();
        } catch (Exception e) {
            MLog.e(TAG, "deleteBy " + entityClass.getSimpleName() + " failed", e);
        }
    }

    public void deleteAll() {
        try {
            getDao().deleteAll();
        } catch (Exception e) {
            MLog.e(TAG, "deleteAll " + entityClass.getSimpleName() + " failed", e);
        }
    }

    /** The first row the callback's conditions and order select, or null. */
    public T findFirstBy(QueryBuilderCallback callback) {
        try {
            QueryBuilder<T> qb = queryBuilder();
            if (callback != null) {
                callback.setWhereOrOrder(qb);
            }
            List<T> list = qb.limit(1).list();
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            MLog.e(TAG, "findFirstBy " + entityClass.getSimpleName() + " failed", e);
            return null;
        }
    }

    /** All rows the callback's conditions select; never null. */
    public List<T> findBy(QueryBuilderCallback callback) {
        try {
            QueryBuilder<T> qb = queryBuilder();
            if (callback != null) {
                callback.setWhereOrOrder(qb);
            }
            List<T> list = qb.list();
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            MLog.e(TAG, "findBy " + entityClass.getSimpleName() + " failed", e);
            return new ArrayList<>();
        }
    }

    public List<T> findAll() {
        return findBy(null);
    }

    public long count(QueryBuilderCallback callback) {
        try {
            QueryBuilder<T> qb = queryBuilder();
            if (callback != null) {
                callback.setWhereOrOrder(qb);
            }
            return qb.count();
        } catch (Exception e) {
            MLog.e(TAG, "count " + entityClass.getSimpleName() + " failed", e);
            return 0;
        }
    }
}
