/*
 * Hosts the camera step of living certification. It sets its layout, starts the LivingCameraWidget
 * from it with this activity and returns the widget to the base class.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.widget.CoreWidget;
import com.module.livingcamera.LivingCameraBaseActivity;
import com.module.livingcamera.LivingCameraWidget;
import com.bravatro.assemble.R;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt opts this activity out of AndroidAutoSize screen scaling, so the camera layout keeps
 * unscaled sizes.
 */
public class LivingCameraActivityCMM extends LivingCameraBaseActivity implements CancelAdapt {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_living_camera_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        LivingCameraWidget livingCameraWidget = findViewById(R.id.widget);
        livingCameraWidget.start(this);
        return livingCameraWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }
}
