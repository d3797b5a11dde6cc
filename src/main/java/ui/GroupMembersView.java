package ui;

import app.mvp.BaseView;

/**
 * The members screen of a group: two tabs of member lists that load themselves.
 */
public interface GroupMembersView extends BaseView {
}
