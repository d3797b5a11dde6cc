/*
 * Shows a group chat screen with a transparent, dark-mode status bar, and gives the base class the
 * GroupChatWidget from its layout as the screen's widget.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import com.cyretor.groupchat.chat.GroupChatWidget;

public class GroupChatActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_chat_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }

    @Override
    public CoreWidget onCreateWidget() {
        GroupChatWidget groupChatWidget = findViewById(R.id.widget);
        groupChatWidget.start(this);
        return groupChatWidget;
    }

}
