package bzq.vnui.pccnth.joinapply;

/**
 * The requests to join the family, as a tab of the family apply screen.
 */
public class FamilyApplyListFragment extends com.module.family.joinapply.FamilyApplyListFragment {

    public FamilyApplyListFragment(String keyword, String familyId) {
        super(familyId, keyword);
    }
}
