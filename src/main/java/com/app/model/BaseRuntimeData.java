/*
 * Keeps the logged-in user and the login state in memory as one process-wide instance, backed by
 * SPManager preferences. init must run first, since it sets sp, which every getter and setter
 * reads. getUser lazily rebuilds the user from the stored JSON, initUserInfo overlays the single
 * stored fields on it, and setUser writes the user back. setLoginStatus ties login to the per-user
 * database: true opens it by user id, while false closes it, empties the stored id and stops the
 * chat client.
 */
package com.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.app.util.JsonUtil;

import com.app.model.dao.DaoManager;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.SPManager;

import app.chatpush.ChatMessageDispatcher;

import app.thread.AppExecutors;

/**
 * 临时数据
 *
 **/

public class BaseRuntimeData extends RuntimeData {

    private User user = null;

    private boolean isShowMsgRemind = false;

    private static BaseRuntimeData _instance;

    private SPManager sp;

    public static BaseRuntimeData getInstance() {
        if (_instance == null) {
            _instance = new BaseRuntimeData();
        }
        return _instance;
    }

    @Override
    public String getLang() {
        return super.getLang();
    }

    public String getLoginAccountType() {
        // Falls back to "mobile" when no account type has been stored.
        return sp.getString("login_account_type", "mobile");
    }

    public String getLoginUserName() {
        return sp.getString("login_user_name");
    }

    public User getUser() {
        // Only a call made while no user is cached reads storage; after that the same object is
        // returned and the setters edit it in place.
        if (user == null) {
            String _user = sp.getString("user_json");
            if (!TextUtils.isEmpty(_user)) {
                try {
                    // Parse errors are swallowed and leave user null, so the empty User below is
                    // used and getUser never returns null.
                    this.user = JsonUtil.parseObject(_user, User.class);
                }catch (Exception e){}
            }
            if(this.user == null){
                user = new User();
            }
        }
        return user;
    }


    @Override
    public void init(Context context, AppConfig config) {
        sp = SPManager.getInstance(context);
        super.init(context, config);
    }

    public synchronized void initUserInfo() {
        User user = getUser();
        String userId = sp.getString("user_id");
        // An empty stored id leaves the cached id as it is; a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(userId)) {
            user.setId(Integer.parseInt(userId));
        }

        // setUser's background task writes these same keys, so they can be newer than the JSON
        // that getUser parsed.
        user.setNickname(sp.getString("nickname"));
        user.setAvatar_url(sp.getString("avatar_url"));
        user.setMonologue(sp.getString("monologue"));
        user.setAge(sp.getString("age"));
        user.setNoble(sp.getBoolean("noble"));
        user.setSex(sp.getInt("sex"));
    }

    public boolean isShowMsgRemind() {
        return isShowMsgRemind;
    }

    public void openDB(){
        String uId = getUserId();
        MLog.i("orwin", "BaseRuntimeData openDB"+ getUserId());
        // No database is opened when the user id is empty.
        if (!TextUtils.isEmpty(uId)) {
            DaoManager.instance().open(RuntimeData.getInstance().getContext(), uId, null);
        }
    };

    @Override
    public void setLoginStatus(boolean isLogin) {
        super.setLoginStatus(isLogin);

        MLog.i("orwin", "BaseRuntimeData 登录状态:"+ isLogin);
        if(isLogin){
            //登录成功重新打开数据库
            MLog.i("orwin", "BaseRuntimeData 登录成功重新打开数据库");
            openDB();
        }else {
            MLog.i("orwin", "BaseRuntimeData 关闭数据库");
            DaoManager.instance().close();
            sp.putString("user_id", "");
            ChatMessageDispatcher.getInstance().stopClient();
        }
    }

    public void setMonologue(String Monologue) {
        sp.putString("monologue", Monologue);
        // getUser loads the stored user if none is cached yet.
        getUser().setMonologue(Monologue);
    }

    public void setNickname(String nickname) {
        sp.putString("nickname", nickname);
        getUser().setNickname(nickname);
    }

    public void setShowMsgRemind(boolean needRemind) {
        this.isShowMsgRemind = needRemind;
    }

    public void setUser(User user) {
        // A null user is ignored, and the cached user and stored keys stay as they were.
        if (user == null) {
            return;
        }
        this.user = user;
        // The id is kept at once: setLoginStatus(true), which opens the user's database by it,
        // follows right after.
        sp.putString("user_id", user.getId() + "");

        /**
         * 在后台线程保存用户数据
         */
        AppExecutors.getInstance().ioExecutor().execute(() -> {
            try {
                String user_json = JsonUtil.toJSONString(user);
                sp.putString("user_json", user_json);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e("bramble", "set user failed"+e);
            }
            // These fields read this.user when the task runs, while user_json and noble come from
            // the argument passed in.
            MLog.i("orwin", "USER_ID:"+this.user.getId());
            sp.putString("user_id", this.user.getId() + "");
            sp.putString("nickname", this.user.getNickname());
            sp.putString("avatar_url", this.user.getAvatar_url());
            sp.putString("age", this.user.getAge());
            sp.putInt("sex", this.user.getSex());
            sp.putBoolean("noble", user.isNoble());
        });
    }

}
