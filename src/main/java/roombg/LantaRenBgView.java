package roombg;

import com.app.model.protocol.bean.LantaRenModeP;

import app.mvp.BaseView;

/**
 * The room background sheet: one tab per kind of background.
 */
public interface LantaRenBgView extends BaseView {

    void showTabs(LantaRenModeP lantaRenModeP);
}
