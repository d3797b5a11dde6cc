package nickname;

import app.mvp.BaseView;

/**
 * The nickname editor; the edit itself happens in the widget, so it only needs the common view
 * callbacks.
 */
public interface NicknameView extends BaseView {
}
