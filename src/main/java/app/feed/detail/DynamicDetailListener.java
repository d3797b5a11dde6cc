package app.feed.detail;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;

import app.mvp.BaseView;

/**
 * View contract that the detail presenter drives; methods ending in At take a position in the
 * shown list.
 */
public interface DynamicDetailListener extends BaseView {

    /*
     * Every call has an empty default: the detail screen and its comment / like lists share this
     * contract and each overrides only the calls it shows. The first group is what
     * DynamicDetailPresenter reports.
     */

    /** A list (or the dynamic) finished loading; pos -1 means the whole list changed. */
    default void updateEmptyView(boolean empty, int pos) {
    }

    /** The dynamic was loaded. */
    default void showDynamicDetail(Dynamic dynamic) {
    }

    /** The dynamic at a position was chosen for a gift. */
    default void showDynamic(Dynamic dynamic) {
    }

    default void onDynamicDeleted() {
    }

    default void onCommentDeleted(int position) {
    }

    default void appendComment(DynamicComment comment) {
    }

    default void showCommentMenu(int position) {
    }

    default void updateRingState(boolean ringed, int position) {
    }

    /** The like of the item at the position changed. */
    default void updateItem(boolean changed, int position) {
    }

    default void refreshList() {
    }

    default void showMessage(String text) {
    }

    default void showReplyDialog(int position) {
    }

    default void updateDynamic(Dynamic updatedDynamic) {
    }

    default void refreshDynamicAt(int positionInList) {
    }

    default void setLikeState(boolean liked, int likeNum) {
    }

    default void setCollectState(boolean collected, int collectedNum) {
    }

    default void showEmptyView() {
    }

    default void setFollowState(boolean followed, int likeNum) {
    }

    default void addComment(DynamicComment comment) {
    }

    default void removeCommentAt(int positionInList) {
    }

    default void refreshLikeAt(int positionInList) {
    }

    default void openVideo(String formattedUrl) {
    }

    default void hideLoading() {
    }

    /** The screen (or list page) is shown for the first time. */
    default void onFirstShow() {
    }
}
