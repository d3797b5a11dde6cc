package bzq.vnui.pccnth.joinapply;

import com.module.family.joinapply.FamilyApplyListFragment;

/**
 * The requests to join the family, as a tab of the family apply screen.
 */
public class OmhzFamilyApplyListFragment extends FamilyApplyListFragment {

    public OmhzFamilyApplyListFragment(String keyword, String familyId) {
        super(familyId, keyword);
    }
}
