/*
 * Callbacks the cover-video presenter uses to show tips, option data, upload completion and
 * example choice.
 */
package app.covervideo;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TipPopup;

import app.mvp.BaseView;

public interface CoverVideoView extends BaseView {
    void showTip(TipPopup tipPopup);
    void onCoverUploaded();
    void showUserOptions(UserOptionP p);
    void onExampleSelected(int index);
}
