package teenagersstatus;

import app.mvp.BaseView;

/**
 * The screen that holds the teenager-mode status widget.
 */
public interface TeenagersStatusView extends BaseView {
}
