/*
 * Maps ChatListDM objects to rows of the CHAT_LIST_DM SQLite table for greenDAO, with localId as
 * the auto-increment Long key. createTable and dropTable manage the schema. The Properties
 * ordinals fix the column order in the CREATE statement and the positions used when binding and
 * reading. greenDAO calls bindValues to fill a statement for writes, readKey and readEntity to
 * turn cursor rows back into objects, and updateKeyAfterInsert to store the new row id in the
 * entity.
 */
package com.app.model.dao.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_LIST_DM".
*/
public class ChatListDMDao extends AbstractDao<ChatListDM, Long> {

    /**
     * Table name of this DAO; createTable and dropTable spell the same name literally in their
     * SQL.
     */
    public static final String TABLENAME = "CHAT_LIST_DM";

    /**
     * Properties of entity ChatListDM.<br/>
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, a primary-key flag and the
         * column name. The ordinal is the 0-based cursor column, and ordinal plus one is the
         * 1-based bind index. Only LocalId is the key, stored in the "_id" column.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Stored as INTEGER 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property Is_self_send = new Property(2, boolean.class, "is_self_send", false, "IS_SELF_SEND");
        public final static Property UpdatedAt = new Property(3, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property LastMsgId = new Property(4, String.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property UnReadCount = new Property(5, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property MsgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgStatus = new Property(7, int.class, "msgStatus", false, "MSG_STATUS");
        public final static Property Action = new Property(8, String.class, "action", false, "ACTION");
        /**
         * A Java int stored in an INTEGER column; the unique index on GROUP_ID allows at most one
         * row per groupId.
         */
        public final static Property GroupId = new Property(9, int.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Avatar_url = new Property(11, String.class, "avatar_url", false, "AVATAR_URL");
        public final static Property Ext = new Property(12, String.class, "ext", false, "EXT");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
    }


    /**
     * greenDAO passes the table's DaoConfig; this form has no owning session.
     */
    public ChatListDMDao(DaoConfig config) {
        super(config);
    }
    
    public ChatListDMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on every index, so with ifNotExists true the whole
        // method can run against a database that already has them. With false, any existing table
        // or index makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns, and String fields become nullable TEXT.
        // Because _id is an AUTOINCREMENT primary key, inserting a row with a NULL key lets SQLite
        // assign the id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_DM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localId
                "\"CONTENT\" TEXT," + // 1: content
                "\"IS_SELF_SEND\" INTEGER NOT NULL ," + // 2: is_self_send
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 3: updatedAt
                "\"LAST_MSG_ID\" TEXT," + // 4: lastMsgId
                "\"UN_READ_COUNT\" INTEGER NOT NULL ," + // 5: unReadCount
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 6: msgType
                "\"MSG_STATUS\" INTEGER NOT NULL ," + // 7: msgStatus
                "\"ACTION\" TEXT," + // 8: action
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 9: groupId
                "\"NAME\" TEXT," + // 10: name
                "\"AVATAR_URL\" TEXT," + // 11: avatar_url
                "\"EXT\" TEXT," + // 12: ext
                "\"STATUS\" INTEGER NOT NULL );"); // 13: status
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_LIST_DM_UPDATED_AT ON \"CHAT_LIST_DM\"" +
                " (\"UPDATED_AT\" ASC);");
        // These plain indexes speed lookups and sorting on single columns and do not restrict
        // values.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_LIST_DM_LAST_MSG_ID ON \"CHAT_LIST_DM\"" +
                " (\"LAST_MSG_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_LIST_DM_UN_READ_COUNT ON \"CHAT_LIST_DM\"" +
                " (\"UN_READ_COUNT\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_LIST_DM_MSG_TYPE ON \"CHAT_LIST_DM\"" +
                " (\"MSG_TYPE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_LIST_DM_MSG_STATUS ON \"CHAT_LIST_DM\"" +
                " (\"MSG_STATUS\" ASC);");
        // UNIQUE: inserting a second row with a GROUP_ID already present fails with a constraint
        // error, unless the insert names a conflict rule.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHAT_LIST_DM_GROUP_ID ON \"CHAT_LIST_DM\"" +
                " (\"GROUP_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAT_LIST_DM_STATUS ON \"CHAT_LIST_DM\"" +
                " (\"STATUS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_DM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, ChatListDM entity) {
        // The statement is reused across rows, so earlier bindings are cleared first. A null field
        // below is then left unbound and written as NULL, instead of keeping the previous row's
        // value.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId leaves parameter 1 as NULL, which lets the AUTOINCREMENT key generate
            // a new id.
            stmt.bindLong(1, localId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // true binds as 1 and false as 0, matching the non-zero test in readEntity.
        stmt.bindLong(3, entity.getIs_self_send() ? 1L: 0L);
        stmt.bindLong(4, entity.getUpdatedAt());
 
        String lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindString(5, lastMsgId);
        }
        // int values widen to long for binding; SQLite stores them as INTEGER either way.
        stmt.bindLong(6, entity.getUnReadCount());
        stmt.bindLong(7, entity.getMsgType());
        stmt.bindLong(8, entity.getMsgStatus());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(9, action);
        }
        stmt.bindLong(10, entity.getGroupId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String avatar_url = entity.getAvatar_url();
        if (avatar_url != null) {
            stmt.bindString(12, avatar_url);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(13, ext);
        }
        // Parameter 14 is STATUS, the last column; the bind indexes run 1 to 14 in Properties
        // order.
        stmt.bindLong(14, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, ChatListDM entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // a column change must be made in both overloads.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getIs_self_send() ? 1L: 0L);
        stmt.bindLong(4, entity.getUpdatedAt());
 
        String lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindString(5, lastMsgId);
        }
        stmt.bindLong(6, entity.getUnReadCount());
        stmt.bindLong(7, entity.getMsgType());
        stmt.bindLong(8, entity.getMsgStatus());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(9, action);
        }
        stmt.bindLong(10, entity.getGroupId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String avatar_url = entity.getAvatar_url();
        if (avatar_url != null) {
            stmt.bindString(12, avatar_url);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(13, ext);
        }
        stmt.bindLong(14, entity.getStatus());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's slice; a NULL there yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatListDM readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 14 columns start in the cursor, so the same code works
        // when other columns come first. The argument order must match the ChatListDM constructor
        // and the Properties ordinals. Nullable TEXT columns go through isNull so NULL becomes
        // null; NOT NULL columns are read directly.
        ChatListDM entity = new ChatListDM(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.getShort(offset + 2) != 0, // is_self_send
            cursor.getLong(offset + 3), // updatedAt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastMsgId
            cursor.getInt(offset + 5), // unReadCount
            cursor.getInt(offset + 6), // msgType
            cursor.getInt(offset + 7), // msgStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // action
            cursor.getInt(offset + 9), // groupId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatar_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ext
            cursor.getInt(offset + 13) // status
        );
        // A new object is returned for each call; the cursor is not moved.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatListDM entity, int offset) {
        // Refreshes an existing object in place, using the same column mapping as the constructor
        // path. Every field is overwritten, including the key.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_self_send(cursor.getShort(offset + 2) != 0);
        entity.setUpdatedAt(cursor.getLong(offset + 3));
        entity.setLastMsgId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnReadCount(cursor.getInt(offset + 5));
        entity.setMsgType(cursor.getInt(offset + 6));
        entity.setMsgStatus(cursor.getInt(offset + 7));
        entity.setAction(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupId(cursor.getInt(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ChatListDM entity, long rowId) {
        // Copies SQLite's new row id into the entity, so later updates and deletes can find the
        // row by key.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatListDM entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatListDM entity) {
        // Expects a non-null entity. Returns true once localId is set, for example after loading
        // or insertion.
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Lets greenDAO accept update calls for this entity.
        return true;
    }
    
}
