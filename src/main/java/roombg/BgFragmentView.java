package roombg;

import app.mvp.BaseView;

/**
 * One tab of the room background sheet.
 */
public interface BgFragmentView extends BaseView {

    /**
     * The presenter's modes changed.
     */
    void showModes();

    /**
     * A background was chosen; the sheet closes shortly after.
     */
    void finishDelayed();
}
