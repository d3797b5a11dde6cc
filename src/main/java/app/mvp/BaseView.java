package app.mvp;

/**
 * Shared progress, toast, request-state and network prompts for all views.
 */
public interface BaseView {

    void startRequestData();

    /*********以下是通用提示**********/

    void requestDataFinish();

    void requestDataFail(String failReason);

    void showProgress();

    void showToast(String s);

    void showProgress(int msgId, boolean back, boolean touch);

    void showToast(int msgId);

    void hideProgress();

    /**
     * Progress with a text; cancelable says whether the back key closes it. Views without their
     * own text progress show the plain one.
     */
    default void showProgressText(String text, boolean cancelable) {
        showProgress();
    }


    void netUnable(); //没有网络

    void netUnablePrompt(); //网络不通

}
