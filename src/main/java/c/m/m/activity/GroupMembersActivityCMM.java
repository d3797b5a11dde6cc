/*
 * Shows a group's member list with a top bar that has two states. In the normal state a back icon
 * and a send-gift text show. Tapping send-gift switches to a gift-pick state: a text cancel button
 * replaces the back icon, the right button hides and the members widget shows gift choice. One
 * listener serves both bar buttons and tells them apart by view id.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import com.cyretor.groupchat.members.GroupMembersWidget;

public class GroupMembersActivityCMM extends BaseActivity {

    public GroupMembersWidget membersWidget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.members_list);
        setLeftPic(R.mipmap.icon_back_black, topClickListener);
        setRightText(R.string.send_gift, topClickListener);
        setRightTextColor(getResources().getColor(R.color.confirm_button_color), 14);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_members_cmm);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        // These inherited fields are looked up once the layout is set, because topClickListener
        // reads their visibility to tell which state the bar is in.
        btnLeft = findViewById(R.id.btn_top_left);
        viewLeft = findViewById(R.id.view_top_left);
        ivLeft = findViewById(R.id.iv_top_left);
        btnRight = findViewById(R.id.btn_top_right);
        viewRight = findViewById(R.id.view_top_right);
    }

    @Override
    public CoreWidget onCreateWidget() {
        membersWidget = findViewById(R.id.widget);
        membersWidget.start(this);
        return membersWidget;
    }

    public app.ui.NormalClickListener topClickListener = new app.ui.NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                // A visible back icon means the normal state, so the tap leaves the screen.
                // Otherwise it undoes the gift-pick state and restores the icon and right button.
                if (ivLeft.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    btnLeft.setVisibility(View.GONE);
                    ivLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    membersWidget.setGiftVisible(false);
                }
            } else if (v.getId() == R.id.view_top_right) {
                // Acts only while the send-gift button shows, so a tap in the gift-pick state does
                // nothing.
                if (btnRight.getVisibility() == View.VISIBLE) {
                    membersWidget.setGiftVisible(true);
                    btnLeft.setVisibility(View.VISIBLE);
                    btnLeft.setText("取消");
                    btnLeft.setTextColor(0xff999999);
                    ivLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                }
            }
        }
    };

}
