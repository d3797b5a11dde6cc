/*
 * Shows the cover video screen. The video widget from the layout is started with this activity.
 * After creation, a className value is set, followed by a literal title and a back icon that
 * finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.covervideo.CMMCoverVideoWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 封面视频
 */
public class CoverVideoActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover_video_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CMMCoverVideoWidget cmmCoverVideoWidget = findViewById(R.id.widget);
        cmmCoverVideoWidget.start(this);
        return cmmCoverVideoWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // This is assigned before super.onAfterCreate, so any read of className made by that call
        // gets this value.
        className = "CoverVideoActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("封面视频");
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
