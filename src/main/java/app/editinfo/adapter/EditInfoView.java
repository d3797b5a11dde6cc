/*
 * Callbacks this edit screen receives: save done, completion text, tab shown.
 */
package app.editinfo.adapter;

import app.mvp.BaseView;

/**
 * 资料编辑
 */
public interface EditInfoView extends BaseView {

    void onSaveSuccess();

    void showCompletion(String text);

    void showTab(int selectedIndex);
}
