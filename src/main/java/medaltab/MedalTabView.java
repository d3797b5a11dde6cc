package medaltab;

import app.mvp.BaseView;

import com.app.model.protocol.MedalsListP;

/**
 * The screen of a user's medals, one tab per medal category.
 */
public interface MedalTabView extends BaseView {

    /**
     * The medal tabs and the user's header have loaded.
     */
    void showMedals(MedalsListP p);
}
