package osb.yzxo.pnckmh.members;

import app.mvp.BaseView;

/**
 * One sex's page of the group members screen as GroupMembersCategoryPresenter drives it.
 */
public interface GroupMembersCategoryView extends BaseView {

    void onSelectionCleared();

    void updateGiftText();

    void onDataLoaded(boolean isEmpty);
}
