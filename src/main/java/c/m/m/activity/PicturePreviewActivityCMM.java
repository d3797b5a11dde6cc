/*
 * Picture preview screen. A PicturePreviewWidget from the layout is started with this activity and
 * returned as the core widget. The status bar is tinted with the platform's dark background color
 * once the base content setup is done.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;
import com.bravatro.kiwi.view.PicturePreviewWidget;

public class PicturePreviewActivityCMM extends BaseActivity {
    public PicturePreviewWidget previewWidget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before the base call so the name is already in place while the base
        // onAfterCreate runs.
        className = "PreviewActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preview_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.background_dark, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        previewWidget = findViewById(R.id.preview_widget);
        previewWidget.start(this);
        return previewWidget;
    }
}
