/*
 * Hosts the nickname screen. It looks up the NicknameWidget in the layout, starts it with this
 * activity and hands it to the base class. addViewAction adds nothing beyond the base behaviour.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.subinfo.nickname.NicknameWidget;
import com.bravatro.assemble.R;

/**
 * 昵称设置
 */
public class NickNameActivity extends BaseActivity {

    /**
     * Assigned in onCreateWidget and null before that.
     */
    public NicknameWidget widget;

    public NickNameActivity() {
        // listener is built but never attached
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (widget != null) {
                    widget.submit();
                }
            }
        };
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nick_name);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Stored in the field as well as returned, so other members of the activity can reach the
        // widget.
        widget = (NicknameWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
