package userinfo;

import app.base.BasePresenter2;

/**
 * Presenter of the user data tab: the data comes from the user detail screen (bindUserData), so
 * it only hands out the view and the shared values.
 */
public class UserDataPresenter extends BasePresenter2 {

    public AudioRecorder view;

    public UserDataPresenter(AudioRecorder view) {
        this.view = view;
    }

    @Override
    public AudioRecorder getView() {
        return view;
    }
}
