/*
 * Receives the outcome of a permission request, together with the request code used.
 */
package app.permission2;

import java.util.List;

/**
 * 回调处理动态权限申请的接口
 */
public interface PermissionCallback {
    void onPermissionsGranted(int requestCode);
    void onPermissionsDenied(int requestCode, List<PermissionItem> items);
    void onForceDenied(int requestCode);
}
