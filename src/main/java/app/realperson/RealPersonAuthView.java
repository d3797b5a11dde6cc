/*
 * Callbacks the real-person verification presenter drives: a loading indicator, the verification
 * result and a network-error display.
 */
package app.realperson;

import com.app.model.protocol.bean.RealPersonAuth;

import app.mvp.BaseView;

public interface RealPersonAuthView extends BaseView {
    /**
     * 显示加载
     *
     * @param isShow
     */
    void showLoading(boolean isShow);

    /**
     * 显示认证结果
     *
     * @param realPersonAuth
     */
    void showAuthResult(RealPersonAuth realPersonAuth);

    /**
     * 显示网络异常
     */
    void showNetworkError();
}
