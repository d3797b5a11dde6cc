/*
 * Manages the per-user greenDAO database that holds chat conversations and chat messages, as one
 * shared instance. It builds the schema through createAllTables and adds an unread-count index
 * when upgrading from a version below 3. It hands out one cached DaoSession, created lazily from
 * the writable database and discarded on close. The session getters and close lock the same
 * object, so close cannot run while a session is being built through them. cropData and batchData
 * check login state and open the database for the current user id if it is closed, then hand their
 * work to a shared timed executor; loadCache calls the entity caches directly on the caller's
 * thread.
 */
package com.app.model.dao;

import app.thread.AppExecutors;

import database.BaseDaoManager;


import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatListDMDao;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.dao.bean.ChatMsgDMDao;
import com.app.model.dao.bean.DaoMaster;
import com.app.model.dao.bean.DaoSession;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DaoManager extends BaseDaoManager {

    /**
     * Cached session, guarded by this object's lock. It is null until the first getSubDaoSession
     * call and becomes null again after close.
     */
    private DaoSession daoSession = null;

    /**
     * 获取DaoSession，首次调用时根据可写数据库创建。
     */
    private synchronized DaoSession getSubDaoSession() {
        if (daoSession == null) {
            // The retry rounds run only when no writable database is available; otherwise the
            // session is built at once.
            if (getWritableDb() == null) {
                // 防止数据库被关闭而创建失败。
                for (int i = 0; i < 2; i++) {
                    try {
                        // Each of at most two rounds waits 100 ms before checking again, so about
                        // 200 ms can pass. After the second round the session is built from
                        // whatever getWritableDb then returns.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (getWritableDb() != null) {
                        // 数据库正常打开。
                        break;
                    }

                    // 再次尝试打开数据库。
                    openDatabase(RuntimeData.getInstance().getUserId());
                }
            }

            // DaoMaster wraps the writable database, and newSession builds the DAOs for it. Every
            // later call reuses the result until close sets the field back to null.
            daoSession = new DaoMaster(getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * Init database.
     */
    @Override
    public void createAllTables(Database database, boolean ifNotExists) {
        ChatMsgDMDao.createTable(database, ifNotExists);
        ChatListDMDao.createTable(database, ifNotExists);
    }

    /**
     * Work is done only when upgrading from a version below 3: the CHAT_LIST_DM table gets an
     * index on UN_READ_COUNT, and IF NOT EXISTS makes a repeat run harmless. Errors are logged and
     * swallowed so the upgrade still finishes, and the elapsed milliseconds are logged.
     */
    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        MLog.e("tester", "onUpgrade CREATE INDEX  oldVersion " + oldVersion+"; newVersion "+newVersion);
        if(oldVersion < 3) {
            long start = System.currentTimeMillis();
            try {
                database.execSQL("CREATE INDEX IF NOT EXISTS UN_READ_COUNT_ON_CHAT_LIST_DM ON 'CHAT_LIST_DM' ('UN_READ_COUNT');");
            } catch (Exception e) {
                MLog.e("tester", e.getMessage());
            }
            long time = System.currentTimeMillis() - start;
            MLog.e("tester", "onUpgrade time "+time);
        }
    }

    /**
     * 单例获取。
     */
    private DaoManager() {}

    /**
     * Returns the single instance held by InstanceHolder. The JVM creates it when the holder class
     * is first initialized, which happens on the first call here, and class initialization runs
     * only once even across threads.
     */
    public static DaoManager instance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        private static DaoManager instance = new DaoManager();

        private InstanceHolder() {}
    }


    /**
     * Schema version 3, matching the oldVersion < 3 check in onUpgrade. A later version would
     * reach onUpgrade with oldVersion 3, which the current branch skips.
     */
    @Override
    public int getVersion() {
        return 3;
    }

    /**
     * Runs the base close first, then closes the session's database, clears its cached entities
     * and drops the session. The next getDaoSession therefore builds a fresh session.
     */
    @Override
    public synchronized void close() {
        super.close();
        if (null != daoSession) {
            daoSession.getDatabase().close();
            daoSession.clear();
            daoSession = null;
        }
    }

    /**
     * When no user is logged in, the callback receives 100 at once on the calling thread and
     * nothing is cropped. Otherwise the database is opened for the current user if needed, and
     * both crop steps run on the timed pool. The callback then receives 100 on that pool thread
     * once both steps return.
     */
    @Override
    public void cropData(final CustomerCallback callback) {

        if (!RuntimeData.getInstance().isLogin) {
            callback.customerCallback(100);
            return;
        }

        if (!isDbOpened()) {
            openDatabase(RuntimeData.getInstance().getUserId());
        }

        AppExecutors.getInstance().getTimedPool().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                ChatListDM.crop();
                ChatMsgDM.cropAssistant();
                MLog.i("database", "crop_data time: " + (System.currentTimeMillis() - start));
                callback.customerCallback(100);
            }
        });
    }

    /**
     * Does nothing when logged out. Otherwise it opens the database if needed and, on the timed
     * pool, inserts generated conversation rows and then generated message rows.
     */
    public void batchData() {
        if (!RuntimeData.getInstance().isLogin) {
            return;
        }

        if (!isDbOpened()) {
            openDatabase(RuntimeData.getInstance().getUserId());
        }

        AppExecutors.getInstance().getTimedPool().execute(new Runnable() {
            @Override
            public void run() {
                testMsg1();
                testMsg(null);
            }

        });
    }

    /**
     * Builds 6000 conversation rows for i from 13180000 to 13185999, each with groupId -i, so
     * every groupId differs as the unique GROUP_ID index requires. Rows are written whenever the
     * list passes 100 entries, in batches of 101: 59 batches cover 5959 rows, and the last 41 are
     * written after the loop.
     */
    private void testMsg1() {
        long start = System.currentTimeMillis();
        List<ChatListDM> dms = new ArrayList<>();
        for (int i = 13180000; i < 13186000; i++) {
            ChatListDM dm = new ChatListDM();

            dm.setContent("i" + i + "发来消息");
            dm.setIs_self_send(false);
            dm.setUpdatedAt(System.currentTimeMillis());
            dm.setUnReadCount(0);
            dm.setMsgType(0);
            dm.setMsgStatus(2);

            dm.setGroupId(-i);
            dm.setName("昵称"+i);
            dm.setAvatar_url("https://cdn.example/upload/user/20200811/13145436/5f3266b7c9c48_1080X1080.png@!small");
            dm.setExt("{\"atCount\":0,\"chatTag\":{\"content\":\"https://cdn.example/default/chat/intimacy_love_20x17.png\",\"content_type\":\"image\",\"image\":true,\"svga\":false,\"text\":false},\"city_name\":\"上海\",\"content\":\"https://cdn.example/default/chat/intimacy_love_20x17.png\",\"content_type\":\"image\",\"intimacy\":299562,\"intimacyText\":\"299562°C\",\"level\":0,\"newUser\":false,\"nobleIconUrl\":\"https://cdn.example/default/users/noble/v1/medium_3.png\",\"nobleLevel\":3,\"sendNickname\":\"测试用户7492\",\"sex\":-1,\"showRedPacket\":0}\t");
            dms.add(dm);

            if (dms.size() > 100) {
                ChatListDM.dbOperator().create(dms);
                dms.clear();
            }
        }

        if (dms.size() > 0) {
            ChatListDM.dbOperator().create(dms);
            dms.clear();
        }
        long end = System.currentTimeMillis();
    }

    /**
     * Builds 20000 messages for groupId -3 from sender 3. Timestamps start 30 days (2,592,000,000
     * ms) before now and go one second earlier for each i. With the same over-100 flush, 198
     * batches of 101 cover 19998 rows, and the last 2 are written after the loop.
     */
    private void testMsg(ChatListDM chatListDM) {
        long timestamp = System.currentTimeMillis();

        long currentTimeMillis = timestamp - 30L * 24L * 3600L * 1000L;
        long groupId = 0;
        List<ChatMsgDM> dms = new ArrayList<>();

        for (int i = 0; i < 20000; i++) {
            ChatMsgDM dm = new ChatMsgDM();

            dm.setSender_id(3);
            dm.setType(0);
            dm.setContent("{\"content\":\"test->" + groupId + "\"}");
            dm.setGroupId(-3);
            // i * 1000 is int arithmetic; the highest i, 19999, gives 19,999,000, which fits in an
            // int.
            dm.setCreated_at(currentTimeMillis - i * 1000);
            dm.setStatus(2);
            dms.add(dm);

            if (dms.size() > 100) {
                ChatMsgDM.dbOperator().create(dms);
                MLog.i("add msgs:" + groupId);
                dms.clear();
            }
        }

        if (dms.size() > 0) {
            ChatMsgDM.dbOperator().create(dms);
            MLog.i("add msgs:" + groupId);
            dms.clear();
        }
    }

    /**
     * Loads the conversation cache before the message cache. It does this without checking login
     * or opening the database.
     */
    @Override
    public void loadCache() {
        ChatListDM.loadCache();
        ChatMsgDM.loadCache();

        MLog.i("daoManager", "loadCache success");
    }

    /**
     * If building the session throws, the database is reopened for the current user id and the
     * build is tried once more; a second failure propagates to the caller. Java locks are
     * reentrant, so the synchronized getSubDaoSession does not block when called from here.
     */
    public synchronized DaoSession getDaoSession() {
        try {
            return getSubDaoSession();
        } catch (Exception e) {
            openDatabase(RuntimeData.getInstance().getUserId());
            return getSubDaoSession();
        }
    }
}
