package deleteaccount;

import app.mvp.BaseView;

/**
 * The screen where a user gives the reason for closing the account before going on.
 */
public interface DeleteAccountView extends BaseView {
}
