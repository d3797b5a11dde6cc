/*
 * Gift list view contract that adds nothing to BaseView.
 */
package app.user.gift;

import app.mvp.BaseView;

public interface GiftListView extends BaseView {
}
