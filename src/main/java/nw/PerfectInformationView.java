package nw;

import app.mvp.BaseView;

public interface PerfectInformationView extends BaseView {

    /** A random nickname came back. */
    void fillNickname(String nickname);

    /** The profile is complete: on to the next page. */
    void goToNextPage();
}
