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
     * String cursor for the next page; passing it back fetches the following page.
     */
    private String max_feed_id;//下一页游标
    private List<Dynamic> feeds;// 动态列表
    private List<DynamicComment> feed_comments;// 动态评论提醒
    private List<DynamicComment> feed_likes;// 动态点赞提醒
    private List<DynamicComment> notices;//评论消息
    private List<TabMenu> tabs;//tabs按钮
    /**
     * camelCase, unlike its siblings, so it binds only to a key spelled userId.
     */
    private int userId;//用户个人信息ID
    /**
     * Reads 0 when the field is missing.
     */
    private int num;// 未看评论/点赞通知数量
    private int comment_length;//点击评论复制的最大长度

    private TopicSquare talk;//动态话题广场

    private FeedsListP feed_list;
}
