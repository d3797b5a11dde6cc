package com.app.model.dao;

/**
 * A row object that writes itself: insert, update and delete go through its table's DAO.
 */
public abstract class DbModel {

    /** Inserts this object as a new row. */
    public abstract void create();

    /** Writes this object's fields back to its row. */
    public abstract void update();

    /** Removes this object's row. */
    public abstract void delete();
}
