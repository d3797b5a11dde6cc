/*
 * Screen callbacks the topic square presenter calls to show the topic, update list rows, share
 * feeds and report loading state.
 */
package app.topic.square;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;

import app.mvp.BaseView;

public interface TopicSquareView extends BaseView{

    void shareDynamic(Dynamic dynamic);

    void onRefresh();

    void setRinged(boolean isRing, int pos);

    void showTopicInfo(TopicSquare topic);

    void notifyItemChanged(boolean hasData, int pos);

    /**
     * The presenter passes -1 as the error code on every call it makes.
     */
    void setHasMore(boolean hasData, int errorCode);

}
