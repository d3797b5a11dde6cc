/*
 * System message screen: a CMMSystemChatWidget from the layout is started with this activity and
 * returned as the core widget.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.m.chat.CMMSystemChatWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 系统消息
 *
 */

public class SystemChatActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_chat_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CMMSystemChatWidget widget =
                findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
    /**
     * Always returns false, replacing the base hideKeyboard for every view and touch event on this
     * screen.
     */
    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }

}
