/*
 * Greeting page built on SayHelloBaseActivityCMM. A SayHelloWidgetCMM from the layout is started
 * and returned as the core widget, and the title and a finishing back arrow are set after
 * creation. showHint places a styled hint text into the top-right button.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import c.m.m.module.sayhello.SayHelloBaseActivityCMM;
import c.m.m.module.sayhello.SayHelloWidgetCMM;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

public class SayHelloActivityCMM extends SayHelloBaseActivityCMM {
    @Override
    public void showHint(SpannableString spannableString) {
        if (btnRight == null) {
            btnRight = findViewById(R.id.btn_top_right);
        }
        btnRight.setText(spannableString);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.encounter);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_say_hello_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        SayHelloWidgetCMM widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
