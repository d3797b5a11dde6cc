/*
 * View that can show a text prompt and hide it again.
 */
package app.mvp;

public interface PromptView extends BaseView {
    void showPrompt(String msg);

    void hidePrompt();

}
