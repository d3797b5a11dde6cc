package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.model.CustomerCallback;
import com.app.util.MLog;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Owns one SQLite database per logged-in user ("chat_<userId>.db"). Subclasses say which tables
 * exist, how to upgrade them, which schema version is current, and what to crop and cache once the
 * database is open.
 */
public abstract class BaseDaoManager {

    public static final String TAG = "database";

    private Context context;
    private String userId;
    private DatabaseOpenHelper openHelper;
    private Database writableDb;

    /**
     * Creates every table (and index) of the schema.
     */
    public abstract void createAllTables(Database database, boolean ifNotExists);

    /**
     * Moves an existing database from oldVersion to newVersion.
     */
    public abstract void onUpgrade(Database database, int oldVersion, int newVersion);

    /**
     * The current schema version.
     */
    public abstract int getVersion();

    /**
     * Trims old rows; the callback receives 100 when done.
     */
    public abstract void cropData(CustomerCallback callback);

    /**
     * Fills in-memory caches from the freshly opened database.
     */
    public abstract void loadCache();

    public static String getDatabaseName(String userId) {
        return "chat_" + userId + ".db";
    }

    /**
     * Opens (creating or upgrading as needed) the database of the given user. An already open
     * database of the same user is kept; another user's is closed first. After opening, old rows
     * are cropped and the caches loaded; the callback, if any, receives the crop result.
     */
    public void open(Context context, String userId, final CustomerCallback callback) {
        if (context == null || TextUtils.isEmpty(userId)) {
            MLog.e(TAG, "open database without context or user id");
            if (callback != null) {
                callback.customerCallback(0);
            }
            return;
        }
        synchronized (this) {
            if (isDbOpened() && TextUtils.equals(userId, this.userId)) {
                if (callback != null) {
                    callback.customerCallback(1);
                }
                return;
            }
            close();
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.userId = userId;
            try {
                openHelper = new OpenHelper(this.context, getDatabaseName(userId), getVersion());
                writableDb = openHelper.getWritableDb();
                MLog.i(TAG, "open database " + getDatabaseName(userId));
            } catch (Exception e) {
                MLog.e(TAG, "open database failed", e);
                writableDb = null;
            }
        }
        if (writableDb == null) {
            if (callback != null) {
                callback.customerCallback(0);
            }
            return;
        }
        loadCache();
        cropData(new CustomerCallback() {
            @Override
            public void customerCallback(int result) {
                if (callback != null) {
                    callback.customerCallback(result);
                }
            }
        });
    }

    /**
     * Reopens the database of the given user with the context of the last open.
     */
    public void openDatabase(String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        open(context, userId, null);
    }

    public synchronized Database getWritableDb() {
        if (!isDbOpened()) {
            return null;
        }
        return writableDb;
    }

    public synchronized boolean isDbOpened() {
        if (writableDb == null) {
            return false;
        }
        Object raw = writableDb.getRawDatabase();
        return !(raw instanceof SQLiteDatabase) || ((SQLiteDatabase) raw).isOpen();
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void close() {
        if (openHelper != null) {
            try {
                openHelper.close();
            } catch (Exception e) {
                MLog.e(TAG, "close database failed", e);
            }
            openHelper = null;
        }
        writableDb = null;
    }

    /**
     * Routes the helper's create and upgrade callbacks to the manager.
     */
    public class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, int version) {
            super(context, name, version);
        }

        @Override
        public void onCreate(Database db) {
            MLog.i(TAG, "Creating tables for schema version " + getVersion());
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            MLog.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // Tables added since oldVersion are created; existing ones are left as they are.
            createAllTables(db, true);
            BaseDaoManager.this.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
