package dating;

import com.app.model.protocol.bean.SpeedDating;

import app.mvp.BaseView;

/**
 * 速配 (matching someone for a call): the waiting screen.
 */
public interface SpeedDatingView2 extends BaseView {

    /** The match was started: title, background and the users being called. */
    void showSpeedDating(SpeedDating speedDating);

    /** Matching cannot go on; the screen closes. */
    void onCloseRequested();
}
