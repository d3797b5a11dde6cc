package livingmvp;

import com.app.model.protocol.bean.RealPersonAuth;

import app.mvp.BaseView;

/**
 * The real-person check result screen as its presenter reports to it.
 */
public interface LivecertifResultView extends BaseView {
    /**
     * Shows a check result (the avatar, the live photo and the outcome).
     */
    void bindAuthInfo(RealPersonAuth info);

    /**
     * An upload or check is under way (true) or over (false).
     */
    void showProgressBar(boolean show);

    /**
     * A photo could not be uploaded.
     */
    void showUploadFailed();
}
