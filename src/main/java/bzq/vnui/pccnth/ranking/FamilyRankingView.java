package bzq.vnui.pccnth.ranking;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

/**
 * The family ranking dialog as FamilyRankingPresenter drives it.
 */
public interface FamilyRankingView extends BaseView {

    /** The ranking tabs the server offers (their urls name fortune, charm or love). */
    void setTabMenus(List<TabMenu> list);

    /** The fortune or charm list changed. */
    void onUserDataChanged(boolean isEmpty);

    /** The love list changed. */
    void onLoveDataChanged(boolean isEmpty);
}
