package iv;

import com.app.model.protocol.bean.GuardInfo;

import c.m.guard.CMMGuardFragment;

/**
 * The "我守护的" tab: the users the current user guards.
 */
public class GuardedByMeFragment extends CMMGuardFragment {

    public GuardedByMeFragment() {
        setGuardType(GuardInfo.MY_GUARD);
    }
}
