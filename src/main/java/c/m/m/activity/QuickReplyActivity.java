/*
 * Quick voice reply page. A generic BaseWidget from the layout is started and returned as the core
 * widget, under a light-gray title bar. Both the back arrow and the hardware back key call the
 * base class's setResult().
 */
package c.m.m.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

public class QuickReplyActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "QuickReplyActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("快捷语音");
        setTitleBackgroundColor(Color.parseColor("#F5F6F9"));
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Unlike the other screens' arrows, this one does not call finish() itself; it
                // only calls setResult().
                setResult();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quick_reply);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // setResult() runs first, and the event still goes to super afterwards, so the normal
        // back-key handling is not suppressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
