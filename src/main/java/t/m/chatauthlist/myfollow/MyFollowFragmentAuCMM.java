package t.m.chatauthlist.myfollow;

import cm.a.relation.ship.follow.AuFollowFragment;

/**
 * The "following" tab of the mailbox: the same list of followed users as the relationship
 * screen's following tab.
 */
public class MyFollowFragmentAuCMM extends AuFollowFragment {
}
