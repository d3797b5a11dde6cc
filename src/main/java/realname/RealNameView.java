package realname;

import app.mvp.BaseView;

import com.app.model.protocol.bean.UploadIdCard;

/**
 * The identity check screen: name, id number and two photos.
 */
public interface RealNameView extends BaseView {

    /**
     * The state of the user's identity check (auth -1: none yet), with the text to show.
     */
    void showIdCardAuth(UploadIdCard uploadIdCard);
}
