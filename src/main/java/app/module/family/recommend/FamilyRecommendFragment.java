package app.module.family.recommend;

import com.app.model.protocol.bean.TabMenu;

/**
 * One tab of recommended families on the family list page; the list itself is the family
 * recommend fragment.
 */
public class FamilyRecommendFragment extends bzq.vnui.pccnth.recommend.FamilyRecommendFragment {

    public FamilyRecommendFragment() {
    }

    public FamilyRecommendFragment(TabMenu menu) {
        super(menu);
    }
}
