package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务器下发的操作指令：action 为 delete_chat_user 删除会话、report_log 上传日志、start_log 开始记录、stop_log 停止记录
 */
public class Operation {

    private String action;
    private String user_id;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    @JSONField(serialize = false)
    public boolean isDeleteChatUser() {
        return "delete_chat_user".equals(action);
    }

    @JSONField(serialize = false)
    public boolean isReportLog() {
        return "report_log".equals(action);
    }

    @JSONField(serialize = false)
    public boolean isStartLog() {
        return "start_log".equals(action);
    }

    @JSONField(serialize = false)
    public boolean isStopLog() {
        return "stop_log".equals(action);
    }
}
