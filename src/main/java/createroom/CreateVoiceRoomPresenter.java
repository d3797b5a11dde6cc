package createroom;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.mvp.BaseView;

import call.dialog.CallDialogManager;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.FamilyLantaRenP;

/**
 * Creates the family voice room from the prepare answer and the choices made on the page (mode,
 * theme type, theme text, notice and tourist switches), then opens it.
 */
public class CreateVoiceRoomPresenter extends BasePresenter {
    public CreateVoiceRoomView view;
    public FamilyApi roomApi;
    public String prepareId;
    /** "full" or "inside". */
    public String roomMode = "full";
    /** "normal" or "birthday". */
    public String themeType = "normal";

    public CreateVoiceRoomPresenter(CreateVoiceRoomView view) {
        this.view = view;
        this.roomApi = ApiFactory.getFamilyApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setPrepareId(String prepareId) {
        this.prepareId = prepareId;
    }

    public void setRoomMode(String roomMode) {
        this.roomMode = roomMode;
    }

    public void setThemeType(String themeType) {
        this.themeType = themeType;
    }

    /**
     * A room cannot be opened while a call holds the audio; the user is told so.
     */
    public boolean isBlocked() {
        return CallDialogManager.getInstance().isBusyWithToast();
    }

    public void createRoom(String theme, int noticeStatus, int visitorPatternStatus) {
        view.showProgress();
        roomApi.createLantaRen(prepareId, theme, noticeStatus, visitorPatternStatus, roomMode, themeType,
                new RequestDataCallback<FamilyLantaRenP>(false, true, this) {
                    @Override
                    public void dataCallback(FamilyLantaRenP obj) {
                        view.requestDataFinish();
                        if (!handleProtocol(obj, false)) {
                            return;
                        }
                        if (obj.isSuccess()) {
                            ServiceLocator.getInstance().getRouter().openFamilyLantaRen(obj);
                            view.onCreateSuccess(obj);
                        } else if (!TextUtils.isEmpty(obj.getError_reason())) {
                            view.showToast(obj.getError_reason());
                        }
                    }
                });
    }
}
