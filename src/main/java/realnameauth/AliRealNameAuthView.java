package realnameauth;

import app.mvp.BaseView;

/**
 * The Alipay real-name check screen; its results come back through the Alipay return link.
 */
public interface AliRealNameAuthView extends BaseView {
}
