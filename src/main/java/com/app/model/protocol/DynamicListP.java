/*
 * Carries a feed list response: the feed entries with a cursor for the next page, comment, like
 * and notice reminders, tab buttons, a topic square, a nested feed list, and counts. Lombok on the
 * class generates any accessor not written out below. So max_feed_id still gets a getter and
 * setter, and comment_length, talk and feed_list get their setters.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TopicSquare;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: DynamicListP
 * @Description: DynamicList 动态列表
 */

@Getter
@Setter
public class DynamicListP extends BaseProtocol {
    /**
     * Kept as a String; pass it back unchanged to fetch the page after this one.
     */
    private String max_feed_id;//下一页游标
    private List<Dynamic> feeds;// 动态列表
    /**
     * Comment reminders, likes and notices share the DynamicComment type; the list an entry
     * arrives in is what tells them apart.
     */
    private List<DynamicComment> feed_comments;// 动态评论提醒
    private List<DynamicComment> feed_likes;// 动态点赞提醒
    private List<DynamicComment> notices;//评论消息
    private List<TabMenu> tabs;//tabs按钮
    /**
     * The only camelCase field in the class, so its accessors are getUserId and setUserId.
     */
    private int userId;//用户个人信息ID
    private int num;// 未看评论/点赞通知数量
    private int comment_length;//点击评论复制的最大长度

    private TopicSquare talk;//动态话题广场

    private FeedsListP feed_list;

    // Written out for builds without lombok; lombok skips methods that already exist.
    public List<Dynamic> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<Dynamic> feeds) {
        this.feeds = feeds;
    }

    public List<DynamicComment> getFeed_comments() {
        return feed_comments;
    }

    public void setFeed_comments(List<DynamicComment> feed_comments) {
        this.feed_comments = feed_comments;
    }

    public List<DynamicComment> getFeed_likes() {
        return feed_likes;
    }

    public void setFeed_likes(List<DynamicComment> feed_likes) {
        this.feed_likes = feed_likes;
    }

    public List<DynamicComment> getNotices() {
        return notices;
    }

    public void setNotices(List<DynamicComment> notices) {
        this.notices = notices;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getComment_length() {
        return comment_length;
    }

    public TopicSquare getTalk() {
        return talk;
    }

    public FeedsListP getFeed_list() {
        return feed_list;
    }
}
