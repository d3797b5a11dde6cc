package bzq.vnui.pccnth.exit;

/**
 * The family's exit notices, as a tab of the family apply screen.
 */
public class FamilyExitNotifyFragment extends com.module.family.exit.FamilyExitNotifyFragment {

    public FamilyExitNotifyFragment(String keyword, String familyId) {
        super(familyId, keyword);
    }
}
