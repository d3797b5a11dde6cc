/*
 * Groups static, stateless entry points that each take a DynamicDetailListener plus the values for
 * one detail-screen update, such as like state, comment count, follow state, the dynamic itself or
 * its audio URL.
 */
package app.feed.detail;

import com.app.model.protocol.bean.Dynamic;

public final class DynamicDetailEvents {

    public static void setLikeState(DynamicDetailListener view, boolean liked, int likeNum) {
    }

    public static void setCommentCount(DynamicDetailListener view, int commentCount) {
    }

    public static void setFollowState(DynamicDetailListener view, boolean followed, int position) {
    }

    public static void showDynamic(DynamicDetailListener view, Dynamic remembered) {
    }

    public static void setAudioUrl(DynamicDetailListener view, String audioUrl) {
    }

    public static void clearDynamic(DynamicDetailListener view) {
    }

}
