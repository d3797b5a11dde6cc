package permission;

import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * 系统权限管理: the screen reads the permission states itself; the presenter carries its prompts.
 */
public class PermissionPresenter extends BasePresenter {

    public PermissionView view;

    public PermissionPresenter(PermissionView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
