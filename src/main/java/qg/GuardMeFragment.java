package qg;

import com.app.model.protocol.bean.GuardInfo;

import c.m.guard.CMMGuardFragment;

/**
 * The "守护我的" tab: the users who guard the current user.
 */
public class GuardMeFragment extends CMMGuardFragment {

    public GuardMeFragment() {
        setGuardType(GuardInfo.GUARD_ME);
    }
}
