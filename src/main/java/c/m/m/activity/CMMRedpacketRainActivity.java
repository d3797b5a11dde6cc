/*
 * Shows the red-packet rain screen full screen. The orientation hook is left empty. The layout is
 * set and the window made full screen before the base content step. The rain widget from the
 * layout is then started with this activity.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.ixveto.giftrain.RedpacketRainWidget;
import com.bravatro.assemble.R;

/**
 * 红包雨
 */
public class CMMRedpacketRainActivity extends BaseActivity {

    @Override
    public void setRequestedOrientation() {
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmm_repacket_rain);
        StatusBarHelper.fullScreen(this);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        RedpacketRainWidget redpacketRainWidget = findViewById(R.id.widget);
        redpacketRainWidget.start(this);
        return redpacketRainWidget;
    }
}
