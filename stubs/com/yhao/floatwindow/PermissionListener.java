// Stands in for FloatWindow's com.yhao.floatwindow.PermissionListener (no registry serves it): the
// answer to a request for the overlay permission.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
