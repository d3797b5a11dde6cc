/*
 * Hosts the chat screen with a transparent status bar in dark mode. The chat widget from the
 * layout is started with this activity, and hideKeyboard is overridden to return false for every
 * touch.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.m.chat.CMMChatWidget;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 聊天界面
 */
public class ChatActivityCMM extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CMMChatWidget cmmChatWidget = findViewById(R.id.widget);
        cmmChatWidget.start(this);
        return cmmChatWidget;
    }

    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        // The view and event arguments are ignored, and the result is false every time.
        return false;
    }
}
