package tags;

import app.mvp.BaseView;

/**
 * View side of the tag picker (the name is the one its widget implements): redraws one tag row
 * after its selection changed.
 */
public interface ChatPresenter extends BaseView {

    void refreshItem(int pos);
}
