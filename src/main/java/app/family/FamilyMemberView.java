/*
 * Callbacks the family member presenter uses to redraw rows, open profiles and report kicks.
 */
package app.family;

import app.mvp.BaseView;

public interface FamilyMemberView extends BaseView {

    public void refreshItem(int postion, boolean isEmpty);

    public void openProfile(int position);

    public void onMemberKicked();

}
