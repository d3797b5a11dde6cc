/*
 * Carries quick reply settings: the saved replies, template texts, count limits, display switches
 * for the reply pop-up and the audio button, tip texts and limits on audio recording length. The
 * fields are independent with plain accessors. Nothing here checks that the limits agree with each
 * other or that the list fits them.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.QuickReply;

import java.util.List;

public class QuickReplyListP extends BaseProtocol {

    private List<QuickReply> quick_replies;
    /**
     * templates holds plain strings and is kept apart from the QuickReply objects in
     * quick_replies.
     */
    private List<String> templates;//模板列表,
    /**
     * max_length and min_length start at 5 and 1 and keep those values unless their setters run,
     * so a response without them still carries these bounds.
     */
    private int max_length = 5;//最大个数
    private int min_length = 1;//最小个数
    private boolean show_quick_reply;//是否显示所有弹窗,
    private boolean show_add_audio;//是否显示声音小喇叭,
    private String remark_tip;//模板弹窗提示,
    private boolean is_warning_audio;//是否提示修改模板
    /**
     * min_duration and max_duration default to 0 and have no unit fixed here, so the caller
     * decides how to read them.
     */
    private long min_duration;//声音录制最小时间,
    private long max_duration;//最大录制时间,
    private String create_tip;//录制提示


    public String getCreate_tip() {
        return create_tip;
    }

    public long getMax_duration() {
        return max_duration;
    }

    public int getMax_length() {
        return max_length;
    }

    public long getMin_duration() {
        return min_duration;
    }

    public int getMin_length() {
        return min_length;
    }

    public List<QuickReply> getQuick_replies() {
        return quick_replies;
    }

    public String getRemark_tip() {
        return remark_tip;
    }

    public List<String> getTemplates() {
        return templates;
    }

    /**
     * The getter name repeats the is prefix because the field itself is called is_warning_audio.
     */
    public boolean isIs_warning_audio() {
        return is_warning_audio;
    }

    public boolean isShow_add_audio() {
        return show_add_audio;
    }

    public boolean isShow_quick_reply() {
        return show_quick_reply;
    }


    public void setCreate_tip(String create_tip) {
        this.create_tip = create_tip;
    }

    public void setIs_warning_audio(boolean is_warning_audio) {
        this.is_warning_audio = is_warning_audio;
    }

    public void setMax_duration(long max_duration) {
        this.max_duration = max_duration;
    }

    public void setMax_length(int max_length) {
        this.max_length = max_length;
    }

    public void setMin_duration(long min_duration) {
        this.min_duration = min_duration;
    }

    public void setMin_length(int min_length) {
        this.min_length = min_length;
    }

    public void setQuick_replies(List<QuickReply> quick_replies) {
        this.quick_replies = quick_replies;
    }

    public void setRemark_tip(String remark_tip) {
        this.remark_tip = remark_tip;
    }

    public void setShow_add_audio(boolean show_add_audio) {
        this.show_add_audio = show_add_audio;
    }

    public void setShow_quick_reply(boolean show_quick_reply) {
        this.show_quick_reply = show_quick_reply;
    }

    public void setTemplates(List<String> templates) {
        this.templates = templates;
    }
}
