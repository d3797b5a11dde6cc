package teenagerspwd;

import app.mvp.BaseView;

/**
 * The screen that holds the teenager-mode password widget.
 */
public interface TeenagersPasswordView extends BaseView {
}
