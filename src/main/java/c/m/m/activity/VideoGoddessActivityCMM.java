/*
 * Hosts a CMMVideoGoddessWidget that is found by id in its layout and started with this activity.
 * After the base creation, it sets the title from R.string.video_goddess and a back-arrow image
 * whose click finishes the screen.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.videogoddess.CMMVideoGoddessWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

public class VideoGoddessActivityCMM extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // The title and left image are set after super.onAfterCreate, once the base setup has run.
        setTitle(R.string.video_goddess);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_video_goddess_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CMMVideoGoddessWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
