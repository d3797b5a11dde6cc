package com.app.model.dao;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Lets a caller add where conditions, ordering or limits to a query that DbOperator then runs.
 */
public interface QueryBuilderCallback {

    void setWhereOrOrder(QueryBuilder queryBuilder);
}
