package bzq.vnui.pccnth.exit;

import com.module.family.exit.FamilyExitNotifyFragment;

/**
 * The family's exit notices, as a tab of the family apply screen.
 */
public class XnnwFamilyExitNotifyFragment extends FamilyExitNotifyFragment {

    public XnnwFamilyExitNotifyFragment(String keyword, String familyId) {
        super(familyId, keyword);
    }
}
