package settingview;

import com.app.model.protocol.bean.SeatUserStatus;

import app.mvp.BaseView;

/**
 * The bottom bar of a voice room (mic, apply, settings) as the room presenter updates it.
 */
public interface SettingView extends BaseView {

    /**
     * Number of pending mic applications.
     */
    void setAuthNum(int num);

    void setLoadingState(boolean loading);

    /**
     * This user's seat status changed (normal, applying, seated).
     */
    void onSeatStatusChanged(SeatUserStatus status);
}
