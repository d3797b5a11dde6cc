package sayhellolist;

import app.mvp.BaseView;

/**
 * 打招呼列表: the list of users to greet.
 */
public interface ChatView extends BaseView {

    /** Opens the greeting dialog for the user at the position, with the text filled in. */
    void showSayHelloDialog(int position, String sayHelloText);

    /** A page arrived (or a greeted user left the list); isEmpty when no user is left. */
    void onDataLoaded(boolean isEmpty);
}
