package app.dynamic2;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;

import app.mvp.BaseView;

/**
 * This is the contract a dynamic list screen fulfils. Presenters drive the UI through these
 * callbacks instead of touching views directly.
 */
public interface DynamicListView extends BaseView {

    void showEmpty();

    void addDynamic(Dynamic item);

    void openTopic(int position);

    void addComment(DynamicComment comment);

    void removeItem(int position);

    void showDynamic(Dynamic item);

    /**
     * The position is an index in the list, so the implementation must map it to the adapter row.
     */
    void setFollowState(boolean attentionComplete, int position);

    void setCommentPosition(int commentPosition);

    void setLikeState(boolean isLike, int position);

    void setRingState(boolean isRinged, int position);

    void finishRefresh();

    void openVideoUrl(String url);

    /** A comment (or, with -1, the feed itself) is to be replied to; the views take it in removeItem. */
    default void onCommentReply(int position) {
        removeItem(position);
    }
}
