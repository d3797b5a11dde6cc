/*
 * Hosts the monologue-editing widget: the layout is installed, the widget is found by its id,
 * started with this activity and returned, and the back icon and title are set in addViewAction.
 * The back icon only asks the widget to commit its text, and nothing in this class closes the
 * page.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.subinfo.monologue.CMMMonologueWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 独白个性
 */
public class MonologueActivityCMM extends BaseActivity{

    public CMMMonologueWidget monologueWidget;

    //保存操作
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // monologueWidget is set only in onCreateWidget, so a tap that arrives before then
            // does nothing.
            if(monologueWidget != null){
                monologueWidget.commitText();
            }
        }
    };

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monologue_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        monologueWidget = findViewById(R.id.widget);
        monologueWidget.start(this);
        return monologueWidget;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
        setTitle(R.string.title_monologue);
    }
}
