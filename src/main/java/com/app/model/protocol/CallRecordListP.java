/*
 * Carries a recent-call-record response: a list of CallRecord entries and an operation type
 * string, on top of the BaseProtocol fields, with plain getters and setters.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CallRecord;

import java.util.List;

/**
 * @类名: CallRecordListP
 * @描述: 最近通话记录
 */

public class CallRecordListP extends BaseProtocol {
    private List<CallRecord> dialogs;
    private String operateType;

    public List<CallRecord> getDialogs() {
        return dialogs;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setDialogs(List<CallRecord> dialogs) {
        this.dialogs = dialogs;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}
