/*
 * Hosts the family chat screen. It inflates the layout and styles the status bar as transparent
 * and dark. It keeps the started FamilyChatWidget in a public field, answers false to keyboard
 * hiding and sends back presses to the widget.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.family.chat.FamilyChatWidget;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 家族聊天页面
 */
public class FamilyChatActivityCMM extends BaseActivity {

    public FamilyChatWidget widget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_chat_cmm);
        super.onCreateContent(savedInstanceState);
        // The status bar styling runs after the base content setup, so it is applied last.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent,true);
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only while the widget is still null; otherwise whether the
        // screen closes depends on what onBackClick does.
        if (widget!=null){
            widget.onBackClick();
        }else{
            super.onBackPressed();
        }
    }
}
