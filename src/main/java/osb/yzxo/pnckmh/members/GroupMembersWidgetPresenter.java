package osb.yzxo.pnckmh.members;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Presenter of the group members screen; the pages load the members themselves.
 */
public class GroupMembersWidgetPresenter extends BasePresenter2 {
    public BaseView view;

    public GroupMembersWidgetPresenter(BaseView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
