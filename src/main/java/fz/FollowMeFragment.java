package fz;

import c.m.m.module.fans.FansFragmentCMM;

/**
 * The "关注我的" tab: the users who follow the current user.
 */
public class FollowMeFragment extends FansFragmentCMM {
}
