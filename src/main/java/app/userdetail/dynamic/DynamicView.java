/*
 * Callbacks the presenter uses to drive the screen: refreshing the list, updating like and ring
 * state by position, and opening comments or a dynamic.
 */
package app.userdetail.dynamic;

import com.app.model.protocol.bean.Dynamic;

import app.mvp.BaseView;

public interface DynamicView extends BaseView {


    void showComments(Dynamic dynamic);

    void updateList(boolean isEmpty, int position);

    void setLiked(final boolean liked, final int position);

    void setRinged(final boolean ringed, final int position);

    void openDynamic(Dynamic dynamic);
}
