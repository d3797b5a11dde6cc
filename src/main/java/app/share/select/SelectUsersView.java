/*
 * Callbacks the user-selection presenter drives for empty state, selection and invite success.
 */
package app.share.select;

import app.mvp.BaseView;

public interface SelectUsersView extends BaseView {
	void updateEmptyState(boolean isEmpty);

	void notifySelectionChanged();

	void onActionSuccess() ;
}
