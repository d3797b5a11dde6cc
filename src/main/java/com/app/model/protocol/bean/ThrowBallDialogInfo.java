/*
 * Holds the text and settings of one dialog: title, sub_title, content, describe, a
 * backend_wait_tip message, a dialog_id and a close_time integer. Every field is stored as given;
 * this class does no formatting or timing of its own.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class ThrowBallDialogInfo extends BaseProtocol {

    /**
     * backend_wait_tip : 网络繁忙，请稍等
     * close_time : 30
     * content : 当前房间已有12个玩家正在投2个币
     * describe : 需要投20币
     * dialog_id : 46dd39b10dae462cb932dc53f363b976
     * sub_title : 两个币投一次变一个币!
     * title : 余额不足
     */

    private String backend_wait_tip;
    /**
     * close_time is a plain int with no unit or range set here; an unset value reads as 0.
     */
    private int close_time;
    /**
     * content and describe are separate strings; neither is built from the other.
     */
    private String content;
    private String describe;
    /**
     * Kept as a string rather than a number, so any id format can be carried.
     */
    private String dialog_id;
    private String sub_title;
    private String title;

    public String getBackend_wait_tip() {
        return backend_wait_tip;
    }

    public int getClose_time() {
        return close_time;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setBackend_wait_tip(String backend_wait_tip) {
        this.backend_wait_tip = backend_wait_tip;
    }

    public void setClose_time(int close_time) {
        this.close_time = close_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
