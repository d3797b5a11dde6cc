/*
 * Opens the chat menu screen. The back icon is wired in addViewAction through a public listener
 * field that finishes the activity. No title is set here.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.chatmenu.ChatMenuWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 聊天菜单
 */
public class CMMChatMenuActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The superclass content step runs before the layout is set here, which is the reverse of
        // the order the other screens in this package use.
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_chat_menu_cmm);
    }

    @Override
    public CoreWidget onCreateWidget() {
        ChatMenuWidgetCMM chatMenuWidgetCMM = findViewById(R.id.widget);
        chatMenuWidgetCMM.start(this);
        return chatMenuWidgetCMM;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

        setLeftPic(R.mipmap.icon_back_black, backListener);
    }

    public app.ui.NormalClickListener backListener = new app.ui.NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };
}
