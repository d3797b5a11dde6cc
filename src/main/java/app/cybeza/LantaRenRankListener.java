/*
 * Callback through which LantaRenRankPresenter hands a successfully loaded detail to the view.
 */
package app.cybeza;

import com.app.model.protocol.bean.LantaRenDetail;

import app.mvp.BaseView;

public interface LantaRenRankListener extends BaseView {

    void onDetailLoaded(LantaRenDetail detail);
}
