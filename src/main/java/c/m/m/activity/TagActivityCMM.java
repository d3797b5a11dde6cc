/*
 * Tag selection page. The layout's CMMTagWidget is kept in a field, started and returned as the
 * core widget. Its title becomes the activity title, and the back arrow submits the selection
 * through the widget instead of finishing.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.subinfo.tag.CMMTagWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class TagActivityCMM extends BaseActivity {
    public CMMTagWidget tagWidget;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This null check covers a click that arrives before onCreateWidget has set tagWidget.
            if (tagWidget != null){
                tagWidget.submitSelection();
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_back_black, clickListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title is set only if onCreateWidget has already run; otherwise this step leaves the
        // title unset.
        if (tagWidget != null){
            setTitle(tagWidget.getTagTitle());
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tag_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        tagWidget = findViewById(R.id.widget);
        tagWidget.start(this);
        return tagWidget;
    }
}
