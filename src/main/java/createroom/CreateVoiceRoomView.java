package createroom;

import com.app.model.protocol.bean.FamilyLantaRenP;

import app.mvp.BaseView;

/**
 * The create-voice-room page as its presenter reports to it.
 */
public interface CreateVoiceRoomView extends BaseView {
    /**
     * The room was created; the presenter has opened it.
     */
    void onCreateSuccess(FamilyLantaRenP familyLantaRenP);
}
