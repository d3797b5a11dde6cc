/*
 * Hosts a LantaRenWidget page with a transparent, dark-mode status bar and ads off, keeping the
 * widget in a field after starting it.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.voiceroom.LantaRenWidget;
import com.bravatro.assemble.R;

public class PelteLorLantaRenActivity extends BaseActivity {

    public LantaRenWidget lantaRenWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_voice_room);
        // The status bar is styled before the base step, and ads are switched off after it.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(this);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        lantaRenWidget = findViewById(R.id.widget);
        lantaRenWidget.start(this);
        return lantaRenWidget;
    }

}
