/*
 * Carries the comment options response for a feed item: the option list, a duration, a diamond
 * amount, a description, the related user and whether commenting is allowed, on top of
 * BaseProtocol.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CommentOption;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * @ClassName: CommentOptionListP
 * @Description:动态评论开关
 */
public class CommentOptionListP extends BaseProtocol {

    /**
     * "duration":直播时长
     * "amount_diamond":点钻石
     * "description":描述信息
     * "comment_options":评论选项
     */
    private List<CommentOption> comment_options;
    /**
     * Held as a long and left at 0 when the response omits it.
     */
    private long duration;
    /**
     * Kept as a String, not a number, so it shows as received and must be parsed before any
     * arithmetic.
     */
    private String amount_diamond;
    private String description;
    private User user;
    /**
     * A primitive boolean, so a missing value reads as false.
     */
    private boolean can_comment;

    public String getAmount_diamond() {
        return amount_diamond;
    }

    public List<CommentOption> getComment_options() {
        return comment_options;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public User getUser() {
        return user;
    }

    public boolean isCan_comment() {
        return can_comment;
    }

    public void setAmount_diamond(String amount_diamond) {
        this.amount_diamond = amount_diamond;
    }

    public void setCan_comment(boolean can_comment) {
        this.can_comment = can_comment;
    }

    public void setComment_options(List<CommentOption> comment_options) {
        this.comment_options = comment_options;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
