package bindmobile;

/**
 * 绑定手机 presenter of the settings screen: the same work as BindMobilePresenter.
 */
public class AudioRecorder extends BindMobilePresenter {

    public AudioRecorder(BindMobileView view) {
        super(view);
    }

    /** Sends the SMS code to the number. */
    public void sendVerifyCode(String phone) {
        sendVerificationCode(phone);
    }
}
