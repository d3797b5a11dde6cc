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


    void netUnable(); //没有网络

    void netUnablePrompt(); //网络不通

}
