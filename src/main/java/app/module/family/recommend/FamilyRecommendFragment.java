package app.module.family.recommend;

import bzq.vnui.pccnth.recommend.TwhfFamilyRecommendFragment;

import com.app.model.protocol.bean.TabMenu;

/**
 * One tab of recommended families on the family list page; the list itself is the family
 * recommend fragment.
 */
public class FamilyRecommendFragment extends TwhfFamilyRecommendFragment {

    public FamilyRecommendFragment() {
    }

    public FamilyRecommendFragment(TabMenu menu) {
        super(menu);
    }
}
