package nu;

import c.m.m.module.myfollow.MyFollowFragmentCMM;

/**
 * The "我关注的" tab: the users the current user follows.
 */
public class MeFollowFragment extends MyFollowFragmentCMM {
}
