package osb.yzxo.pnckmh.ranking;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

/**
 * The group ranking dialog as GroupRankingPresenter drives it.
 */
public interface GroupRankingView extends BaseView {

    /** The ranking tabs the server offers (their urls name fortune, charm or love). */
    void setTabMenus(List<TabMenu> tabMenus);

    /** The fortune or charm list changed. */
    void onUserListLoaded(boolean isEmpty);

    /** The love list changed. */
    void onLoveListLoaded(boolean isEmpty);
}
