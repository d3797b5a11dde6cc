package app.feed.detail;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;

import app.mvp.BaseView;

/**
 * View contract that the detail presenter drives; methods ending in At take a position in the
 * shown list.
 */
public interface DynamicDetailListener extends BaseView {

    void updateDynamic(Dynamic updatedDynamic);

    void refreshDynamicAt(int positionInList);

    void setLikeState(boolean liked, int likeNum);

    void setCollectState(boolean collected, int collectedNum);

    void showEmptyView();

    void setFollowState(boolean followed, int likeNum);

    void showDynamicDetail(Dynamic dynamic);

    void addComment(DynamicComment comment);

    void removeCommentAt(int positionInList);

    void refreshLikeAt(int positionInList);

    void openVideo(String formattedUrl);

    void hideLoading();
}
