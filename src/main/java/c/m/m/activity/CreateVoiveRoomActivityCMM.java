/*
 * Hosts the voice-room creation screen. It inflates its layout, makes the status bar transparent,
 * then finds the layout's widget, starts it with this activity and returns it to the base class as
 * the screen's core widget.
 */
package c.m.m.activity;

import android.os.Bundle;

import bzq.vnui.pccnth.lantaren.CreateLantaRenWidget;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 创建语音房
 * */
public class CreateVoiveRoomActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set first, because findViewById in onCreateWidget returns null until
        // a content view exists.
        setContentView(R.layout.activity_cmm_create_voice_room);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent,true);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The cast fails if R.id.widget in this layout is not a CreateLantaRenWidget.
        CreateLantaRenWidget widget = (CreateLantaRenWidget) findViewById(R.id.widget);
        // start receives this activity before the widget is returned, so the base class gets a
        // widget that has already started.
        widget.start(this);
        return widget;
    }
}
