package ui;

import android.os.Bundle;

import com.app.model.form.UserForm;

import osb.yzxo.pnckmh.members.GroupMembersListener;
import osb.yzxo.pnckmh.members.GroupMembersCategoryFragment;

/**
 * The members of a group of one sex ("0" women, "1" men); with gift mode on, members can be
 * picked to send a gift to.
 */
public class GroupMembersFragment extends GroupMembersCategoryFragment {

    public static GroupMembersFragment newInstance(UserForm form, String sex) {
        Bundle bundle = new Bundle();
        // The form carries the group's id.
        bundle.putInt("group_id", form.getUserid());
        bundle.putString("sex", sex);
        GroupMembersFragment fragment = new GroupMembersFragment();
        fragment.setArguments(bundle);
        fragment.setListener(new GroupMembersListener() {
            @Override
            public void onSelectionCleared() {
            }

            @Override
            public void updateGiftText() {
            }
        });
        return fragment;
    }

    /**
     * Turns the picking of members for a gift on or off.
     */
    public void setShowGift(boolean show) {
        if (adapter != null) {
            setSelectAll(show);
        }
    }
}
