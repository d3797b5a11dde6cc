package permission;

import app.mvp.BaseView;

/**
 * 系统权限管理: the screen that shows which system permissions are granted.
 */
public interface PermissionView extends BaseView {
}
