/*
 * Hosts a VoiceRoomFinishWidget. onCreateContent sets the layout, a transparent status bar and
 * dark status-bar mode before the base setup. onCreateWidget then finds the widget by id in that
 * layout, starts it with this activity and returns it.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.voiceroom.close.VoiceRoomFinishWidget;
import com.bravatro.assemble.R;

public class LantaRenFinishActivityCmm extends BaseActivity {

    public VoiceRoomFinishWidget widget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first so that findViewById in onCreateWidget can find the widget.
        this.setContentView(R.layout.activity_kiwi_voice_room_finish);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
