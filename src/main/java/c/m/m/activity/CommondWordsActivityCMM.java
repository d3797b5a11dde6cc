/*
 * Lists the saved common phrases. The widget from the layout is started with this activity. The
 * top bar gets a back icon, a right-hand add button that opens CommonWordsAddActivityCMM, and a
 * literal title.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.commonwords.CMMCommonWordsWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 常用语管理和列表
 */
public class CommondWordsActivityCMM extends BaseActivity {

    public app.ui.NormalClickListener backListener = new app.ui.NormalClickListener(false){
        @Override
        public void onNormalClick(View v) {
            // The listener switches on the clicked view's id and only finishes for view_top_left;
            // any other id does nothing.
            switch (v.getId()){
                case R.id.view_top_left:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commonwords_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CMMCommonWordsWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void addViewAction() {
        // super.addViewAction is not called here, so the superclass version of this hook is
        // skipped.
        setLeftPic(R.mipmap.icon_back_black, backListener);
        setRightText(R.string.add_commonwords, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                goTo(CommonWordsAddActivityCMM.class);
            }
        });
        setTitle("常用语");
    }
}
